/*
 * Timer task that posts clockTickRunnable to the activity's handler rather than running it on the
 * timer thread.
 */
package com.evrorel.workouts;

import java.util.TimerTask;

final class WorkoutDetailPostTask extends TimerTask {
	final WorkoutDetail owner;

	WorkoutDetailPostTask(WorkoutDetail activity) {
		this.owner = activity;
	}

	@Override
	public void run() {

		owner.handler.post(owner.clockTickRunnable);

	}
}
