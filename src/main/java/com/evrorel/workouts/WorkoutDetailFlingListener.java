/*
 * Pages the workout detail's ViewFlipper on horizontal flings and keeps currentPage and the
 * exerciseName text matched to the child on screen. A right-to-left swipe moves forward and a
 * left-to-right swipe moves back, each with a half-second slide. A fling that drifts vertically
 * returns false. Every other fling returns true, even one swallowed by the catch, so the detector
 * counts it as handled.
 */
package com.evrorel.workouts;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class WorkoutDetailFlingListener extends GestureDetector.SimpleOnGestureListener {
	final WorkoutDetail owner;

	WorkoutDetailFlingListener(WorkoutDetail activity) {
		this.owner = activity;
	}

	@Override
	public boolean onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY) {
		try {
			// For example, a fling from (300,100) to (100,400) drifts 300 pixels and is ignored
			// without paging.
			if (Math.abs(first.getY() - second.getY()) > 250) {
				return false;
			}
			// right to left swipe
			if (first.getX() - second.getX() > 120 && Math.abs(velocityX) > 200) {
				// Stops at the last page, keeping currentPage a valid index into descriptions.
				if (owner.currentPage < owner.pageCount - 1) {
					// currentPage is advanced before the text update, so descriptions[currentPage]
					// names the page about to be shown.
					owner.currentPage++;
					owner.exerciseName.setText(owner.descriptions[owner.currentPage]);
					// The incoming page starts one parent width to the right and the outgoing one
					// leaves to the left. Both animations must be set before showNext to take
					// effect.
					Animation inFromRight = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 1.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f);
					inFromRight.setDuration(500);
					inFromRight.setInterpolator(new AccelerateInterpolator());
					owner.viewFlipper.setInAnimation(inFromRight);
					Animation outToLeft = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, -1.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f);
					outToLeft.setDuration(500);
					outToLeft.setInterpolator(new AccelerateInterpolator());
					owner.viewFlipper.setOutAnimation(outToLeft);

					// The bounds check above stops the flipper from wrapping from the last child
					// back to the first.
					owner.viewFlipper.showNext();
				}
			}
			// left to right swipe
			else if (second.getX() - first.getX() > 120 && Math.abs(velocityX) > 200) {
				// At page 0 a backward swipe does nothing, so currentPage never goes negative and
				// the flipper does not wrap to the end.
				if (owner.currentPage > 0) {
					owner.currentPage--;
					owner.exerciseName.setText(owner.descriptions[owner.currentPage]);
					Animation inFromLeft = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, -1.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f);
					inFromLeft.setDuration(500);
					inFromLeft.setInterpolator(new AccelerateInterpolator());
					owner.viewFlipper.setInAnimation(inFromLeft);
					Animation outToRight = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 1.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f);
					outToRight.setDuration(500);
					outToRight.setInterpolator(new AccelerateInterpolator());
					owner.viewFlipper.setOutAnimation(outToRight);

					// Uses the mirrored slides set just above: in from the left, out to the right.
					owner.viewFlipper.showPrevious();
				}
			}

		} catch (Exception e) {
		}
		// Returning true tells the detector the fling was used, even when a bound check skipped
		// paging.
		return true;

	}
}
