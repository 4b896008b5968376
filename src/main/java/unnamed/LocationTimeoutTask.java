/*
 * Timer task that ends a whole location attempt. It clears both request flags, so late fixes from
 * either listener are no longer stored, and saves a null location. Nothing else happens unless the
 * getter has a listener. Then the enabled providers choose the reason: only GPS gives TIMEOUT_GPS
 * and only network gives TIMEOUT_NETWORK. With both or neither enabled, and a connection present,
 * it hands over the current location or finishes with TIMEOUT_GPS_NETWORK. Without a connection it
 * ends there.
 */
package unnamed;

import android.content.Context;

import com.quavavel.cxrate.CheckUtils;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.location.LocationGetter;

import java.util.TimerTask;

public final class LocationTimeoutTask extends TimerTask {
	private final Context context;
	final LocationGetter locationGetter;
	

	public LocationTimeoutTask(LocationGetter locationGetter, Context context) {
		this.locationGetter = locationGetter;
		this.context = context;
	}

	
	@Override
	public void run() {
		LocationGetter.setNetworkRequested(locationGetter, false);
		LocationGetter.setGpsRequested(locationGetter, false);
		locationGetter.saveNullLocation();
		if(LocationGetter.getListener(locationGetter) != null) {
			// The non-short-circuit & evaluates both checks. Example: GPS enabled and network
			// disabled gives true & true, so the reason is GET_LOCATION_TIMEOUT_GPS.
			if (LocationGetter.isGpsEnabled(locationGetter) & !LocationGetter.isNetworkEnabled(locationGetter)) {
				LocationGetter.finishWithReason(locationGetter, ResultReason.GET_LOCATION_TIMEOUT_GPS);
			} else if ((!LocationGetter.isGpsEnabled(locationGetter) ? true : false) & LocationGetter.isNetworkEnabled(locationGetter)) {
				LocationGetter.finishWithReason(locationGetter, ResultReason.GET_LOCATION_TIMEOUT_NETWORK);
			} else if(CheckUtils.checkForConnection(context)) {
				if(!CheckUtils.isGoogleAvailable()) {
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

}
