/*
 * Click handler that starts a send intent from the About activity that owns it.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.view.View;

/**
 * Opens the mail composer for a support mail.
 */
final class EmailClickListener implements View.OnClickListener {
	
	final About activity;
	
	EmailClickListener(About activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// Only the type is set; no address, subject or body is added.
		emailIntent.setType("plain/text");
		this.activity.startActivity(emailIntent);
	}
}
