/*
 * Posted to the browser's handler after the images load. It hides the loading layout and starts
 * the exercise detail screen with the selected exercise passed as the "Package" extra.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.view.View;

import com.talvavio.MHLiteWorkouts.R;

final class OpenExerciseDetailRunnable implements Runnable
{
  final ExercisesBrowse browse;
  
  OpenExerciseDetailRunnable(ExercisesBrowse browse) {
    this.browse = browse;
  }
  
  public final void run() {
    this.browse.findViewById(R.id.RelativeLayout02).setVisibility(View.INVISIBLE);
    
    Intent i = new Intent(this.browse.self, ExerciseDetail.class);
    
    i.putExtra("Package", this.browse.selectedExercise);
    
    this.browse.startActivity(i);
  }
}
