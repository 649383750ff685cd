package com.evrorel.workouts;

import android.view.View;

final class ThirtyDaysFocusListener implements View.OnFocusChangeListener {
	
	final EmailLogs emailLogs;

	ThirtyDaysFocusListener(EmailLogs emailLogs) {
		this.emailLogs = emailLogs;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
        // Depends on time30FocusId having been set by a click listener; the saved
        // background is restored when focus leaves.
        if (hasFocus)
        {
        	// If it has focus, save state of this button before changing it
        	emailLogs.time30Drawable = view.getBackground();
        	// And show the focused drawable
        	view.setBackgroundResource(emailLogs.time30FocusId);
        }
        else
        {
        	// If it does not, set the background back to the original
        	view.setBackgroundDrawable(emailLogs.time30Drawable);
        }
		}
}
