/*
 * Clears the workout history after the user confirms. It then refreshes the Logs screen's four
 * statistic fields from the emptied database and records a "Clear Logs" analytics event.
 */
package com.evrorel.workouts;

import android.content.DialogInterface;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.talvavio.MHLiteWorkouts.R;

import java.util.Map;

final class ClearLogsOkClick
  implements DialogInterface.OnClickListener
{
  final ClearLogsClick parent;
  
  ClearLogsOkClick(ClearLogsClick parent)
  {
    this.parent = parent;
  }
  
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    
    WorkoutDatabase database = new WorkoutDatabase(parent.logs.context, "MH.sqlite");
    database.clearHistory();
    
    // Statistics are read after clearing, so the fields show the values after the clear. Each map
    // key feeds one text view below.
    Map<String, String> stats = database.getStatistics();
    
    ((TextView)parent.logs.findViewById(R.id.TextView06))
      .setText(stats.get("sessionsthismonth"));
    ((TextView)parent.logs.findViewById(R.id.TextView08))
      .setText(stats.get("totalSessions"));
    ((TextView)parent.logs.findViewById(R.id.TextView10))
      .setText(stats.get("totalExercises"));
    ((TextView)parent.logs.findViewById(R.id.TextView12))
      .setText(stats.get("totalWorkoutTime"));
    
    // Sent only after the history is cleared and the display is updated.
    FlurryAgent.onEvent("Clear Logs");
  }
}
