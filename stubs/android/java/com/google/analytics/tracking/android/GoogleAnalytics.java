package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for GoogleAnalytics of the Google Analytics v2 SDK, for this app's build and runs: one
 * instance per process, one Tracker per tracking id. Nothing is sent to Google; each Tracker keeps
 * what it is given.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public synchronized Tracker getTracker(String trackingId) {
		if (!trackers.containsKey(trackingId)) {
			trackers.put(trackingId, new Tracker());
		}
		return trackers.get(trackingId);
	}
}
