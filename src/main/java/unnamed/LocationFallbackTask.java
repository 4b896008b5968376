/*
 * Timer task that ends a pending network location request when it fires. It clears the network
 * request flag and saves a null location. If the getter has a listener, it finishes with
 * GET_LOCATION_TIMEOUT_NETWORK. Otherwise, with a connection, it hands over the current location
 * or finishes with GET_LOCATION_TIMEOUT_GPS_NETWORK when there is none. With neither a listener
 * nor a connection it does nothing more.
 */
package unnamed;

import android.content.Context;

import com.quavavel.cxrate.CheckUtils;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.location.LocationGetter;

import java.util.TimerTask;

public final class LocationFallbackTask extends TimerTask {
	private final Context context;
	final LocationGetter locationGetter;
	

	public LocationFallbackTask(LocationGetter locationGetter, Context context) {
		this.locationGetter = locationGetter;
		this.context = context;
	}

	
	@Override
	public void run() {
		// Once the flag is cleared, a late fix reaching AGpsLocationListener is no longer stored.
		LocationGetter.setNetworkRequested(locationGetter, false);
		locationGetter.saveNullLocation();
		if (LocationGetter.getListener(locationGetter) != null) {
			LocationGetter.finishWithReason(locationGetter, ResultReason.GET_LOCATION_TIMEOUT_NETWORK);
		} else if(CheckUtils.checkForConnection(context)) {
			if(!CheckUtils.isGoogleAvailable()) {
				// A location the getter already holds is preferred over reporting a timeout.
				if (LocationGetter.getCurrentLocation(locationGetter) != null) {
					locationGetter.saveLastKnownLocationAndInterrupt(LocationGetter.getCurrentLocation(locationGetter));
				} else {
					LocationGetter.finishWithReason(locationGetter, ResultReason.GET_LOCATION_TIMEOUT_GPS_NETWORK);
				}
			} else {
				if (LocationGetter.getCurrentLocation(locationGetter) != null) {
					locationGetter.saveLastKnownLocationAndInterrupt(LocationGetter.getCurrentLocation(locationGetter));
				} else {
					LocationGetter.finishWithReason(locationGetter, ResultReason.GET_LOCATION_TIMEOUT_GPS_NETWORK);
				}
			}
		}
	}

}
