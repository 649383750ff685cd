package com.evrorel.workouts;

import java.util.TimerTask;

final class RestTimerTask extends TimerTask
{
  final RestDismissListener listener;
  
  RestTimerTask(RestDismissListener listener)
  {
    this.listener = listener;
  }
  
  /**
   * Runs on the timer thread, so the update is posted to the handler.
   */
  public final void run() {
    listener.detail.uiHandler.post(listener.detail.refreshTask);
  }
}
