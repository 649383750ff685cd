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
	 * Tapping the pause overlay goes to the previous exercise, the same action as tapping the
	 * pause icon.
	 */
	@Override
	public final void onClick(View arg0) {
		parent.detail.previousExercise();
	}
};
