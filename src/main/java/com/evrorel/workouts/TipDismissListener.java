/*
 * Runs when the tip dialog is dismissed. It hides the tip and overlay layouts, re-enables
 * controls, and starts a new timer that posts the screen refresh every second, the first after one
 * second.
 */
package com.evrorel.workouts;

import android.content.DialogInterface;
import android.view.View;

import com.talvavio.MHLiteWorkouts.R;

import java.util.Timer;

final class TipDismissListener implements DialogInterface.OnDismissListener
{
  final ExerciseDetail detail;
  
  TipDismissListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final void onDismiss(DialogInterface dialog) {
    this.detail.findViewById(R.id.LinearLayout07).setVisibility(View.GONE);
    detail.tipLayout.setVisibility(View.GONE);
    detail.enableControls();
    
    detail.workoutTimer = new Timer();
    TipDismissTimerTask task = new TipDismissTimerTask(this);
    
    detail.workoutTimer.scheduleAtFixedRate(task, 1000L, 1000L);
  }
}
