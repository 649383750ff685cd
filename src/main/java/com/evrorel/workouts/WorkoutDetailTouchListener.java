/*
 * Sends every touch on the view to the workout detail's gestureDetector and consumes the touch
 * whenever the detector reports it handled.
 */
package com.evrorel.workouts;

import android.view.MotionEvent;
import android.view.View;

final class WorkoutDetailTouchListener implements View.OnTouchListener {
	final WorkoutDetail owner;

	WorkoutDetailTouchListener(WorkoutDetail activity) {
		this.owner = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return owner.gestureDetector.onTouchEvent(event);
	}

}
