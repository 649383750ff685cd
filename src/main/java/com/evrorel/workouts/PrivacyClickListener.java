/*
 * Click handler that starts a view intent for a fixed web address, launched from the About
 * activity that owns it.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the privacy page in the browser.
 */
final class PrivacyClickListener implements View.OnClickListener {
	
	final About activity;
	
	PrivacyClickListener(About activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Uri.parse builds the Uri without checking the string.
		intent.setData(Uri.parse("http://www.publisher.example/your-privacy-rights"));
		this.activity.startActivity(intent);
	}
}
