package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavavel.cxrate.activities.MapsActivity;
import com.quavavel.cxrate.development.Loger;

/**
 * Receiver for the location found broadcast: refreshes the location button and draws the marker
 * 
 */
public final class LocationFoundReceiver extends BroadcastReceiver {

	final MapsActivity activity;

	public LocationFoundReceiver(MapsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both steps act on the activity given at construction, not on the passed context. The
		// button is refreshed before the marker is drawn.
		Loger.i(MapsActivity.getMapsTag(), "onReceive:: locationFoundReceiver");
		MapsActivity.refreshLocationButtonOf(activity);
		MapsActivity.drawLocationMarkerOf(activity);
	}
}
