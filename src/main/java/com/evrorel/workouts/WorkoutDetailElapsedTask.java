/*
 * Adds one second to restMillis and shows the rest time as mm:ss in restTimerText.
 */
package com.evrorel.workouts;

final class WorkoutDetailElapsedTask implements Runnable {
	final WorkoutDetail owner;

	WorkoutDetailElapsedTask(WorkoutDetail activity) {
		this.owner = activity;
	}

	@Override
	public void run() {

		owner.restMillis += 1000;

		long minutes = owner.restMillis / 60000, seconds = owner.restMillis / 1000 % 60;

		// Both parts are padded below ten: 61000 ms gives 01:01, and minutes from 100 upward show
		// three digits.
		owner.restTimerText.setText((minutes < 10 ? "0" + minutes : minutes) + ":"
				+ (seconds < 10 ? "0" + seconds : seconds));

	}

}
