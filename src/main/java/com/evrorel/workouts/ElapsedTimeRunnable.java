package com.evrorel.workouts;

import java.sql.Time;

final class ElapsedTimeRunnable implements Runnable {
	final ExerciseDetail detail;

	ElapsedTimeRunnable(ExerciseDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void run() {
		// Adds one second per run. Minutes and seconds are both zero-padded, so 65000 shows
		// "01:05".
		detail.startTime += 1000L;

		Time time = new Time(detail.startTime);

		detail.subtitleText.setText((time.getMinutes() < 10 ? "0"
				+ time.getMinutes() : time.getMinutes())
				+ ":"
				+ (time.getSeconds() < 10 ? "0" + time.getSeconds() : time
						.getSeconds()));
	};
};
