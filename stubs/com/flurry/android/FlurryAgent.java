// Stand-in for the Flurry analytics SDK's FlurryAgent (com.flurry.android): only the calls the app
// makes. Nothing is sent anywhere; the calls are kept in `log` so tests can read them.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

	/** "startSession KEY", "endSession", "event NAME" or "event NAME {params}", in call order. */
	public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	public static void onStartSession(Context context, String apiKey) {
		log.add("startSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		log.add("endSession");
	}

	public static void onEvent(String eventId) {
		log.add("event " + eventId);
	}

	public static void onEvent(String eventId, Map<String, String> parameters) {
		log.add("event " + eventId + " " + parameters);
	}
}
