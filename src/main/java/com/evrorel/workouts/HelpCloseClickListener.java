/*
 * Closes the help dialog and reverses the changes made when it opened. It clears helpDialog,
 * re-enables and shows the pause layout, hides the help layout, and shows the progress bar again.
 */
package com.evrorel.workouts;

import android.content.DialogInterface;
import android.view.View;

final class HelpCloseClickListener implements View.OnClickListener, DialogInterface.OnCancelListener
{
  final ExerciseDetail detail;
  
  HelpCloseClickListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final void onClick(View view) {
    this.detail.helpDialog.dismiss();
    this.detail.helpDialog = null;
    this.detail.pauseLayout.setClickable(true);
    this.detail.helpLayout.setVisibility(View.GONE);
    this.detail.pauseLayout.setVisibility(View.VISIBLE);
    this.detail.helpLayout.setClickable(false);
    this.detail.progress.container.setVisibility(View.VISIBLE);
  }
  
  /**
   * The back key closes help the same way.
   */
  public final void onCancel(DialogInterface dialog) {
    // onClick does not read its view argument, so passing null is enough.
    onClick(null);
  }
}
