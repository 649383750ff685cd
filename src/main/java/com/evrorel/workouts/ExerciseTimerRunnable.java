package com.evrorel.workouts;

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
		detail.totalMillis = detail.totalMillis + 1000L;
		detail.elapsedMillis = detail.elapsedMillis
		+ 1000L;
		((Exercise) this.detail.exercises
		.get(this.detail.currentIndex)).selectedSet++;
		// The counters are milliseconds, shown as whole minutes and seconds. For example, 65000
		// shows "1:05" and an hour and 5 seconds "60:05", with only the seconds zero-padded.
		long minutes = detail.totalMillis / 60000, seconds = detail.totalMillis / 1000 % 60;
		detail.timerText
		.setText(minutes
				+ ":"
				+ (seconds < 10 ?  "0" + seconds : seconds));
	};
};
