package com.evrorel.workouts;

import android.view.View;

import com.talvavio.MHLiteWorkouts.R;

/**
 * Re-enables the start button and scroll view and hides the loading views. It then loads the
 * workout's exercises and posts setupTask.
 */
final class DetailLoadedRunnable implements Runnable {

	final ExerciseDetail detail;
	
	DetailLoadedRunnable(ExerciseDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public final void run() 
	{
		detail.startLayout.findViewById(R.id.PressButton01).setEnabled(true);
		detail.startLayout.findViewById(R.id.ScrollView02).setEnabled(true);
		detail.startLayout.findViewById(R.id.LinearLayout02).setVisibility(View.INVISIBLE);
		detail.startLayout.findViewById(R.id.TextView01).setVisibility(View.INVISIBLE);		
		detail.startLayout.findViewById(R.id.ProgressBar01).setVisibility(View.INVISIBLE);
				
		// load the exercises of the workout
		detail.exercises.addAll(detail.database.getWorkoutExercises(detail.workout));
		
		detail.uiHandler.post(detail.setupTask);
	}
}
