package com.evrorel.workouts;

import android.view.View;

final class CircuitImageClickListener implements android.view.View.OnClickListener
{
	final CircuitViewClickListener parent;
	
	CircuitImageClickListener(CircuitViewClickListener parent)
	{
		this.parent = parent;
	}

	/**
	 * Tapping the circuit overlay goes to the previous exercise, the same action as tapping the
	 * circuit icon.
	 */
	@Override
	public final void onClick(View arg0) {
		parent.detail.previousExercise();
	}
};
