package com.evrorel.workouts;

import java.util.TimerTask;

final class NextCircuitIconsTask extends TimerTask
{
  final ExerciseDetail detail;
  
  NextCircuitIconsTask(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  /**
   * Runs on the timer thread, so showCircuitIconsTask (the circuit repeat icons) is posted to the handler.
   */
  public final void run() {
    detail.uiHandler.post(detail.showCircuitIconsTask);
  }
}
