/*
 * Touch listener for the exercise detail screen that returns false, leaving every touch unconsumed
 * so the view's own touch handling still runs.
 */
package com.evrorel.workouts;

import android.view.MotionEvent;
import android.view.View;

final class ExerciseDetailTouchListener implements View.OnTouchListener 
{

	final ExerciseDetail detail;
	
	ExerciseDetailTouchListener(ExerciseDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) 
	{
		// does nothing
		return false;
	}
};
