/*
 * Marks the detail screen as inside a circuit set and makes the circuit icon and overlay visible.
 * It changes views, so it runs through the UI handler.
 */
package com.evrorel.workouts;

import android.view.View;

final class ShowCircuitIconsRunnable implements Runnable
{
  final ExerciseDetail detail;
  
  ShowCircuitIconsRunnable(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final void run() {
    detail.inCircuitSet = true;
    detail.circuitIcon.setVisibility(View.VISIBLE);
    detail.circuitOverlay.setVisibility(View.VISIBLE);
  }
}
