/*
 * Shows one point and the user's location on a Google map. onCreate parses the point and adds
 * MapSetupFragment, which later fills the public map field. Each onResume registers
 * locationFoundReceiver, redraws the markers, moves the camera to the point and starts a new
 * location lookup, and onPause unregisters the receiver and stops the lookup. The last known
 * location kept in UserPrefferences is the shared state: the buttons, markers and directions all
 * read it, and a map tap can write it. Static helpers give other classes access to the private
 * fields and methods.
 */
package com.quavavel.cxrate.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.fragments.dialogs.DialogChooseNavigationApp;
import com.quavavel.cxrate.fragments.dialogs.DialogTapOnMap;
import com.quavavel.cxrate.listeners.AppLocationListenerImpl;
import com.quavavel.cxrate.location.BalloonAdapter;
import com.quavavel.cxrate.location.Coordinate;
import com.quavavel.cxrate.location.LocationGetter;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;

import unnamed.LocationFoundReceiver;
import unnamed.MapSetupFragment;

/**
 * Shows the point passed as JSON under "map_object" and the user's location on the map. The info
 * window opens the point's details; the buttons move to my location, offer directions through a
 * navigation app and call the point.
 */
public class MapsActivity extends CxActivity implements OnClickListener, OnMarkerClickListener,
		OnMapClickListener, OnInfoWindowClickListener {

	private static final String mapsTag = MapsActivity.class.getSimpleName();

	/** Set by MapSetupFragment once the map is available; null until then. */
	public GoogleMap map;
	/**
	 * Set only through setUiSettings; this class reads it only in getUiSettings.
	 */
	private UiSettings uiSettings;
	private MapSetupFragment mapFragment;

	private OrgItem mapObject;
	private Button myLocationButton;
	private Button directionsButton;
	private Button callButton;

	/**
	 * Registered in onResume and unregistered in onPause, so it only gets broadcasts while the
	 * screen is resumed.
	 */
	private LocationFoundReceiver locationFoundReceiver = new LocationFoundReceiver(this);
	private LocationGetter locationGetter;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
		App.addActivity(this);

		// The extra must be present: Gson returns null for a null string, and mapObject is used
		// below without a check.
		mapObject = new Gson().fromJson(getIntent().getStringExtra("map_object"), OrgItem.class);

		myLocationButton = (Button) findViewById(R.id.buttonMapMyLocation);
		myLocationButton.setOnClickListener(this);
		directionsButton = (Button) findViewById(R.id.buttonMapDirections);
		directionsButton.setOnClickListener(this);
		callButton = (Button) findViewById(R.id.buttonMapCall);
		callButton.setOnClickListener(this);
		// The call button only shows when the point has phones.
		callButton.setVisibility(mapObject.getPhones() != null ? View.VISIBLE : View.GONE);

		// The map is ready only later, so map may still be null during the first onResume;
		// drawMarkers and moveCamera check for that.
		mapFragment = new MapSetupFragment(this);
		getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutMapContainer, mapFragment)
				.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsHelper.sendView(this, "/map");
		// Registered before the lookup starts, so a location found right away still reaches the
		// receiver.
		registerReceiver(locationFoundReceiver, new IntentFilter(AppConfig.BROADCAST_GOT_LOCATION));

		refreshLocationButton();
		drawMarkers();
		// Each resume recenters on the point, even after the user moved the camera.
		moveCamera(toLatLng(mapObject.getAddress().getCoordinetes()));
		requestLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(locationFoundReceiver);
		// Stops a lookup still running, so it does not go on while paused.
		if (locationGetter != null) {
			locationGetter.interrupt();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts the calling screen named by the extras, as the details screen does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Instead of going back, the calling screen is started anew from the extras; finish
			// removes this screen and true consumes the key.
			startActivity(Utils.prepateIntentForCallCallingActivity(this, getIntent().getExtras()));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The found location is saved, which broadcasts it to locationFoundReceiver. With no location
	 * at all the user is asked to set it by a tap on the map.
	 */
	private void requestLocation() {
		// onResume calls this each time, so a lookup left running is stopped first and only one
		// runs.
		if (locationGetter != null) {
			locationGetter.interrupt();
		}
		AppLocationListenerImpl listener = new AppLocationListenerImpl(handler, null, null,
				new Runnable() {
					@Override
					public void run() {
						if (UserPrefferences.getLastKnownLocation() == null) {
							DialogTapOnMap.show(UserPrefferences.getLanguage(), MapsActivity.this);
						}
					}
				});
		locationGetter = new LocationGetter(App.context, "Maps location", listener);
		locationGetter.getLastLocation(handler, this, false);
	}

	private void refreshLocationButton() {
		// Both buttons need a location: my location to move to it and directions to start from it.
		boolean hasLocation = UserPrefferences.getLastKnownLocation() != null;
		myLocationButton.setEnabled(hasLocation);
		directionsButton.setEnabled(hasLocation);
	}

	/**
	 * The map is redrawn whole: the point's marker, then my location's when it is known.
	 */
	private void drawMarkers() {
		if (map == null) {
			return;
		}
		// Cleared first so repeated redraws, one per resume or per drawLocationMarkerOf call,
		// don't pile up markers.
		map.clear();
		// The title holds the whole point as JSON; onInfoWindowClick hands it to the details
		// screen as its map_object.
		map.addMarker(new MarkerOptions()
				.position(toLatLng(mapObject.getAddress().getCoordinetes()))
				.title(new Gson().toJson(mapObject))
				.snippet(mapObject.getAddress().getAddressString()));
		Location location = UserPrefferences.getLastKnownLocation();
		if (location != null) {
			map.addMarker(new MarkerOptions()
					.position(new LatLng(location.getLatitude(), location.getLongitude()))
					.title(AppResources.getString(R.string.maps_my_location))
					.snippet(BalloonAdapter.IS_MY_LOCATION_MARKER));
		}
	}

	private void moveCamera(LatLng latLng) {
		if (map != null) {
			// Animated move to zoom level 15; a no-op before the map exists.
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
		}
	}

	private static LatLng toLatLng(Coordinate coordinate) {
		return new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
	}

	@Override
	public void onClick(View v) {
		// Read once per click; only the call button works without a location.
		Location location = UserPrefferences.getLastKnownLocation();
		if (v.getId() == R.id.buttonMapMyLocation && location != null) {
			moveCamera(new LatLng(location.getLatitude(), location.getLongitude()));
		} else if (v.getId() == R.id.buttonMapDirections && location != null) {
			// The statistics event is sent before the navigation app dialog opens.
			CxStatisticsHelper.sendOpenNavigator(this, mapObject.getGaReport());
			// Directions run from my location to the point.
			DialogChooseNavigationApp.show(UserPrefferences.getLanguage(), this,
					new Coordinate(location), mapObject.getAddress().getCoordinetes());
		} else if (v.getId() == R.id.buttonMapCall) {
			Utils.phoneIconClick(UserPrefferences.getLanguage(), this, mapObject.getPhones(), null,
					mapObject, "map");
		}
	}

	/** The marker's info window opens as usual. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	/** After the user agreed in DialogTapOnMap, a tap on the map sets my location. */
	@Override
	public void onMapClick(LatLng point) {
		// Taps only set a location once the preference allows it; otherwise they do nothing.
		if (UserPrefferences.isNeedToTapOnMap()) {
			// The provider name marks the location as set by hand.
			Location location = new Location("map_click");
			location.setLatitude(point.latitude);
			location.setLongitude(point.longitude);
			UserPrefferences.setLastKnownLocation(location);
		}
	}

	/** The point's info window opens its details; my location's opens nothing. */
	@Override
	public void onInfoWindowClick(Marker marker) {
		// Comparing from the constant also handles a marker without a snippet.
		if (!BalloonAdapter.IS_MY_LOCATION_MARKER.equals(marker.getSnippet())) {
			Intent intent = new Intent(this, PosDetailsActivity.class);
			intent.putExtra("calling_activity", 1);
			intent.putExtra("map_object", marker.getTitle());
			startActivity(intent);
		}
	}

	/**
	 * Returns the MapSetupFragment added in onCreate.
	 */
	public static SupportMapFragment getMapFragment(MapsActivity activity) {
		return activity.mapFragment;
	}

	public static void setUiSettings(MapsActivity activity, UiSettings uiSettings) {
		activity.uiSettings = uiSettings;
	}

	public static UiSettings getUiSettings(MapsActivity activity) {
		return activity.uiSettings;
	}

	public static String getMapsTag() {
		return mapsTag;
	}

	/**
	 * Gives classes holding the activity access to the private button refresh.
	 */
	public static void refreshLocationButtonOf(MapsActivity activity) {
		activity.refreshLocationButton();
	}

	/**
	 * Redraws all markers, not only my location's.
	 */
	public static void drawLocationMarkerOf(MapsActivity activity) {
		activity.drawMarkers();
	}
}
