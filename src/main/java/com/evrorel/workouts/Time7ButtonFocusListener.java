package com.evrorel.workouts;

import android.view.View;

/**
 * Shows time7FocusId while focused and restores the saved background when focus is lost.
 */
final class Time7ButtonFocusListener implements View.OnFocusChangeListener {

	final EmailLogs activity;
	
	Time7ButtonFocusListener(EmailLogs activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			// Saved before replacing so the unfocused look returns unchanged.
			this.activity.time7Drawable = v.getBackground();
			v.setBackgroundResource(this.activity.time7FocusId);
		} else {
			v.setBackgroundDrawable(this.activity.time7Drawable);
		}

	}

}
