/*
 * Plain snapshot of an Android Location's provider, coordinates, accuracy and fix time, copied
 * once in the constructor. The no-argument constructor leaves the provider null and every number
 * at zero, and no method changes the fields afterwards.
 */
package com.quavavel.cxrate.location;

import android.location.Location;

public class MyLocation {
	
	private String provider;
	private double longitude, latitude;
	private float accuracy;
	private long time;
	
	
	public MyLocation() {
	
	}
	
	public MyLocation(Location currentLoc) {
		provider = currentLoc.getProvider();
		latitude = currentLoc.getLatitude();
		longitude = currentLoc.getLongitude();
		accuracy = currentLoc.getAccuracy();
		time = currentLoc.getTime();
	}
	
	public String getProvider() {
		return provider;
	}

	/**
	 * Returns the stored longitude.
	 */
	public double setLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public float getAccurate() {
		return accuracy;
	}

	public long getTime() {
		return time;
	}
	
}
