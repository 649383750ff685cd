/*
 * Downloads the selected exercise's images off the UI thread. On success it posts the open-detail
 * task, and on an I/O failure the load-error task, to the browser's handler, so views only change
 * on the UI thread.
 */
package com.evrorel.workouts;

import java.io.IOException;

final class ExerciseLoadThread extends Thread
{
  final ExerciseChildClickListener listener;
  
  ExerciseLoadThread(ExerciseChildClickListener listener)
  {
    this.listener = listener;
  }
  
  public final void run() {
    try {
      this.listener.browse.database.downloadExerciseImages(this.listener.browse.selectedExercise);
      // detailsHidden suppresses the success post once, then is reset for the next load.
      if (!this.listener.browse.detailsHidden) {
        this.listener.browse.handler.post(this.listener.browse.openDetailTask);
      }
      this.listener.browse.detailsHidden = false;
      
      // Runs only after a successful download and clears the database's cancel state before the
      // next load.
      this.listener.browse.database.resetCancelled();
    }
    catch (NullPointerException nex) {}
    catch (IOException e) {
      this.listener.browse.handler.post(this.listener.browse.showLoadErrorTask);
      e.printStackTrace();
    }
  }
}
