/*
 * Hides EmailLogs' progress bar with INVISIBLE, so the bar keeps its space in the layout.
 */
package com.evrorel.workouts;

import android.view.View;

final class HideViewRunnable implements Runnable {

	final EmailLogs activity;
	
	HideViewRunnable(EmailLogs activity) {
		this.activity = activity;
	}
	
	public final void run() {
		this.activity.progressBar.setVisibility(View.INVISIBLE);
	}

}
