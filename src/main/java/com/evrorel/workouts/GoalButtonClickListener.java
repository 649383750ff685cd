/*
 * Click handler for the goal filter button on WorkoutsBrowse. It gives the clicked button its dead
 * look, resets the Az and body-part buttons, updates the focus ids and cached backgrounds, and
 * reloads the list for filter 0.
 */
package com.evrorel.workouts;

import android.view.View;
import android.widget.Button;

import com.talvavio.MHLiteWorkouts.R;

final class GoalButtonClickListener implements View.OnClickListener {

	final WorkoutsBrowse screen;
	
	GoalButtonClickListener(WorkoutsBrowse screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick(View v) {
		Button btn = (Button) v;
		btn.setBackgroundResource(R.drawable.goalbtndead);
		// This is cached after setBackgroundResource so GoalButtonFocusListener restores the dead
		// look on focus loss.
		screen.goalButtonBackground = btn.getBackground();
		screen.goalButtonFocusResId = R.drawable.goalbtndeadfocus;
		screen.azButton.setBackgroundResource(R.drawable.azbtn);
		screen.azButtonFocusResId = R.drawable.azbtnfocus;
		screen.azButtonBackground = screen.azButton.getBackground();
		screen.bodyPartButton.setBackgroundResource(R.drawable.bodypartbtn);
		screen.bodyPartButtonBackground = screen.bodyPartButton.getBackground();
		screen.bodyPartButtonFocusResId = R.drawable.bodypartbtnfocus;
		// Only a change of filter reloads the list. Here populateList runs before selectedFilter
		// is updated.
		if(screen.selectedFilter != 0) {
			screen.populateList(0);
			screen.selectedFilter = 0;
		}

	}

}
