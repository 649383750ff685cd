/*
 * On focus gain, switches a stats button to detail.statsButtonFocusId, and on loss to
 * detail.statsButtonId, reading both ids at the moment of the change.
 */
package com.evrorel.workouts;

import android.view.View;

final class StatsButtonFocusListener implements View.OnFocusChangeListener {
	final ExerciseDetail detail;
	
	StatsButtonFocusListener(ExerciseDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			v.setBackgroundResource(detail.statsButtonFocusId);
		} else {
			v.setBackgroundResource(detail.statsButtonId);
		}
	}
};
