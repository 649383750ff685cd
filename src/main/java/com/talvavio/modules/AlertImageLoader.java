/*
 * Shows the cached thumbnail in the alert's image view, reading the file that AlertImageDownloader
 * saved under the path derived from alertData.thumbnailUrl.
 */
package com.talvavio.modules;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talvavio.MHLiteWorkouts.R;

public final class AlertImageLoader implements Runnable {
	final TalvavioAlertActivity activity;

	public AlertImageLoader(TalvavioAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// createFromPath returns null when the file is missing or can't be decoded, which leaves
		// the view without an image.
		Drawable d = Drawable.createFromPath(AdModuleManager
				.getFilePath(
						activity.alertData.thumbnailUrl,
						activity.getBaseContext(),
						"cache"));
		((ImageView) activity.findViewById(R.id.alertimage))
				.setImageDrawable(d);
	}
}
