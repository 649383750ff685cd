/*
 * Closes the exercise detail screen when the attached view is clicked.
 */
package com.evrorel.workouts;

import android.view.View;

final class FinishActivityClick implements View.OnClickListener
{
  final ExerciseDetail detail;
  
  FinishActivityClick(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final void onClick(View view) {
    detail.finish();
  }
}
