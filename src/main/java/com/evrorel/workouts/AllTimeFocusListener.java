package com.evrorel.workouts;

import android.view.View;

final class AllTimeFocusListener implements View.OnFocusChangeListener {
	
	final EmailLogs emailLogs;

	AllTimeFocusListener(EmailLogs emailLogs) {
		this.emailLogs = emailLogs;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
        // Depends on timeAllFocusId having been set by a click listener; the saved background
        // is restored when focus leaves.
        if (hasFocus)
        {
        	// If it has focus, save state of this button before changing it
        	emailLogs.timeAllDrawable = view.getBackground();
        	// And show the focused drawable
        	view.setBackgroundResource(emailLogs.timeAllFocusId);
        }
        else
        {
        	// If it does not, set the background back to the original
        	view.setBackgroundDrawable(emailLogs.timeAllDrawable);
        }
		}
}
