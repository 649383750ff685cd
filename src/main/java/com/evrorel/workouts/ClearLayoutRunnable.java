/*
 * The run method removes views and cancels the Workouts activity's shared timer field, so it
 * belongs on the UI thread.
 */
package com.evrorel.workouts;

import android.widget.LinearLayout;

import com.talvavio.MHLiteWorkouts.R;

/**
 * Empties LinearLayout01 and stops the activity's timer.
 */
final class ClearLayoutRunnable implements Runnable {
	
	final Workouts activity;
	
	ClearLayoutRunnable(Workouts activity) {
		this.activity = activity;
	}

	public final void run() {
		((LinearLayout)activity.findViewById(R.id.LinearLayout01)).removeAllViews();
		this.activity.timer.cancel();
	}
	
}
