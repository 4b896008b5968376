/*
 * Starts network-provider updates for a LocationGetter. It stores a new AGpsLocationListener, sets
 * the network request flag and registers that listener with zero minimum time and distance.
 */
package unnamed;

import android.location.LocationManager;

import com.quavavel.cxrate.location.LocationGetter;

public final class NetworkLocationStarter implements Runnable {
	final LocationGetter locationGetter;
	

	public NetworkLocationStarter(LocationGetter locationGetter) {
		this.locationGetter = locationGetter;
	}

	
	@Override
	public void run() {
		LocationGetter.setNetworkListener(locationGetter, new AGpsLocationListener(locationGetter));
		// Set before registration so that the first network fix is stored.
		LocationGetter.setNetworkRequested(locationGetter, true);
		LocationGetter.getLocationManager(locationGetter).requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, LocationGetter.getNetworkListener(locationGetter));
	}

}
