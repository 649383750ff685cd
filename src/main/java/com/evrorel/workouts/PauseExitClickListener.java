package com.evrorel.workouts;

import android.view.View;

final class PauseExitClickListener implements View.OnClickListener
{
  final ExerciseDetail detail;
  
  PauseExitClickListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final void onClick(View view) {
    view.clearFocus();
    // Stops the ticks before pausing, so no tick posts while paused.
    this.detail.workoutTimer.cancel();
    this.detail.showPauseDialog();
    
    this.detail.pauseLayout.setVisibility(View.VISIBLE);
    this.detail.pauseLayout.setClickable(true);
  }
}
