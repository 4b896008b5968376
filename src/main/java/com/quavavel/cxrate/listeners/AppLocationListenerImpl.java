/*
 * Turns location callbacks into UI work by posting the Runnables given to the constructor onto a
 * Handler, so they run on that Handler's thread. Every callback posts only while uiLocked is
 * false, and lockUI sets it permanently because nothing clears it. onLocationChanged writes the
 * fix to UserPrefferences before that check, so the stored location is updated even after locking.
 * errorTask receives its ResultReason through setArgs just before it is posted.
 */
package com.quavavel.cxrate.listeners;

import android.location.Location;
import android.os.Handler;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.ResultReason;

import java.sql.Time;

public class AppLocationListenerImpl implements AppLocationListener {

    private static final String LOG_TAG = AppLocationListenerImpl.class
            .getSimpleName();
    /**
     * Starts false, and lockUI sets it to true. No method in this class resets it.
     */
    private boolean uiLocked;
    /**
     * Only appears in the log text, and this class never assigns it, so it logs as empty.
     */
    private String provider = "";
    private Runnable beforeDetermineTask = null;
    private AppRunnable errorTask = null;
    private Runnable locationTask = null;
    private Handler handler = null;

    public AppLocationListenerImpl( Handler handler,
                                    Runnable beforeDetermineTask,
                                    AppRunnable errorTask,
                                    Runnable locationTask ) {
        this.handler = handler;
        this.errorTask = errorTask;
        this.beforeDetermineTask = beforeDetermineTask;
        this.locationTask = locationTask;
    }

    @Override
    public void onBeforeDetermineLocation() {
        Loger.e(LOG_TAG,  "== !!!!! onBeforeDetermineLocation !!!! ===" );
        // Posts only if the UI is not locked and a task was supplied.
        if ( !uiLocked && beforeDetermineTask != null ) {
            handler.post( beforeDetermineTask );
        }
    }

    @Override
    public void onError( ResultReason reason ) {
        Loger.e(
                LOG_TAG, "===== !!!!!!! onErrorTask, reason:" + reason.name() + " !!!!!!! =========" );

        // The reason is set on the one errorTask instance and then posted, so the task reads it
        // when the Handler runs it.
        if ( !uiLocked && errorTask != null && handler != null ) {
            errorTask.setArgs( reason );
            Loger.i(
                    LOG_TAG, "===== !!!!!!! onErrorTask task execution, reason:" + reason.name() + " !!!!!!! =========" );
            handler.post( errorTask );
        }
    }


    @Override
    public void onLocationChanged( Location location ) {
        // Stored even when location is null and even while the UI is locked.
        UserPrefferences.setLastKnownLocation(location);
        if (location != null) {
            Loger.i(
                    LOG_TAG,
                    "======= DEVICE LOCATION ========\n"
                            + "PROVIDER: " + provider + "\n"
                            + "LNG: " + location.getLongitude() + "\n"
                            + "LAT: " + location.getLatitude() + "\n"
                            + "TIME: " + new Time(location.getTime()) + "\n"
                            + "================================");
        } else {
            // A null fix is not logged as coordinates. Instead the time of the null update is
            // recorded in preferences.
            UserPrefferences.setLastLocationNullUpdateTime();
            Loger.i( LOG_TAG, "======= DEVICE LOCATION ======== NULL" );
        }
        // locationTask is posted for both null and non-null fixes, so it has to read the stored
        // location itself.
        if ( !uiLocked && locationTask != null ) {
            handler.post( locationTask );
        }
    }

    @Override
    public void lockUI() {
        uiLocked = true;
    }
}
