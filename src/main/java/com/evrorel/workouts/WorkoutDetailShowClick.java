package com.evrorel.workouts;

import android.view.View;

final class WorkoutDetailShowClick implements View.OnClickListener {
	final WorkoutDetail owner;

	WorkoutDetailShowClick(WorkoutDetail settings) {
		this.owner = settings;
	}

	/**
	 * Shows the popup and blocks the start button while it is open.
	 */
	@Override
	public void onClick(View v) {
		owner.popup.setClickable(true);
		owner.popup.setVisibility(View.VISIBLE);
		owner.startButton.setClickable(false);
	}
}
