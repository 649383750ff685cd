/*
 * On focus gain, saves the 14-day button's current background and shows its focus resource. On
 * focus loss, it puts back the saved drawable.
 */
package com.evrorel.workouts;

import android.view.View;

final class FourteenDaysFocusListener implements View.OnFocusChangeListener {
	final EmailLogs logs;

	FourteenDaysFocusListener(EmailLogs logs) {
		this.logs = logs;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			this.logs.time14Drawable = v.getBackground();
			v.setBackgroundResource(this.logs.time14FocusId);
		} else {
			v.setBackgroundDrawable(this.logs.time14Drawable);
		}
	}
};
