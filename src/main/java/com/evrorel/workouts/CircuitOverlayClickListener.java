package com.evrorel.workouts;

import android.view.View;

final class CircuitOverlayClickListener implements android.view.View.OnClickListener
{
	final StartSessionClickListener parent;
	
	CircuitOverlayClickListener(StartSessionClickListener parent)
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
