package com.evrorel.workouts;

import android.view.View;

/**
 * Shows timeTodayFocusId while focused and restores the saved background when focus is lost.
 */
final class TodayButtonFocusListener implements View.OnFocusChangeListener {

	final EmailLogs activity;
	
	TodayButtonFocusListener(EmailLogs activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			// Saved before replacing so the unfocused look returns unchanged.
			this.activity.timeTodayDrawable = v.getBackground();
			v.setBackgroundResource(this.activity.timeTodayFocusId);
		} else {
			v.setBackgroundDrawable(this.activity.timeTodayDrawable);
		}

	}

}
