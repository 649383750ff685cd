/*
 * Cancel button of the clear-logs confirmation. It only closes the dialog and leaves all logs as
 * they were.
 */
package com.evrorel.workouts;

import android.content.DialogInterface;

final class ClearLogsCancelClick
  implements DialogInterface.OnClickListener
{
  final ClearLogsClick parent;
  
  ClearLogsCancelClick(ClearLogsClick parent)
  {
    this.parent = parent;
  }
  
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
