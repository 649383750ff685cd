package com.evrorel.workouts;

import android.view.View;

/**
 * Shows azButtonFocusResId while focused and restores the saved background when focus is lost.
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
			screen.azButtonBackground = v.getBackground();
			v.setBackgroundResource(screen.azButtonFocusResId);
		} else {
			v.setBackgroundDrawable(screen.azButtonBackground);
		}

	}

}
