/*
 * Touch listener that returns false, so it never consumes a touch and other handlers still receive
 * each event.
 */
package com.evrorel.workouts;

import android.view.MotionEvent;
import android.view.View;

final class SessionReviewTouchListener implements View.OnTouchListener {
	final SessionReview owner;

	SessionReviewTouchListener(SessionReview owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
