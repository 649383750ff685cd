package com.evrorel.workouts;

import android.view.View;

final class WorkoutDetailHideClick implements View.OnClickListener {
	final WorkoutDetail owner;

	WorkoutDetailHideClick(WorkoutDetail activity) {
		this.owner = activity;
	}

	/**
	 * Hides the help popup and re-enables the pause popup that the show click blocked.
	 */
	@Override
	public void onClick(View v) {
		owner.pauseLayout.setClickable(true);
		owner.helpLayout.setVisibility(View.GONE);
		owner.helpLayout.setClickable(false);
	}
}
