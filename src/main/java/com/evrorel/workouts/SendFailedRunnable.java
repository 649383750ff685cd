package com.evrorel.workouts;

import android.app.AlertDialog;
import android.view.View;

/**
 * Hides the progress view and tells the user the logs were not sent; it shows a dialog, so it
 * must run on the UI thread.
 */
final class SendFailedRunnable implements Runnable {

	final EmailLogs activity;
	
	SendFailedRunnable(EmailLogs activity) {
		this.activity = activity;
	}
	
	public final void run() {
		this.activity.progressBar.setVisibility(View.INVISIBLE);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity.self);
		dialog.setMessage("Sorry, your logs could not be sent. Please try again when you are connected to the Internet.");
		dialog.setPositiveButton("Ok", null);
		dialog.show();
	}

}
