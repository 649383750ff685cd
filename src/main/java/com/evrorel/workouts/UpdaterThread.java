/*
 * Background thread that runs Updater.checkForUpdates for the task's owner and prints any
 * NullPointerException instead of throwing it.
 */
package com.evrorel.workouts;

final class UpdaterThread extends Thread {
	final UpdaterTimerTask task;

	UpdaterThread(UpdaterTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			Updater.checkForUpdates(task.owner);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
