/*
 * Makes the Workouts container visible. PostDelayedTimerTask posts it so it runs on the
 * container's thread.
 */
package com.evrorel.workouts;

import android.view.View;

final class ShowLayoutRunnable implements Runnable {
	
	final Workouts activity;
	
	ShowLayoutRunnable(Workouts activity) {
		this.activity = activity;
	}
	
	public final void run() {
		activity.container.setVisibility(View.VISIBLE);
	}

}
