/*
 * Resumes the workout clock by posting clockTickRunnable to the handler on each tick of the timer
 * thread.
 */
package com.evrorel.workouts;

import java.util.TimerTask;

final class WorkoutDetailResumeTimerTask extends TimerTask {
	final WorkoutDetailResumeClick owner;

	WorkoutDetailResumeTimerTask(WorkoutDetailResumeClick click) {
		this.owner = click;
	}

	@Override
	public void run() {
		owner.owner.handler.post(owner.owner.clockTickRunnable);
	}
}
