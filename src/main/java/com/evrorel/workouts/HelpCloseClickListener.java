package com.evrorel.workouts;

import android.view.View;

final class HelpCloseClickListener implements View.OnClickListener
{
  final ExerciseDetail detail;
  
  HelpCloseClickListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  /**
   * Closes help and restores the exercise screen and navigation bar, reversing
   * HelpButtonClickListener. Requires helpDialog to be non-null.
   */
  public final void onClick(View view) {
    this.detail.helpDialog.dismiss();
    this.detail.helpDialog = null;
    this.detail.exerciseLayout.setClickable(true);
    this.detail.helpLayout.setVisibility(8);
    this.detail.exerciseLayout.setVisibility(0);
    this.detail.helpLayout.setClickable(false);
    this.detail.navigationBar.container.setVisibility(0);
  }
}
