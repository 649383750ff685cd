/*
 * Dismisses the pause popup and starts the workout clock, which posts clockTickRunnable once a
 * second from a new timer.
 */
package com.evrorel.workouts;

import android.view.View;

import java.util.Timer;

final class WorkoutDetailPauseClick implements View.OnClickListener {
	final WorkoutDetail owner;

	WorkoutDetailPauseClick(WorkoutDetail activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		// Hides the pause popup and makes it unclickable.
		owner.pauseLayout.setVisibility(View.GONE);
		owner.pauseLayout.setClickable(false);

		// Replaces any earlier Timer reference; the first tick comes after one second, then one
		// every second at a fixed rate.
		owner.timer = new Timer();
		owner.timer.scheduleAtFixedRate(new WorkoutDetailPauseTimerTask(this), 1000, 1000);

	}
}
