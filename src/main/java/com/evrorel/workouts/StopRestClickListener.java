package com.evrorel.workouts;

import android.view.View;

final class StopRestClickListener implements View.OnClickListener
{
  final ExerciseDetail detail;
  
  StopRestClickListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final void onClick(View view) {
    view.clearFocus();
    // Stops the ticks before resetting, so no tick posts after the reset.
    this.detail.timer.cancel();
    this.detail.resetRest();
    
    this.detail.exerciseLayout.setVisibility(0);
    this.detail.exerciseLayout.setClickable(true);
  }
}
