package com.evrorel.workouts;

import java.util.TimerTask;

final class ElapsedTimerTask extends TimerTask
{
  final ExerciseDetail detail;
  
  ElapsedTimerTask(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  /**
   * Runs on the timer thread, so the elapsed update is posted to the handler.
   */
  public final void run() {
    detail.handler.post(detail.elapsedRunnable);
  }
}
