/*
 * Adds one second to the workout's elapsedTime and shows the total as minutes:seconds in
 * timerText.
 */
package com.evrorel.workouts;

final class WorkoutDetailClockTask implements Runnable {
	final WorkoutDetail owner;

	WorkoutDetailClockTask(WorkoutDetail activity) {
		this.owner = activity;
	}

	@Override
	public void run() {

		owner.elapsedTime += 1000;

		long minutes = owner.elapsedTime / 60000, seconds = owner.elapsedTime / 1000 % 60;

		// Only seconds are zero-padded; for example, 65000 ms shows as 1:05.
		owner.timerText.setText(minutes + ":" + (seconds < 10 ? "0" + seconds : seconds));

	}

}
