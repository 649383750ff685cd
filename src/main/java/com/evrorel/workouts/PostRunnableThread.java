package com.evrorel.workouts;

/**
 * A worker thread whose only job is posting openWorkoutRunnable to the list view.
 */
final class PostRunnableThread extends Thread {

	final WorkoutsBrowse screen;
	
	PostRunnableThread(WorkoutsBrowse screen) {
		this.screen = screen;
	}
	
	public final void run() {
		// The post makes openWorkoutRunnable run on the UI thread, not on this thread.
		this.screen.listView.post(this.screen.openWorkoutRunnable);
	}

}
