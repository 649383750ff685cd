package com.evrorel.workouts;

import java.sql.Time;

final class WorkoutDetailClockTask implements Runnable {
	final WorkoutDetail owner;

	WorkoutDetailClockTask(WorkoutDetail handler) {
		this.owner = handler;
	}

	/**
	 * Adds one second, then shows m:ss, e.g. 65000 ms gives "1:05".
	 */
	@Override
	public void run() {

		owner.elapsedTime += 1000;

		Time t = new Time(owner.elapsedTime);

		owner.timerText.setText(t.getMinutes() + ":" + (t.getSeconds() < 10 ? "0" + t.getSeconds() : t.getSeconds()));

	}

}
