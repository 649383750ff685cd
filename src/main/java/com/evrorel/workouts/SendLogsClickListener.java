/*
 * Makes EmailLogs' progress bar visible, then starts a new EmailSender given this listener, on
 * every click.
 */
package com.evrorel.workouts;

import android.view.View;

final class SendLogsClickListener implements View.OnClickListener {

	final EmailLogs activity;
	
	SendLogsClickListener(EmailLogs activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        new EmailSender(this).start();
	}

}
