/*
 * Shares state with GoalButtonClickListener. The click listener chooses the focus resource id,
 * normal or dead, and this listener applies it and puts the background back.
 */
package com.evrorel.workouts;

import android.view.View;

/**
 * Swaps in goalButtonFocusResId while focused and restores the cached background afterwards.
 */
final class GoalButtonFocusListener implements View.OnFocusChangeListener {

	final WorkoutsBrowse screen;
	
	GoalButtonFocusListener(WorkoutsBrowse screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			// The background is cached on each focus gain, so losing focus restores whatever look
			// was current just before.
			screen.goalButtonBackground = v.getBackground();
			v.setBackgroundResource(screen.goalButtonFocusResId);
		} else {
			v.setBackgroundDrawable(screen.goalButtonBackground);
		}

	}

}
