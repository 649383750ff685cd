/*
 * Runs on the timer thread, so it posts the workout clock tick to the activity's handler instead
 * of touching views itself.
 */
package com.evrorel.workouts;

import java.util.TimerTask;

final class WorkoutDetailPauseTimerTask extends TimerTask {
	final WorkoutDetailPauseClick owner;

	WorkoutDetailPauseTimerTask(WorkoutDetailPauseClick click) {
		this.owner = click;
	}

	@Override
	public void run() {
		owner.owner.handler.post(owner.owner.clockTickRunnable);
	}
}
