package com.evrorel.workouts;

import android.view.View;

final class RestDialogCloseListener implements View.OnClickListener
{
  final ExerciseDetail detail;
  
  RestDialogCloseListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  /**
   * Requires restDialog to be non-null. The field is cleared after dismissing.
   */
  public final void onClick(View view) {
    this.detail.restDialog.dismiss();
    this.detail.restDialog = null;
  }
}
