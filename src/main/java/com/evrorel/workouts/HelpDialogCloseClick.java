package com.evrorel.workouts;

import android.view.View;

final class HelpDialogCloseClick implements View.OnClickListener
{
  final ExerciseDetail detail;
  
  HelpDialogCloseClick(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  /**
   * Same teardown as HelpCloseClickListener, but triggered by the close button rather than a tap
   * on the scroll area.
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
