package com.evrorel.workouts;

import android.view.View;

/**
 * Shows bodyPartFocusRes while focused and restores the saved background when focus is lost.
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
			screen.bodyPartBackground = v.getBackground();
			v.setBackgroundResource(screen.bodyPartFocusRes);
		} else {
			v.setBackgroundDrawable(screen.bodyPartBackground);
		}

	}

}
