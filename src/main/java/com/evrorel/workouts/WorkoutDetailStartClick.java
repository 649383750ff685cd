package com.evrorel.workouts;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

final class WorkoutDetailStartClick implements View.OnClickListener {
	final WorkoutDetail owner;

	WorkoutDetailStartClick(WorkoutDetail settings) {
		this.owner = settings;
	}

	@Override
	public void onClick(View v) {
		// A cancelled Timer cannot be rescheduled, so a new one replaces it.
		owner.timer.cancel();
		owner.resumeButton.setVisibility(View.VISIBLE);
		owner.resumeButton.setClickable(true);
		owner.timer = new Timer();
		// Elapsed time restarts at zero; ticks begin after one second, then every second.
		owner.elapsedMillis = 0;
		TimerTask elapsedTimerTask = new WorkoutDetailStartTimerTask(this);
		owner.timer.scheduleAtFixedRate(elapsedTimerTask, 1000, 1000);
	}
}
