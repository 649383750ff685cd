package com.evrorel.workouts;

import java.io.IOException;

final class ImageDownloadThread extends Thread {
	final ExerciseDetail detail;

	ImageDownloadThread(ExerciseDetail detail) {
		this.detail = detail;
	}

	/**
	 * The image URL is the base path plus the workout's brandingImage. Failure is only logged and nothing
	 * is posted.
	 */
	@Override
	public final void run() {
		try {
			this.detail.database
					.downloadImage(
							detail.workout.brandingImage,
							"http://images.example/workouts/Appimages/workoutScreens/"
									+ detail.workout.brandingImage);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
};
