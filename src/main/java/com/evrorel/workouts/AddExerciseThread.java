package com.evrorel.workouts;

/**
 * Adds detail.exercise to the list, starts the ticker and posts setupTask to the UI thread.
 */
final class AddExerciseThread extends Thread 
{
	
	final ExerciseDetail detail;

	AddExerciseThread(ExerciseDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public final void run() 
	{
		detail.exercises.add(detail.exercise);
		detail.startTicker();
		detail.uiHandler.post(detail.setupTask);
	}
}
