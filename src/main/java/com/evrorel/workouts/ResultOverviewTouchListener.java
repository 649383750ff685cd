/*
 * Touch listener that consumes no touch, so the view and its other handlers still process each
 * event.
 */
package com.evrorel.workouts;

import android.view.MotionEvent;
import android.view.View;

final class ResultOverviewTouchListener implements View.OnTouchListener {
	final ResultOverview owner;

	ResultOverviewTouchListener(ResultOverview owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
