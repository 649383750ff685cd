package com.evrorel.workouts;

import java.sql.Time;

final class WorkoutDetailElapsedTask implements Runnable {
	final WorkoutDetail owner;

	WorkoutDetailElapsedTask(WorkoutDetail handler) {
		this.owner = handler;
	}

	/**
	 * Adds one second, then shows zero-padded mm:ss, e.g. 65000 ms gives "01:05".
	 */
	@Override
	public void run() {

		owner.restStart += 1000;

		Time t = new Time(owner.restStart);

		owner.restTimerText.setText((t.getMinutes() < 10 ? "0" + t.getMinutes() : t.getMinutes()) + ":"
				+ (t.getSeconds() < 10 ? "0" + t.getSeconds() : t.getSeconds()));

	}

}
