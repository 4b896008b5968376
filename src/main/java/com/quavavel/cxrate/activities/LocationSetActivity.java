/*
 * Lets the user pick a location on a map and save it as the last known location. onCreate gets the
 * map from its fragment and routes taps to onMapClick. onResume reloads the stored location, marks
 * it and zooms in, or shows a wide view when none exists. A tap replaces selectedLocation and its
 * marker; Confirm stores it through UserPrefferences and closes, while Back leaves without saving
 * and starts an intent built from this screen's extras.
 */
package com.quavavel.cxrate.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quavavel.cxrate.App;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;

public class LocationSetActivity extends CxActivity implements OnClickListener, OnMapClickListener {
	
	private static final String locationTag = LocationSetActivity.class.getSimpleName();

	private Button confirmButton;
	private UiSettings uiSettings;

	/**
	 * Null until a location is loaded or tapped; Confirm refuses to save while it is null.
	 */
	private Location selectedLocation = null;
	
	private GoogleMap map;
	
	private Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.activity_location_set);
        
        App.addActivity(this);
        
        activity = this;
        
        confirmButton = (Button) findViewById(R.id.buttonLoction);
        confirmButton.setOnClickListener(this);
        
        
        
        // map starts null, so this set-up runs once per instance; it enables the my-location
        // button and layer and sends taps to onMapClick.
        if (map == null) {
            map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.location_map)).getMap();
            uiSettings = map.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(true);
            map.setMyLocationEnabled(true);
            
            map.setOnMapClickListener(this);
        }
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView(this, "/location_set");
        
        // Reloaded on every resume, so an unconfirmed tap is replaced by the stored location when
        // the screen comes back.
        selectedLocation = UserPrefferences.getLastKnownLocation();
        
        if (selectedLocation!=null) {
            LatLng latLng = new LatLng(selectedLocation.getLatitude(),selectedLocation.getLongitude());
            showMapItemOnMap(latLng);
            // Zoom 13 centres closely on a known spot; the fallback below uses 4.
            moveCamera(latLng, 13);
        } else {
        	// No known location: show a wide default view
            LatLng latLng = new LatLng(50.087731,32.067895);
            moveCamera(latLng, 4);
        }
    }

    private void moveCamera(LatLng latLng, float zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        map.animateCamera(cameraUpdate);
    }

    
    @Override
    protected void onPause() {
        super.onPause();
        Loger.i(locationTag, "onPause");
    }

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	 
	    	 Bundle extras = getIntent().getExtras();
	    	 
	    	 // Back saves nothing; it starts an intent built from this screen's own extras, then
	    	 // closes.
	    	 Intent intent = Utils.prepateIntentForCallCallingActivity(this, extras);
		     startActivity(intent);
		     
		     finish();
	    	 
	    	 return true;
	     } else {
	         return super.onKeyDown(keyCode, event);
	     }
	}
	
	

    public void showMapItemOnMap(LatLng latLng) {
        if (latLng!=null) {
	        // Clearing first keeps a single marker on the map.
	        map.clear();
	        map.addMarker(new MarkerOptions()
	                .position(latLng)
	                .title("Your location"));
        }
    }

	@Override
	public void onClick(View v) {
		if (v.getId()==confirmButton.getId()) {
			if (selectedLocation!=null) {
				UserPrefferences.setLastKnownLocation(selectedLocation);
				finish();
			} else {
				Toast.makeText(this, "Please, click on map", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onMapClick(LatLng point) {
		// Builds a Location from the tapped point with provider name map_click; only latitude and
		// longitude are set.
		Location loc = new Location("map_click");
		loc.setLatitude(point.latitude);
		loc.setLongitude(point.longitude);
		selectedLocation = loc; 
		if (selectedLocation!=null) showMapItemOnMap(point);
	}

}
