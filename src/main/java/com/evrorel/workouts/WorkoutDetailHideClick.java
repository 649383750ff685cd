package com.evrorel.workouts;

import android.view.View;

final class WorkoutDetailHideClick implements View.OnClickListener {
	final WorkoutDetail owner;

	WorkoutDetailHideClick(WorkoutDetail settings) {
		this.owner = settings;
	}

	/**
	 * Hides the popup and re-enables the start button that the show click blocked.
	 */
	@Override
	public void onClick(View v) {
		owner.startButton.setClickable(true);
		owner.popup.setVisibility(View.GONE);
		owner.popup.setClickable(false);
	}
}
