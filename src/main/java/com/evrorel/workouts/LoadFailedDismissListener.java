/*
 * Positive-button listener for the load-failure alert. It runs no code, so pressing Ok only lets
 * the alert close itself.
 */
package com.evrorel.workouts;

import android.content.DialogInterface;

final class LoadFailedDismissListener implements DialogInterface.OnClickListener {
	final LoadFailedRunnable parent;

	LoadFailedDismissListener(LoadFailedRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
};
