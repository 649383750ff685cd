/*
 * Dismisses the dialog that reports a button click, whichever button was pressed; the owner
 * reference plays no part.
 */
package com.evrorel.workouts;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final NoConnectionRunnable owner;

	DialogDismissListener(NoConnectionRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface v, int which) {

		v.dismiss();

	}
}
