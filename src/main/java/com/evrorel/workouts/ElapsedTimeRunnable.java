/*
 * Each run advances the rest timer by one second and shows it as zero-padded minutes and seconds,
 * so 65000 ms reads "01:05".
 */
package com.evrorel.workouts;

final class ElapsedTimeRunnable implements Runnable {
	final ExerciseDetail detail;

	ElapsedTimeRunnable(ExerciseDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void run() {
		detail.restMillis += 1000L;

		long minutes = detail.restMillis / 60000, seconds = detail.restMillis / 1000 % 60;

		detail.restTimerText.setText((minutes < 10 ? "0"
				+ minutes : minutes)
				+ ":"
				+ (seconds < 10 ? "0" + seconds : seconds));
	};
};
