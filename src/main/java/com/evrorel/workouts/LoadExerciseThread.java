package com.evrorel.workouts;

import java.io.IOException;

final class LoadExerciseThread extends Thread {
	final ExerciseDetail detail;

	LoadExerciseThread(ExerciseDetail detail) {
		this.detail = detail;
	}

	/**
	 * On success loadedTask is posted, and on IOException loadFailedTask is posted. A
	 * NullPointerException only closes the databases and posts neither task.
	 */
	@Override
	public final void run() {

		try {
			try {
				this.detail.database
						.downloadWorkoutExerciseImages(detail.workout);
				detail.uiHandler.post(detail.loadedTask);
			} catch (IOException e) {
				detail.uiHandler.post(detail.loadFailedTask);
				e.printStackTrace();
			}
		} catch(NullPointerException npe)
		{
			detail.database.closeDatabases();
		}
	}
};
