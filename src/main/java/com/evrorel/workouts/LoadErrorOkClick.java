/*
 * Ok handler for the load-error alert. Its body is empty because the alert button press itself
 * closes the dialog.
 */
package com.evrorel.workouts;

import android.content.DialogInterface;

final class LoadErrorOkClick
  implements DialogInterface.OnClickListener
{
  final ShowLoadErrorRunnable parent;
  
  LoadErrorOkClick(ShowLoadErrorRunnable parent)
  {
    this.parent = parent;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
