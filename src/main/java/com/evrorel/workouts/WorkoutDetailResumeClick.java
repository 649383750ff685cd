package com.evrorel.workouts;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

final class WorkoutDetailResumeClick implements View.OnClickListener {
	final WorkoutDetail owner;

	WorkoutDetailResumeClick(WorkoutDetail settings) {
		this.owner = settings;
	}

	@Override
	public void onClick(View v) {
		owner.restLayout.setVisibility(View.GONE);
		// A cancelled Timer cannot be rescheduled, so a new one replaces it; restStart is
		// kept.
		owner.timer.cancel();
		owner.timer = new Timer();
		TimerTask elapsedTimerTask = new WorkoutDetailResumeTimerTask(this);
		owner.timer.scheduleAtFixedRate(elapsedTimerTask, 1000, 1000);
	}
}
