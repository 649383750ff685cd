package com.evrorel.workouts;

import java.util.TimerTask;

final class WorkoutDetailPostTask extends TimerTask {
	final WorkoutDetail owner;

	WorkoutDetailPostTask(WorkoutDetail handler) {
		this.owner = handler;
	}

	/**
	 * Runs on the timer thread, so the clock update is posted to the handler.
	 */
	@Override
	public void run() {

		owner.handler.post(owner.restTickRunnable);

	}
}
