/*
 * Shows an alert on the About screen's activity thanking the user for subscribing, with an Ok
 * button handled by DismissDialogOnClick.
 */
package com.evrorel.workouts;

import android.app.AlertDialog;

final class SubscribeThanksRunnable implements Runnable
{
	final About about;
	
	SubscribeThanksRunnable(About about) {
		this.about = about;
	}

	@Override
	public final void run() {
		AlertDialog alert = new AlertDialog.Builder(this.about.activity).create();
		alert.setMessage("Thank you for subscribing to the newsletter.");
		alert.setButton("Ok", new DismissDialogOnClick(this));
		alert.show();
	}
};
