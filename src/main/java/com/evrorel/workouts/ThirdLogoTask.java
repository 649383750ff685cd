package com.evrorel.workouts;

import java.util.TimerTask;

final class ThirdLogoTask extends TimerTask {
	final Workouts owner;

	ThirdLogoTask(Workouts workouts) {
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
