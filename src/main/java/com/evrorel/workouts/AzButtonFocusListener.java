package com.evrorel.workouts;

import android.view.View;

/**
 * Shows azFocusRes while focused and restores the saved background when focus is lost.
 */
final class AzButtonFocusListener implements View.OnFocusChangeListener {

	final WorkoutsBrowse screen;
	
	AzButtonFocusListener(WorkoutsBrowse screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			// Saved first so the unfocused look returns unchanged.
			screen.azBackground = v.getBackground();
			v.setBackgroundResource(screen.azFocusRes);
		} else {
			v.setBackgroundDrawable(screen.azBackground);
		}

	}

}
