package com.evrorel.workouts;

import java.util.TimerTask;

final class WorkoutsPostTaskE extends TimerTask {
	final Workouts owner;

	WorkoutsPostTaskE(Workouts workouts) {
		this.owner = workouts;
	}

	/**
	 * Runs on the timer thread, so firstLogoRunnable is posted to the handler.
	 */
	@Override
	public void run() {

		owner.handler.post(owner.firstLogoRunnable);

	}

}
