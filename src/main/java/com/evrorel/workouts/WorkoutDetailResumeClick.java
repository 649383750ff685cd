package com.evrorel.workouts;

import android.view.View;

import java.util.Timer;

final class WorkoutDetailResumeClick implements View.OnClickListener {
	final WorkoutDetail owner;

	WorkoutDetailResumeClick(WorkoutDetail activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.restLayout.setVisibility(View.GONE);
		// A cancelled Timer cannot be rescheduled, so a new one replaces it; restMillis is
		// kept.
		owner.timer.cancel();
		owner.timer = new Timer();
		owner.timer.scheduleAtFixedRate(new WorkoutDetailResumeTimerTask(this), 1000, 1000);
	}
}
