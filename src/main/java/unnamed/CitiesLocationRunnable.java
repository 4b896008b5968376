package unnamed;

import android.location.Location;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.settings.SettingsCitiesFragment;

public final class CitiesLocationRunnable implements Runnable{
    
    final SettingsCitiesFragment fragment;

    public CitiesLocationRunnable(SettingsCitiesFragment fragment) {
	this.fragment = fragment;
    }

    /**
     * Stops any running location getter, then applies the stored last location. With no getter,
     * the stored location is applied anyway.
     */
    @Override
    public void run() {
	// Interrupt locationGetter - the last known location from UserPrefferences is used instead
	    if(SettingsCitiesFragment.getLocationGetter(fragment) != null)
		SettingsCitiesFragment.getLocationGetter(fragment).interrupt();
		// Getting location from UserPrefferences
		Location location = UserPrefferences.getLastKnownLocation();
		
		// Apply location!
		SettingsCitiesFragment.applyLocation(fragment, location);
    }

}
