package com.evrorel.workouts;

import android.view.View;

final class PauseLayoutClickListener implements View.OnClickListener
{
  final ExerciseDetail detail;
  
  PauseLayoutClickListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  /**
   * Requires popupDialog to be non-null. The field is cleared after dismissing.
   */
  public final void onClick(View view) {
    this.detail.popupDialog.dismiss();
    this.detail.popupDialog = null;
  }
}
