/*
 * Asks for confirmation before clearing logs. A click builds an alert with an Okay button that
 * clears the history and a Cancel button that only closes it. Each button handler holds this
 * object to reach the Logs screen.
 */
package com.evrorel.workouts;

import android.app.AlertDialog;
import android.view.View;

final class ClearLogsClick
  implements View.OnClickListener
{
  final Logs logs;
  
  ClearLogsClick(Logs logs)
  {
    this.logs = logs;
  }
  
  public final void onClick(View view) {
    AlertDialog clearLogsDialog = new AlertDialog.Builder(view
      .getContext()).create();
    clearLogsDialog.setMessage("Are you sure you want to clear all logs?");
    clearLogsDialog.setButton("Okay", 
      new ClearLogsOkClick(this));
    clearLogsDialog.setButton2("Cancel", 
      new ClearLogsCancelClick(this));
    clearLogsDialog.show();
  }
}
