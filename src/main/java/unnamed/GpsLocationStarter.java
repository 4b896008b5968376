/*
 * Starts GPS updates for a LocationGetter. It stores a new GpsLocationListener, sets the GPS
 * request flag and registers that listener with zero minimum time and distance, so every fix is
 * delivered.
 */
package unnamed;

import android.location.LocationManager;

import com.quavavel.cxrate.location.LocationGetter;

public final class GpsLocationStarter implements Runnable {
	final LocationGetter locationGetter;
	

	public GpsLocationStarter(LocationGetter locationGetter) {
		this.locationGetter = locationGetter;
	}

	
	@Override
	public void run() {
		LocationGetter.setGpsListener(locationGetter, new GpsLocationListener(locationGetter));
		// The flag is set before registration so that the very first fix gets stored.
		LocationGetter.setGpsRequested(locationGetter, true);
		LocationGetter.getLocationManager(locationGetter).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, LocationGetter.getGpsListener(locationGetter));
	}

}
