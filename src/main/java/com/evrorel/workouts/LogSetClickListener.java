/*
 * Opens the set-logging screen from the exercise detail screen when clicked.
 */
package com.evrorel.workouts;

import android.view.View;

final class LogSetClickListener implements View.OnClickListener
{
  final ExerciseDetail detail;
  
  LogSetClickListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final void onClick(View view) {
    detail.openLogSet();
  }
}
