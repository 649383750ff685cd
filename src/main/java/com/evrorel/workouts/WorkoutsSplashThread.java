package com.evrorel.workouts;

final class WorkoutsSplashThread extends Thread {
	final Workouts owner;

	WorkoutsSplashThread(Workouts workouts) {
		this.owner = workouts;
	}

	/**
	 * Waits four seconds, then posts openMainRunnable; an interrupt only cuts the wait short.
	 */
	@Override
	public void run() {
		try {
			sleep(4000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		owner.handler.post(owner.openMainRunnable);
	}
}
