/*
 * Dialog button listener holding an ExerciseDetail; its click handler runs no code, so a click
 * gets only the dialog's own handling.
 */
package com.evrorel.workouts;

import android.content.DialogInterface;

final class DetailDialogDismissListener implements DialogInterface.OnClickListener {
	final ExerciseDetail detail;

	DetailDialogDismissListener(final ExerciseDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
};
