package com.evrorel.workouts;

import java.util.TimerTask;

final class WorkoutsPostTaskH extends TimerTask {
	final Workouts owner;

	WorkoutsPostTaskH(Workouts workouts) {
		this.owner = workouts;
	}

	/**
	 * Runs on the timer thread, so thirdLogoRunnable is posted to the handler.
	 */
	@Override
	public void run() {

		owner.handler.post(owner.thirdLogoRunnable);

	}

}
