package com.evrorel.workouts;

import android.view.View;

/**
 * Shows bodyPartButtonFocusResId while focused and restores the saved background when focus is lost.
 */
final class BodyPartButtonFocusListener implements View.OnFocusChangeListener {

	final WorkoutsBrowse screen;
	
	BodyPartButtonFocusListener(WorkoutsBrowse screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			// Saved first so the unfocused look returns unchanged.
			screen.bodyPartButtonBackground = v.getBackground();
			v.setBackgroundResource(screen.bodyPartButtonFocusResId);
		} else {
			v.setBackgroundDrawable(screen.bodyPartButtonBackground);
		}

	}

}
