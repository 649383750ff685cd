/*
 * Touch listener that consumes nothing: returning false lets the view handle every touch event as
 * usual.
 */
package com.evrorel.workouts;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
	
	final EmailLogs emailLogs;

	NoOpTouchListener(EmailLogs emailLogs) {
		this.emailLogs = emailLogs;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		// No operation
		return false;
	}
}
