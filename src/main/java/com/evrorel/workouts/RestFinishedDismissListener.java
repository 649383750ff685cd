/*
 * Ends a rest period when the rest dialog is dismissed. It hides the rest layout, re-enables
 * controls and focus, and replaces the rest timer with one that posts the screen refresh every
 * second.
 */
package com.evrorel.workouts;

import android.content.DialogInterface;
import android.view.View;

import com.talvavio.MHLiteWorkouts.R;

import java.util.Timer;

final class RestFinishedDismissListener implements DialogInterface.OnDismissListener
{
  final ExerciseDetail detail;
  
  RestFinishedDismissListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final void onDismiss(DialogInterface dialog) {
    detail.restLayout.setVisibility(View.GONE);
    detail.enableControls();
    
    this.detail.findViewById(R.id.LinearLayout08).setFocusable(true);
    
    this.detail.findViewById(R.id.LinearLayout07).setVisibility(View.GONE);
    // A cancelled Timer cannot take new tasks, so a fresh one is created below.
    this.detail.workoutTimer.cancel();
    
    detail.workoutTimer = new Timer();
    RestFinishedTimerTask task = new RestFinishedTimerTask(this);
    
    detail.workoutTimer.scheduleAtFixedRate(task, 1000L, 1000L);
  }
}
