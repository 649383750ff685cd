/*
 * Starts the sessions activity from the Logs screen and asks for a result.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.view.View;

final class OpenSessionsClick
  implements View.OnClickListener
{
  final Logs logs;
  
  OpenSessionsClick(Logs logs)
  {
    this.logs = logs;
  }
  
  public final void onClick(View view) {
    Intent i = new Intent(this.logs.context, Sessions.class);
    
    // Request code 665 matches the code used for the email-logs screen.
    this.logs.startActivityForResult(i, 665);
  }
}
