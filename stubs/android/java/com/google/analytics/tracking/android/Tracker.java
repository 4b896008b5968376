package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Tracker of the Google Analytics v2 SDK, for this app's build and runs. It keeps each
 * hit it is sent (hit type and fields, under the v2 field names) instead of sending it, so a test
 * can read them with getHits().
 */
public class Tracker {

	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	Tracker() {
	}

	public void sendView(String appScreen) {
		keep("appview", "description", appScreen);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		keep("event", "eventCategory", category, "eventAction", action, "eventLabel", label,
				"eventValue", String.valueOf(value));
	}

	public void sendException(String description, boolean fatal) {
		keep("exception", "exDescription", description, "exFatal", String.valueOf(fatal));
	}

	/** As in v2, the description is made from the root cause and the thread name given. */
	public void sendException(String threadName, Throwable exception, boolean fatal) {
		Throwable cause = exception;
		while (cause.getCause() != null) {
			cause = cause.getCause();
		}
		sendException(cause.getClass().getSimpleName() + " {" + threadName + "}", fatal);
	}

	public synchronized List<Map<String, String>> getHits() {
		return new ArrayList<Map<String, String>>(hits);
	}

	private synchronized void keep(String hitType, String... fields) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("hitType", hitType);
		for (int i = 0; i < fields.length; i += 2) {
			hit.put(fields[i], fields[i + 1]);
		}
		hits.add(hit);
	}
}
