/*
 * Posts the rest clock task to the UI handler on each one-second tick during a rest.
 */
package com.evrorel.workouts;

import java.util.TimerTask;

final class RestTickTask extends TimerTask
{
  final RestStartClickListener listener;
  
  RestTickTask(RestStartClickListener listener)
  {
    this.listener = listener;
  }
  
  public final void run() {
    listener.detail.uiHandler.post(listener.detail.restClockTask);
  }
}
