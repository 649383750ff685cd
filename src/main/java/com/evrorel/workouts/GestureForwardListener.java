/*
 * Passes the overlay's gesture start, move and end events on to the detail screen's
 * GestureDetector, so the detector sees the touches that the overlay intercepts.
 */
package com.evrorel.workouts;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;

final class GestureForwardListener implements GestureOverlayView.OnGestureListener {
	final ExerciseDetail detail;

	GestureForwardListener(ExerciseDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public final void onGesture(GestureOverlayView overlay, MotionEvent event) {
		detail.gestureDetector.onTouchEvent(event);
	}

	/**
	 * Cancelled gestures are not forwarded, so the detector gets no event for them.
	 */
	@Override
	public final void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
		
	}

	@Override
	public final void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
		detail.gestureDetector.onTouchEvent(event);
	}

	@Override
	public final void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
		detail.gestureDetector.onTouchEvent(event);
	}
};
