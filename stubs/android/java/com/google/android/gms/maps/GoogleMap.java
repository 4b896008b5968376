package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GoogleMap of the Google Maps Android API v2, for this app's build and runs. It draws
 * nothing: it keeps the markers, camera, settings and listeners it is given, turns the user's taps
 * (tapMap, tapMarker, tapInfoWindow) into the listener calls the real map makes, and builds the info
 * window with the app's adapter, so a test can read all of it back.
 */
public final class GoogleMap {

	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private boolean myLocationEnabled = false;
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);

	private OnMarkerClickListener onMarkerClickListener;
	private OnMapClickListener onMapClickListener;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;

	private Marker infoWindowMarker;
	private View infoWindow;

	GoogleMap() {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void clear() {
		markers.clear();
		infoWindowMarker = null;
		infoWindow = null;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public void animateCamera(CameraUpdate update) {
		cameraPosition = new CameraPosition(update.target, update.zoom);
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	/** The markers on the map, in the order they were added. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** The info window shown (what the adapter made), or null. */
	public View getInfoWindow() {
		return infoWindow;
	}

	/** Shows the marker's info window: the adapter's window, else its contents. For Marker. */
	public void showInfoWindow(Marker marker) {
		View window = null;
		if (infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoWindow(marker);
			if (window == null) {
				window = infoWindowAdapter.getInfoContents(marker);
			}
		}
		infoWindowMarker = marker;
		infoWindow = window;
	}

	/** The user taps the map at point: the info window closes and the map click listener hears it. */
	public void tapMap(LatLng point) {
		infoWindowMarker = null;
		infoWindow = null;
		if (onMapClickListener != null) {
			onMapClickListener.onMapClick(point);
		}
	}

	/**
	 * The user taps a marker: unless the marker click listener consumes it, the camera moves to the
	 * marker and its info window shows.
	 */
	public void tapMarker(Marker marker) {
		if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
			cameraPosition = new CameraPosition(marker.getPosition(), cameraPosition.zoom);
			marker.showInfoWindow();
		}
	}

	/** The user taps the info window shown, if any. */
	public void tapInfoWindow() {
		if (infoWindowMarker != null && onInfoWindowClickListener != null) {
			onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
		}
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}
}
