package com.evrorel.workouts;

import java.util.TimerTask;

final class UpdaterTimerTask extends TimerTask {
	final Updater owner;

	UpdaterTimerTask(Updater updater) {
		this.owner = updater;
	}

	/**
	 * Each tick starts a new thread that runs Updater.checkForUpdates for the owner.
	 */
	@Override
	public void run() {

		new UpdaterThread(this).start();

	}
}
