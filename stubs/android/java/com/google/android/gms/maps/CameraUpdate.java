package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for CameraUpdate of the Google Maps Android API v2, for this app's build and runs: a
 * camera move to a target at a zoom, made by CameraUpdateFactory.
 */
public final class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
