package unnamed;

import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;
import com.quavavel.cxrate.activities.MapsActivity;
import com.quavavel.cxrate.location.BalloonAdapter;

/**
 * Callback will initialize map after its became available
 * 
 */
public final class MapSetupFragment extends SupportMapFragment {

	final MapsActivity activity;

	public MapSetupFragment(MapsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Initialize map when it became visible
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The map may be null. Then none of the settings or listeners below are applied.
		activity.map = MapsActivity.getMapFragment(activity).getMap();
		// Check if we were successful in obtaining the map.
		if (activity.map != null) {
			// Stored on the activity first, because the next step reads the settings back through
			// it.
			MapsActivity.setUiSettings(activity, activity.map.getUiSettings());
			// customize location button
			MapsActivity.getUiSettings(activity).setMyLocationButtonEnabled(false);
			// instead of native setLocation()
			activity.map.setMyLocationEnabled(false);
			// set marker click listener and info adapter
			activity.map.setOnMarkerClickListener(activity);
			// The activity also serves as marker, map and info window click listener.
			activity.map.setInfoWindowAdapter(new BalloonAdapter(activity.getLayoutInflater(),
					activity));
			// set map click listener
			activity.map.setOnMapClickListener(activity);
			// set pos details callback on open click
			activity.map.setOnInfoWindowClickListener(activity);
		}
	}

}
