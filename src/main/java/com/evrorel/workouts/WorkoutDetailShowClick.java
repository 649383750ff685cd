package com.evrorel.workouts;

import android.view.View;

final class WorkoutDetailShowClick implements View.OnClickListener {
	final WorkoutDetail owner;

	WorkoutDetailShowClick(WorkoutDetail activity) {
		this.owner = activity;
	}

	/**
	 * Shows the help popup and blocks the pause popup while it is open.
	 */
	@Override
	public void onClick(View v) {
		owner.helpLayout.setClickable(true);
		owner.helpLayout.setVisibility(View.VISIBLE);
		owner.pauseLayout.setClickable(false);
	}
}
