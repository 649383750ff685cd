package com.evrorel.workouts;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

final class WorkoutDetailPauseClick implements View.OnClickListener {
	final WorkoutDetail owner;

	WorkoutDetailPauseClick(WorkoutDetail settings) {
		this.owner = settings;
	}

	@Override
	public void onClick(View v) {
		// Hides the pause popup and makes it unclickable.
		owner.pauseLayout.setVisibility(View.GONE);
		owner.pauseLayout.setClickable(false);

		// Clock ticks begin after one second, then every second.
		owner.timer = new Timer();
		TimerTask elapsedTimerTask = new WorkoutDetailPauseTimerTask(this);
		owner.timer.scheduleAtFixedRate(elapsedTimerTask, 1000, 1000);

	}
}
