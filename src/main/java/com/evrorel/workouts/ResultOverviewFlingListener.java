/*
 * Closes the result overview screen on a left-to-right swipe. Right-to-left swipes and mostly
 * vertical flings leave it open, and every path returns false.
 */
package com.evrorel.workouts;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ResultOverviewFlingListener extends GestureDetector.SimpleOnGestureListener {
	final ResultOverview owner;

	ResultOverviewFlingListener(ResultOverview owner) {
		this.owner = owner;
	}

	@Override
	public boolean onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY) {
		try {
			// Rejects flings that drift more than 250 pixels vertically before any horizontal
			// test; for example, y from 100 to 400 gives 300.
			if (Math.abs(first.getY() - second.getY()) > 250) {
				return false;
			}
			// right to left swipe
			if (first.getX() - second.getX() > 120 && Math.abs(velocityX) > 200) {
			}
			// left to right swipe
			else if (second.getX() - first.getX() > 120 && Math.abs(velocityX) > 200) {

				// Reached when x grows by more than 120 pixels at over 200 pixels per second, for
				// example from x 50 to x 200.
				owner.finish();
			}

		} catch (Exception e) {
		}

		return false;

	}

}
