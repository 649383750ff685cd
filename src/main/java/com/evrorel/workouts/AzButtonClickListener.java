/*
 * Click handler for the Az filter button on WorkoutsBrowse. It gives the clicked button its dead
 * look, resets the goal and body-part buttons, updates the focus resource ids and cached
 * backgrounds the focus listeners read, and reloads the list for filter 1.
 */
package com.evrorel.workouts;

import android.view.View;
import android.widget.Button;

import com.talvavio.MHLiteWorkouts.R;

final class AzButtonClickListener implements View.OnClickListener {

	final WorkoutsBrowse screen;
	
	AzButtonClickListener(WorkoutsBrowse screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick(View v) {
		Button btn = (Button) v;
		btn.setBackgroundResource(R.drawable.azbtndead);
		// This is cached after setBackgroundResource so AzButtonFocusListener restores the dead
		// look, not the previous one, when focus leaves.
		screen.azButtonBackground = btn.getBackground();
		screen.azButtonFocusResId = R.drawable.azbtndeadfocus;
		screen.bodyPartButton.setBackgroundResource(R.drawable.bodypartbtn);
		screen.goalButtonFocusResId = R.drawable.goalbtnfocus;
		screen.bodyPartButtonFocusResId = R.drawable.bodypartbtnfocus;
		screen.bodyPartButtonBackground = screen.bodyPartButton.getBackground();
		screen.goalButton.setBackgroundResource(R.drawable.goalbtn);
		screen.goalButtonBackground = screen.goalButton.getBackground();
		// A click on the already active filter skips populateList.
		if(screen.selectedFilter != 1) {
			screen.selectedFilter = 1;
			screen.populateList(1);
		}
	}

}
