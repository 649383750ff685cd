package com.evrorel.workouts;

import android.view.View;

import java.util.Timer;

final class WorkoutDetailStartClick implements View.OnClickListener {
	final WorkoutDetail owner;

	WorkoutDetailStartClick(WorkoutDetail activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		// A cancelled Timer cannot be rescheduled, so a new one replaces it.
		owner.timer.cancel();
		owner.restLayout.setVisibility(View.VISIBLE);
		owner.restLayout.setClickable(true);
		owner.timer = new Timer();
		// The rest count restarts at zero; ticks begin after one second, then every second.
		owner.restMillis = 0;
		owner.timer.scheduleAtFixedRate(new WorkoutDetailStartTimerTask(this), 1000, 1000);
	}
}
