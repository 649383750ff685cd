/*
 * Relays overlay gesture events to the gestureDetector held by EmailLogs, so that detector sees
 * the start, each move and the end of a stroke.
 */
package com.evrorel.workouts;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;

final class GestureForwarder implements GestureOverlayView.OnGestureListener {
	
	final EmailLogs emailLogs;

	GestureForwarder(EmailLogs emailLogs) {
		this.emailLogs = emailLogs;
	}

	@Override
    public final void onGesture(GestureOverlayView overlay, MotionEvent event) {
    	emailLogs.gestureDetector.onTouchEvent(event);
    }

    @Override
    public final void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
    }

    @Override
    public final void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
    	emailLogs.gestureDetector.onTouchEvent(event);
    }

    @Override
    public final void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
    	emailLogs.gestureDetector.onTouchEvent(event);
    }
}
