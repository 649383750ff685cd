/*
 * Posts the refresh task to the UI handler each second after a tip closes, so views update on the
 * UI thread.
 */
package com.evrorel.workouts;

import java.util.TimerTask;

final class TipDismissTimerTask extends TimerTask
{
  final TipDismissListener listener;
  
  TipDismissTimerTask(TipDismissListener listener)
  {
    this.listener = listener;
  }
  
  public final void run() {
    listener.detail.uiHandler.post(listener.detail.refreshTask);
  }
}
