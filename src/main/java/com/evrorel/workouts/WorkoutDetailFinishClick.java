/*
 * Click handler that just finishes the workout detail activity.
 */
package com.evrorel.workouts;

import android.view.View;

final class WorkoutDetailFinishClick implements View.OnClickListener {
	final WorkoutDetail owner;

	WorkoutDetailFinishClick(WorkoutDetail activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
