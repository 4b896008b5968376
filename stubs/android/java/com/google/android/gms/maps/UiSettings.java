package com.google.android.gms.maps;

/**
 * Stand-in for UiSettings of the Google Maps Android API v2, for this app's build and runs: keeps
 * whether the my-location button is shown.
 */
public final class UiSettings {

	private boolean myLocationButtonEnabled = true;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}
}
