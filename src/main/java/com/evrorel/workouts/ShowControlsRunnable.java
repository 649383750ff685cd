package com.evrorel.workouts;

final class ShowControlsRunnable implements Runnable
{
  final ExerciseDetail detail;
  
  ShowControlsRunnable(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  /**
   * Touches views, so it must run on the UI thread.
   */
  public final void run() {
    detail.inCircuitSet = true;
    detail.pauseIcon.setVisibility(0);
    detail.pauseOverlay.setVisibility(0);
  }
}
