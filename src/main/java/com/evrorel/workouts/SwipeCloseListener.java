/*
 * Closes the EmailLogs screen on a left-to-right fling and reports every fling as unconsumed.
 */
package com.evrorel.workouts;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeCloseListener extends GestureDetector.SimpleOnGestureListener
{
	final EmailLogs logs;
	
	SwipeCloseListener(EmailLogs logs) {
		this.logs = logs;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) 
	{
		try {
			// Flings with more than 250 px of vertical travel, or that go right-to-left, are
			// ignored. For example, x moving from 50 to 200 with 30 px of vertical drift at speed
			// 500 finishes the screen.
			if(Math.abs(e1.getY() - e2.getY()) > 250.0F)
			{
				// do nothing
			}
			else if(e1.getX() - e2.getX() > 120.0F
					&& Math.abs(velocityX) > 200.0F)
			{
				// do nothing
			}
			else if (e2.getX() - e1.getX() > 120.0F
					&& Math.abs(velocityX) > 200.0F)
			{
				logs.finish();
			}  
		} catch (Exception e) {
			// nothing
		}       
		return false;
	}
};
