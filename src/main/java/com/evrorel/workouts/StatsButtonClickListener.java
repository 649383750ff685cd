/*
 * Toggles the exercise history on the detail screen when clicked.
 */
package com.evrorel.workouts;

import android.view.View;

final class StatsButtonClickListener implements View.OnClickListener
{
  final ExerciseDetail detail;
  
  StatsButtonClickListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final void onClick(View view) {
    detail.toggleHistory();
  }
}
