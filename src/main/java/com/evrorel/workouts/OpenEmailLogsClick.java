/*
 * Starts the email-logs activity from the Logs screen and asks for a result.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.view.View;

final class OpenEmailLogsClick
  implements View.OnClickListener
{
  final Logs logs;
  
  OpenEmailLogsClick(Logs logs)
  {
    this.logs = logs;
  }
  
  public final void onClick(View view) {
    Intent i = new Intent(this.logs.context, EmailLogs.class);
    
    // Uses request code 665, the same code the sessions screen is opened with.
    this.logs.startActivityForResult(i, 665);
  }
}
