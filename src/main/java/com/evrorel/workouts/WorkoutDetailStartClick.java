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
		owner.restLayout.setVisibility(View.VISIBLE);
		owner.restLayout.setClickable(true);
		owner.timer = new Timer();
		// The rest count restarts at zero; ticks begin after one second, then every second.
		owner.restStart = 0;
		TimerTask elapsedTimerTask = new WorkoutDetailStartTimerTask(this);
		owner.timer.scheduleAtFixedRate(elapsedTimerTask, 1000, 1000);
	}
}
