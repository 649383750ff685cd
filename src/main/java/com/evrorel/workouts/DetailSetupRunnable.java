/*
 * Fills in the exercise screen once the exercise list is ready: header text, a zeroed timer and
 * the progress strip, then builds the first page of the view flipper. When detail.exercise is set,
 * the strip is a fixed transparent divider and a yellow pill. Otherwise CircuitLayoutThread
 * computes the per-exercise bars off the UI thread and posts populateTask back to it.
 */
package com.evrorel.workouts;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvavio.MHLiteWorkouts.R;

final class DetailSetupRunnable implements Runnable {

	final ExerciseDetail detail;

	DetailSetupRunnable(ExerciseDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void run() {
		detail.exerciseCount = detail.exercises.size();

		// Without a workout, the name of the first exercise is shown, so the list must hold at
		// least one entry. With a workout, the counter starts at exercise 1 of the list size.
		if (detail.workout == null)
		{
			detail.nameText
					.setText(((Exercise) detail.exercises.get(0)).name);
		} 
		else 
		{
			detail.counterText.setText("Exercise " + 1
					+ " of " + detail.exerciseCount);
		}
		
		detail.timerText.setText("0" + ":" + "00");
		if (detail.exercise != null)
		{
			detail.findViewById(R.id.LinearLayout02).setVisibility(View.VISIBLE);
			detail.progress.container.setOrientation(LinearLayout.VERTICAL);
			// divider
			LinearLayout dividerContainer = new LinearLayout(
					detail.progress.context);
			dividerContainer.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 2));
			dividerContainer.setBackgroundColor(Color.TRANSPARENT);
			detail.progress.container.addView(dividerContainer);

			// pill view that resembles circuit
			LinearLayout pill = new LinearLayout(detail.progress
					.context);
			pill
					.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							3));
			pill.setBackgroundColor(Color.YELLOW);
			detail.progress.container.addView(pill);
		} else {
			// start thread for calculating layout
			CircuitLayoutThread layoutThread = new CircuitLayoutThread(
					this);
			layoutThread.start();
		}

		detail.createViews(0, 0);
		detail.viewFlipper.invalidate();
	}
}
