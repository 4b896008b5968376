/*
 * Takes location fixes from the network provider for a LocationGetter and writes them into that
 * getter's shared state. A fix is stored only while the getter's network request flag is set, and
 * the flag is then cleared, so later fixes do not replace it until the flag is set again.
 * NetworkLocationStarter installs this listener. The provider status callbacks do nothing.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.location.LocationGetter;

public final class AGpsLocationListener implements LocationListener {
	final LocationGetter locationGetter;
	

	AGpsLocationListener(LocationGetter locationGetter) {
		this.locationGetter = locationGetter;
	}

	
	@Override
	public void onLocationChanged(Location location) {
		// Only the first fix after a request is stored. A repeated fix finds the flag already
		// false and is only logged.
		if(LocationGetter.isNetworkRequested(locationGetter)) {
			LocationGetter.setNetworkLocation(locationGetter, location);
			LocationGetter.setNetworkRequested(locationGetter, false);
		}
		// Runs on every callback, even when nothing was stored, so the getter can re-check whether
		// it has finished.
		LocationGetter.checkFinish(locationGetter);
		// Logs the network fix just received, which may be null.
		if (location != null) {
			Loger.i(LocationGetter.getLogTag(), new StringBuilder(String
					.valueOf(LocationGetter.getLogPrefix(locationGetter)))
					.append(" ----- a-GPS Location: ------ LNG:")
					.append(location.getLongitude())
					.append(" LAT:")
					.append(location.getLatitude())
					.append(" TIME:")
					.append(location.getTime())
					.append(" ------------------------")
					.toString());
		} else {
			Loger.i(LocationGetter.getLogTag(), new StringBuilder(String
					.valueOf(LocationGetter.getLogPrefix(locationGetter)))
					.append(" ----- a-GPS Location: --- NULL")
					.toString());
		}
	}

	
	@Override
	public void onProviderDisabled(String provider) {}

	
	@Override
	public void onProviderEnabled(String provider) {}

	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}
}
