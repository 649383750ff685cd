package com.evrorel.workouts;

import java.util.TimerTask;

final class FirstLogoTask extends TimerTask {
	final Workouts owner;

	FirstLogoTask(Workouts workouts) {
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
