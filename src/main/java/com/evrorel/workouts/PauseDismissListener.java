package com.evrorel.workouts;

import android.content.DialogInterface;
import android.view.View;

import com.talvavio.MHLiteWorkouts.R;

import java.util.Timer;

final class PauseDismissListener implements DialogInterface.OnDismissListener
{
  final ExerciseDetail detail;
  
  PauseDismissListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  /**
   * Keeps the pause screen hidden and unclickable and restarts the one-second update ticks. It
   * refreshes the display immediately rather than waiting for the first tick.
   */
  public final void onDismiss(DialogInterface dialog) {
    this.detail.pauseLayout.setVisibility(View.GONE);
    this.detail.pauseLayout.setFocusable(false);
    this.detail.findViewById(R.id.LinearLayout07).setVisibility(View.GONE);
    this.detail.pauseLayout.setClickable(false);
    
    this.detail.workoutTimer = new Timer();
    PauseDismissTimerTask task = 
      new PauseDismissTimerTask(this);
    this.detail.workoutTimer.scheduleAtFixedRate(
        task, 1000L, 1000L);
    
    this.detail.enableControls();
  }
}
