/*
 * Menu click handler that builds the intent from the clicked view's context and has WorkoutsM
 * start WorkoutsBrowse.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.view.View;

final class OpenWorkoutsBrowseClickListener implements View.OnClickListener {
	
	final WorkoutsM menu;
	
	OpenWorkoutsBrowseClickListener(WorkoutsM menu) {
		this.menu = menu;
	}
	
	public final void onClick(View v) {
    	Intent intent = new Intent(v.getContext(), WorkoutsBrowse.class);
    	
    	this.menu.startActivity(intent);
	}

}
