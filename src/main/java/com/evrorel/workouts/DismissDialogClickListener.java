/*
 * Dialog button handler that closes its dialog. EmailSubmitClickListener uses it for the invalid
 * e-mail alert.
 */
package com.evrorel.workouts;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	
	final EmailSubmitClickListener parent;
	
	DismissDialogClickListener(EmailSubmitClickListener parent) {
		this.parent = parent;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
