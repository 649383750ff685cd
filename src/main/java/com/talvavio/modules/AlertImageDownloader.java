/*
 * Downloads an alert image into the cache directory under the name getFilePath derives from the
 * image URL, following "location" redirects by hand, then posts AlertImageLoader to the activity's
 * handler to display it. Any failure, including network errors, is silently dropped and no image
 * is shown.
 */
package com.talvavio.modules;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class AlertImageDownloader implements Runnable {
	final TalvavioAlertActivity activity;
	String imageUrl;

	public AlertImageDownloader(TalvavioAlertActivity activity, String url) {
		this.activity = activity;
		imageUrl = url;
	}

	@Override
	public final void run() {
		try {
			String url = imageUrl;
			URLConnection conn = null;
			do {
				URL urlObj = new URL(url);

				conn = urlObj.openConnection();
				conn.setRequestProperty("Content-Language", "en-US");
				conn.setRequestProperty("User-Agent", "Android/SuperGlued");
				conn.setUseCaches(false);
				conn.setDoInput(true);
				conn.connect();
				url = conn.getHeaderField("location");
			} while (conn.getHeaderField("location") != null);

			try {
				// An empty file is created first; the stream below then overwrites it.
				File emptyImageFile = new File(AdModuleManager
						.getFilePath(
								imageUrl,
								activity.getBaseContext(),
								"cache"));
				emptyImageFile.createNewFile();
			} catch (Throwable t) {
			}

			InputStream is = conn.getInputStream();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(
						AdModuleManager.getFilePath(imageUrl,
								activity.getBaseContext(), "cache"));
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
			} finally {
				if (fos != null) fos.close();
				is.close();
			}

			// The view update is posted to the activity's handler; AlertImageLoader reads the path
			// built from alertData.thumbnailUrl, so imageUrl must match that URL for the image to
			// be found.
			activity.handler.post(new AlertImageLoader(activity));
		} catch (Throwable t) {
		}

	}
}
