/*
 * Runs on the UI thread after LoadExerciseThread catches an IOException. It hides the loading
 * views in the start layout and shows an alert saying the exercise could not be loaded.
 */
package com.evrorel.workouts;

import android.app.AlertDialog;
import android.view.View;

import com.talvavio.MHLiteWorkouts.R;

final class LoadFailedRunnable implements Runnable {
	final ExerciseDetail detail;

	LoadFailedRunnable(final ExerciseDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void run() {
		detail.startLayout.findViewById(R.id.LinearLayout02).setVisibility(
				View.INVISIBLE);
		detail.startLayout.findViewById(R.id.ProgressBar01).setVisibility(
				View.INVISIBLE);
		detail.startLayout.findViewById(R.id.TextView01).setVisibility(
				View.INVISIBLE);
		// The builder takes the activity as its context, which it needs to show a dialog window.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.detail.activity);
		dialog.setMessage("Could not load Exercise");
		dialog.setPositiveButton("Ok", new LoadFailedDismissListener(this));
		dialog.show();
	}
};
