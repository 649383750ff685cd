/*
 * Closes the dialog it is attached to when a dialog button is pressed, with no other effect.
 */
package com.evrorel.workouts;

import android.content.DialogInterface;

final class DismissDialogOnClick implements DialogInterface.OnClickListener
{
  final SubscribeThanksRunnable host;
  
  DismissDialogOnClick(SubscribeThanksRunnable host) {
    this.host = host;
  }
  
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
