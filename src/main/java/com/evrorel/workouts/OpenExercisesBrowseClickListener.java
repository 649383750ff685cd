/*
 * Menu click handler that builds the intent from the clicked view's context and has WorkoutsM
 * start ExercisesBrowse.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.view.View;

final class OpenExercisesBrowseClickListener implements View.OnClickListener {
	
	final WorkoutsM menu;
	
	OpenExercisesBrowseClickListener(WorkoutsM menu) {
		this.menu = menu;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(v.getContext(), ExercisesBrowse.class);
		this.menu.startActivity(intent);
	}

}
