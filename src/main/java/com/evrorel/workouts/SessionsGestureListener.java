/*
 * Passes overlay gesture events to the sessions list's gestureDetector when a gesture starts,
 * moves and ends. A swipe on the overlay can then be recognised.
 */
package com.evrorel.workouts;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;

final class SessionsGestureListener implements GestureOverlayView.OnGestureListener {
	final Sessions owner;

	SessionsGestureListener(Sessions owner) {
		this.owner = owner;
	}

	@Override
	public void onGesture(GestureOverlayView overlay, MotionEvent event) {
		owner.gestureDetector.onTouchEvent(event);
	}

	/**
	 * A cancelled gesture is dropped without passing any event to the detector.
	 */
	@Override
	public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {

	}

	@Override
	public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
		owner.gestureDetector.onTouchEvent(event);

	}

	@Override
	public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
		owner.gestureDetector.onTouchEvent(event);

	}

}
