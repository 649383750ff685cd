/*
 * Hides RelativeLayout02 on the browse screen, then opens ExerciseDetail with selectedWorkout
 * under the "Package" extra. selectedWorkout should be set before this runs.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.view.View;

import com.talvavio.MHLiteWorkouts.R;

final class OpenWorkoutSessionRunnable implements Runnable {
	
	final WorkoutsBrowse screen;
	
	OpenWorkoutSessionRunnable(WorkoutsBrowse screen) {
		this.screen = screen;
	}
	
	public final void run() {
		screen.findViewById(R.id.RelativeLayout02).setVisibility(View.INVISIBLE);

        final Intent intent = new Intent(screen.activity, ExerciseDetail.class);
        intent.putExtra("Package", screen.selectedWorkout);
        screen.startActivity(intent);
	}

}
