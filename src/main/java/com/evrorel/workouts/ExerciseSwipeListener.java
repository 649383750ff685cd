/*
 * Turns horizontal flings on the exercise detail screen into moves to the next or previous
 * exercise. Every other gesture returns false.
 */
package com.evrorel.workouts;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ExerciseSwipeListener extends GestureDetector.SimpleOnGestureListener
{
  final ExerciseDetail detail;
  
  ExerciseSwipeListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    try {
      float verticalDistance = Math.abs(e1.getY() - e2.getY());
      
      // too much vertical movement for a horizontal swipe
      if (verticalDistance > 250.0F) {
        return false;
      }
      
      // Leftward swipe. For example, a start x of 300 and an end x of 150 give 150 > 120, and a
      // velocityX of -500 gives an absolute value of 500 > 200, so the next exercise opens.
      if ((e1.getX() - e2.getX() > 120.0F) && (Math.abs(velocityX) > 200.0F)) {
        this.detail.nextExercise();
        return true;
      }if ((e2.getX() - e1.getX() > 120.0F) && (Math.abs(velocityX) > 200.0F)) {
        this.detail.previousExercise();
        return true;
      }
    }
    catch (Exception e) {}
    // Also reached when neither threshold pair is met or an exception was caught.
    return false;
  }
}
