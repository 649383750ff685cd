/*
 * Dialog button handler that finishes the Workouts activity, whichever button was pressed.
 */
package com.evrorel.workouts;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	
	final Workouts activity;
	
	FinishOnClickListener(Workouts activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();

	}
}
