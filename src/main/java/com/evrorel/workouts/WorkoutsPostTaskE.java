package com.evrorel.workouts;

import java.util.TimerTask;

final class WorkoutsPostTaskE extends TimerTask {
	final Workouts owner;

	WorkoutsPostTaskE(Workouts handler) {
		this.owner = handler;
	}

	/**
	 * Runs on the timer thread, so hideLogoRunnable is posted to the handler.
	 */
	@Override
	public void run() {

		owner.handler.post(owner.hideLogoRunnable);

	}

}
