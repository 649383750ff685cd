/*
 * Click handler for the body-part filter button on WorkoutsBrowse. It gives the clicked button its
 * dead look, resets the Az and goal buttons, updates the focus resource ids and cached backgrounds
 * the focus listeners read, and reloads the list for filter 2.
 */
package com.evrorel.workouts;

import android.view.View;
import android.widget.Button;

import com.talvavio.MHLiteWorkouts.R;

final class BodyPartButtonClickListener implements View.OnClickListener {

	final WorkoutsBrowse screen;
	
	BodyPartButtonClickListener(WorkoutsBrowse screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick(View v) {
		Button btn = (Button) v;
		btn.setBackgroundResource(R.drawable.bodypartbtndead);
		// This is cached after setBackgroundResource so BodyPartButtonFocusListener restores the
		// dead look when focus leaves.
		screen.bodyPartButtonBackground = btn.getBackground();
		screen.goalButtonFocusResId = R.drawable.goalbtnfocus;
		screen.bodyPartButtonFocusResId = R.drawable.bodypartbtndeadfocus;
		screen.azButtonFocusResId = R.drawable.azbtnfocus;
		screen.azButton.setBackgroundResource(R.drawable.azbtn);
		screen.azButtonBackground = screen.azButton.getBackground();
		screen.goalButton.setBackgroundResource(R.drawable.goalbtn);
		screen.goalButtonBackground = screen.goalButton.getBackground();
		// A click on the already active filter skips populateList.
		if(screen.selectedFilter != 2) {
			screen.selectedFilter = 2;
			screen.populateList(2);
		}
	}

}
