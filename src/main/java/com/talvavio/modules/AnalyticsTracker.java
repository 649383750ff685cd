package com.talvavio.modules;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends launch-metrics requests. The request is the metrics URL; the device id is added to its
 * query. sendRequest throws when the request was not delivered (no answer or a status other than
 * 200); the caller keeps the queue, so it is not changed here.
 */
public final class AnalyticsTracker {

	private static AnalyticsTracker instance = null;

	public static AnalyticsTracker getInstance() {
		if (instance == null) instance = new AnalyticsTracker();
		return instance;
	}

	public final AnalyticsTracker getTracker() {
		return this;
	}

	public final void sendRequest(String request, String deviceId, ArrayList queue) throws IOException {
		String address = request + (request.indexOf('?') < 0 ? "?" : "&") + "deviceId="
				+ URLEncoder.encode(String.valueOf(deviceId), "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setUseCaches(false);
		int status = connection.getResponseCode();
		connection.disconnect();
		if (status != HttpURLConnection.HTTP_OK) {
			throw new IOException("metrics request answered " + status);
		}
	}
}
