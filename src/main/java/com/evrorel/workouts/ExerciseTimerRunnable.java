package com.evrorel.workouts;

import java.sql.Time;

final class ExerciseTimerRunnable implements Runnable {
	final ExerciseDetail detail;
	
	ExerciseTimerRunnable(final ExerciseDetail detail)
	{
		this.detail = detail;
	}

	/**
	 * Runs once per tick. It adds 1000 to both counters and advances selectedSet of the current
	 * exercise.
	 */
	@Override
	public final void run() {
		detail.totalSeconds = detail.totalSeconds + 1000L;
		detail.elapsedSeconds = detail.elapsedSeconds
		+ 1000L;
		((Exercise) this.detail.exercises
		.get(this.detail.currentIndex)).selectedSet++;
		// The counters are milliseconds to Time. For example, 65000 shows "1:05", with only the
		// seconds zero-padded.
		Time time = new Time(detail.totalSeconds);
		detail.workoutNameText
		.setText(time.getMinutes()
				+ ":"
				+ (time.getSeconds() < 10 ?  "0" + time.getSeconds() : time.getSeconds()));
	};
};
