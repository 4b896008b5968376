/*
 * Callbacks for a location lookup: start, a new fix, an error, and locking out further UI work.
 */
package com.quavavel.cxrate.listeners;

import android.location.Location;

import com.quavavel.cxrate.emums.ResultReason;

public interface AppLocationListener {

    void onBeforeDetermineLocation();

    void onLocationChanged(Location location);

    void lockUI();

    void onError(ResultReason reason);

}
