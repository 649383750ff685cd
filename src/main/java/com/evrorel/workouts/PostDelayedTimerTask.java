package com.evrorel.workouts;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread, not the UI thread.
 */
final class PostDelayedTimerTask extends TimerTask {
	
	final Workouts activity;
	
	PostDelayedTimerTask(Workouts activity) {
		this.activity = activity;
	}

	public final void run() {
		// Posting hands showLayoutRunnable to container's UI thread, where it may touch views.
		this.activity.container.post(this.activity.showLayoutRunnable);
	}

}
