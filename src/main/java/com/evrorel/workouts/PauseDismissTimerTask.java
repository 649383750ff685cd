/*
 * Posts the detail screen's refresh task to the UI handler on each timer tick, because the timer
 * thread must not touch views.
 */
package com.evrorel.workouts;

import java.util.TimerTask;

final class PauseDismissTimerTask extends TimerTask
{
  final PauseDismissListener listener;
  
  PauseDismissTimerTask(PauseDismissListener listener)
  {
    this.listener = listener;
  }
  
  public final void run() {
    listener.detail.uiHandler.post(listener.detail.refreshTask);
  }
}
