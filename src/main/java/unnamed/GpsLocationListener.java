/*
 * Takes GPS location fixes for a LocationGetter and writes them into that getter's shared state. A
 * fix is stored only while the GPS request flag is set, and the flag is then cleared, so later
 * fixes are not kept until another request. GpsLocationStarter installs this listener. The
 * provider status callbacks do nothing.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.location.LocationGetter;

public final class GpsLocationListener implements LocationListener {
	final LocationGetter locationGetter;
	

	GpsLocationListener(LocationGetter locationGetter) {
		this.locationGetter = locationGetter;
	}

	
	@Override
	public void onLocationChanged(Location location) {
		// Only the first fix after a request is stored. Repeated fixes are only logged.
		if(LocationGetter.isGpsRequested(locationGetter)) {
			LocationGetter.setGpsLocation(locationGetter, location);
			LocationGetter.setGpsRequested(locationGetter, false);
		}
		// Runs on every callback, stored or not, so the getter can re-check whether it is done.
		LocationGetter.checkFinish(locationGetter);
		if (location != null) {
			// Logs the fix just received.
			Loger.i(LocationGetter.getLogTag(), new StringBuilder(String
					.valueOf(LocationGetter.getLogPrefix(locationGetter)))
					.append("----- GPS Location: ------ \nLNG:")
					.append(location.getLongitude())
					.append("\nLAT:")
					.append(location.getLatitude())
					.append("\nTIME:")
					.append(location.getTime())
					.append("\n---------------------").toString());
		} else {
			// A null fix is logged as NULL instead of reading its fields.
			Loger.i(LocationGetter.getLogTag(), new StringBuilder(String
					.valueOf(LocationGetter.getLogPrefix(locationGetter)))
					.append("----- GPS Location: ------ \nNULL\n-------------------------")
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
