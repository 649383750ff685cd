/*
 * Posts the detail screen's refresh task to the UI handler on each timer tick.
 */
package com.evrorel.workouts;

import java.util.TimerTask;

final class UpdateTimerTask extends TimerTask
{
  final ExerciseDetail detail;
  
  UpdateTimerTask(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final void run() {
    detail.uiHandler.post(detail.refreshTask);
  }
}
