package com.google.android.gms.maps.model;

/**
 * Stand-in for CameraPosition of the Google Maps Android API v2, for this app's build and runs:
 * where the camera looks and at what zoom.
 */
public final class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
