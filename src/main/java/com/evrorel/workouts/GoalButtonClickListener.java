package com.evrorel.workouts;

import android.view.View;
import android.widget.Button;

import com.talvavio.MHLiteWorkouts.R;

/**
 * Selects the goal grouping, type 0. The clicked button gets its "dead" look and the other two are
 * reset.
 */
final class GoalButtonClickListener implements View.OnClickListener {

	final WorkoutsBrowse screen;
	
	GoalButtonClickListener(WorkoutsBrowse screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick(View v) {
		Button btn = (Button) v;
		btn.setBackgroundResource(R.drawable.goalbtndead);
		// Caches the new background so the focus listener restores this one, not a stale one, on
		// focus loss.
		screen.goalBackground = btn.getBackground();
		screen.goalFocusRes = R.drawable.goalbtndeadfocus;
		screen.azButton.setBackgroundResource(R.drawable.azbtn);
		screen.azFocusRes = R.drawable.azbtnfocus;
		screen.azBackground = screen.azButton.getBackground();
		screen.bodyPartButton.setBackgroundResource(R.drawable.bodypartbtn);
		screen.bodyPartBackground = screen.bodyPartButton.getBackground();
		screen.bodyPartFocusRes = R.drawable.bodypartbtnfocus;
		// Groups reload only when the type changes, so repeated clicks do nothing extra.
		if(screen.selectedType != 0) {
			screen.loadGroups(0);
			screen.selectedType = 0;
		}

	}

}
