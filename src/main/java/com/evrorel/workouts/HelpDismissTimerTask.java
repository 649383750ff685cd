package com.evrorel.workouts;

import java.util.TimerTask;

final class HelpDismissTimerTask extends TimerTask
{
  final HelpDismissListener listener;
  
  HelpDismissTimerTask(HelpDismissListener listener)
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
