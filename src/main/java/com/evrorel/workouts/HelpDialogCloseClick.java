/*
 * Close-button handler for the help dialog. It dismisses the dialog, clears the helpDialog field,
 * and restores the pause layout, help layout and progress bar with the same steps as
 * HelpCloseClickListener.
 */
package com.evrorel.workouts;

import android.view.View;

final class HelpDialogCloseClick implements View.OnClickListener
{
  final ExerciseDetail detail;
  
  HelpDialogCloseClick(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final void onClick(View view) {
    // helpDialog must be non-null here. The field is cleared right after the dismiss.
    this.detail.helpDialog.dismiss();
    this.detail.helpDialog = null;
    this.detail.pauseLayout.setClickable(true);
    this.detail.helpLayout.setVisibility(View.GONE);
    this.detail.pauseLayout.setVisibility(View.VISIBLE);
    this.detail.helpLayout.setClickable(false);
    this.detail.progress.container.setVisibility(View.VISIBLE);
  }
}
