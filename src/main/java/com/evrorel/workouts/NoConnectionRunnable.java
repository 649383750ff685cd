/*
 * Shows an alert saying there is no Internet connection for the newsletter subscription. Its Ok
 * button is handled by DialogDismissListener.
 */
package com.evrorel.workouts;

import android.app.AlertDialog;

final class NoConnectionRunnable implements Runnable
{
  final About about;
  
  NoConnectionRunnable(About about) {
    this.about = about;
  }
  
  public final void run() {
    AlertDialog dialog = new AlertDialog.Builder(about.activity).create();
    dialog.setMessage("Sorry, you're not currently able to connect to the Internet. Please try subscribing to the newsletter again when you are connected");
    dialog.setButton("Ok", 
      new DialogDismissListener(this));
    dialog.show();
  }
}
