/*
 * Leaves the splash screen by starting WorkoutsM and then finishing Workouts, so Back from the
 * main screen does not return to it.
 */
package com.evrorel.workouts;

import android.content.Intent;

final class WorkoutsOpenMainRunnable implements Runnable {
	final Workouts owner;

	WorkoutsOpenMainRunnable(Workouts workouts) {
		this.owner = workouts;
	}

	@Override
	public void run() {
		Intent mainIntent = new Intent(owner.self, WorkoutsM.class);
		owner.startActivity(mainIntent);
		owner.finish();
	}

}
