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
    this.detail.workoutTimer.cancel();
    this.detail.showPauseDialog();
    
    this.detail.pauseLayout.setVisibility(View.VISIBLE);
    this.detail.pauseLayout.setClickable(true);
  }
}
