package com.evrorel.workouts;

import java.util.TimerTask;

final class SecondLogoTask extends TimerTask {
	final Workouts owner;

	SecondLogoTask(Workouts workouts) {
		this.owner = workouts;
	}

	/**
	 * Runs on the timer thread, so secondLogoRunnable is posted to the handler.
	 */
	@Override
	public void run() {

		owner.handler.post(owner.secondLogoRunnable);

	}

}
