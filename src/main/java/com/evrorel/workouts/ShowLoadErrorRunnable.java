/*
 * Reports a failed exercise load on the UI thread. It hides the loading layout that was shown when
 * the exercise was tapped and shows a "Could not load Workout" alert with an Ok button.
 */
package com.evrorel.workouts;

import android.app.AlertDialog;
import android.view.View;

import com.talvavio.MHLiteWorkouts.R;

final class ShowLoadErrorRunnable
  implements Runnable
{
  final ExercisesBrowse browse;
  
  ShowLoadErrorRunnable(ExercisesBrowse browse)
  {
    this.browse = browse;
  }

  public final void run() {
    this.browse.findViewById(R.id.RelativeLayout02)
      .setVisibility(View.INVISIBLE);
    
    android.app.AlertDialog.Builder infoDialog = 
      new AlertDialog.Builder(this.browse.self);
    infoDialog.setMessage("Could not load Workout");
    
    infoDialog.setPositiveButton("Ok", 
      new LoadErrorOkClick(this));
    infoDialog.show();
  }
}
