/*
 * On each tick, posts restTickRunnable to the activity's handler so the rest count updates off the
 * timer thread.
 */
package com.evrorel.workouts;

import java.util.TimerTask;

final class WorkoutDetailStartTimerTask extends TimerTask {
	final WorkoutDetailStartClick owner;

	WorkoutDetailStartTimerTask(WorkoutDetailStartClick click) {
		this.owner = click;
	}

	@Override
	public void run() {
		owner.owner.handler.post(owner.owner.restTickRunnable);
	}
}
