package com.evrorel.workouts;

import android.view.View;

final class CircuitIconClickListener implements android.view.View.OnClickListener
{
	final StartSessionClickListener parent;

	CircuitIconClickListener(StartSessionClickListener parent) {
		this.parent = parent;
	}

	/**
	 * Tapping the circuit icon goes to the previous exercise, the same action as tapping the circuit
	 * overlay.
	 */
	@Override
	public final void onClick(View arg0) {
		parent.detail
				.previousExercise();
	}
};
