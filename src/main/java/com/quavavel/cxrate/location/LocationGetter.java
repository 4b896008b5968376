/*
 * Gets one device location for an AppLocationListener, using a recent cached fix when one is valid
 * and otherwise asking the GPS and/or network providers under a timer. getLastLocation picks the
 * accurate or non-accurate path from a user preference. Each path reads the last known fix and
 * returns it if isCachedLocationValid accepts it; if not, it schedules a timeout task and posts
 * provider starter runnables to a Handler. The static accessors read and write the listeners,
 * request flags and per-provider fixes, and expose checkFinish. The finish methods prefer
 * gpsLocation over networkLocation, and interrupt() removes provider updates and cancels the
 * timer.
 */
package com.quavavel.cxrate.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.CheckUtils;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.listeners.AppLocationListener;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.LocationFallbackTask;
import unnamed.LocationTimeoutTask;
import unnamed.NetworkLocationStarter;
import unnamed.GpsLocationStarter;

public class LocationGetter {
	
	private static final String logTag = LocationGetter.class.getSimpleName();
	
	/**
	 * Makes the next isCachedLocationValid call reject the cache. That call also resets the flag,
	 * so it takes effect only once.
	 */
	public static boolean isLocationSettingsChanged = false;
	
	private AppLocationListener listener = null;
	private LocationManager locationManager;
	
	private TimerTask timeoutTask = null;
	private Timer timer = null;
	private Location currentLocation;
	
        /**
         * The provider listeners, request flags and per-provider fixes are set only through the
         * static accessors at the end; interrupt removes whichever listeners are set.
         */
        private LocationListener networkListener, gpsListener; 
    private boolean 
        isGpsEnabled, isNetworkEnabled,
        networkRequested = false,
        gpsRequested = false;
    
    private Location 
        gpsLocation=null, 
        networkLocation=null;
        
	/**
	 * Set once a result has been delivered; after that, checkFinish returns without doing
	 * anything.
	 */
	private boolean finished = false;
	private String logPrefix;
	
	public LocationGetter(Context context, String pref, AppLocationListener appLocationListeber){
	    this.logPrefix = pref;
	    // Each provider counts as enabled only if the device has it and it is switched on. Both
	    // flags are computed once, here, and never updated later.
	    isGpsEnabled = 
        	CheckUtils.isHasGps(context)
        		? CheckUtils.isGpsLocationProviderEnabled(context) 
        			: false;
	        	isNetworkEnabled = 
        	CheckUtils.isHasNetworkGps(context)
        		? CheckUtils.isNetworkLocationProviderEnabled(context) 
        			: false;
		this.listener = appLocationListeber;
	}

	
	/**
	 * Synchronized so two provider callbacks cannot both report a result. When not on 3G and a
	 * listener exists, it reports whatever fix is present right now (GPS first, possibly null).
	 * Otherwise it reports only after neither provider is still marked as requested.
	 */
	private synchronized void checkFinish() {
        //провериим что locationFinished еще не вызвали.
        if (finished) return;;
        
	    if (!CheckUtils.isConnectionTo3g(App.getInstance())) {
	        //если не 3G - возвращаем то, что успели получить
	        Location loc = gpsLocation != null ? gpsLocation : networkLocation;
	        if (listener != null) {
	            listener.onLocationChanged(loc);
	            interrupt();
	            finished = true;
	            interrupt();
	            return;
	        }
	    }	    

        if (!gpsRequested && !networkRequested)
            finishLocationGetter();
	    
	}
	
	public void finishLocationGetter() {
	    // Reports GPS over network and may report null. Unlike checkFinish it does not look at
	    // finished, and with no listener it does nothing at all.
	    Location loc = gpsLocation != null ? gpsLocation : networkLocation;
	    if (listener != null) {
	        listener.onLocationChanged(loc);
	        finished = true;
	        interrupt();
	    }
	}
	
	/**
	 * Отдаёт полученный локейшн, а если его нет - ошибку с указанной причиной
	 */
	public static void finishWithReason(LocationGetter locGetter, ResultReason reason) {
	    // Unlike the other finish paths, a missing fix is reported as onError with the given
	    // reason instead of as a null location. interrupt runs even when there is no listener.
	    Location loc;
	    if (locGetter.gpsLocation != null) {
	        loc = locGetter.gpsLocation;
	    } else {
	        loc = locGetter.networkLocation;
	    }
	    if (locGetter.listener != null) {
	        if (loc != null) {
	            locGetter.listener.onLocationChanged(loc);
	        } else {
	            locGetter.listener.onError(reason);
	        }
	    }
	    locGetter.interrupt();
	}

	
	/**
	 * This is the only place locationManager is assigned, so interrupt removes provider updates
	 * only after this method has run at least once.
	 */
	public Location getLastKnownLocation(Context context) {
		if (locationManager == null) 
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Location gpsLocation=null;
        // An exception from one provider is printed and treated as no fix, so the other provider
        // is still read.
        try {
            gpsLocation=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Location networkLocation=null;
        try {
            networkLocation=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Loger.i(logTag, logPrefix + "lastNetworklocation: " + networkLocation);
		Loger.i(logTag, logPrefix + "lastGPSlocation: " + gpsLocation);
		
		Location location;
		// When both fixes exist, isBetterLocation decides between them. When neither exists, the
		// fix stored in preferences is used, and that can also be null.
		if(networkLocation == null){
			location = gpsLocation;
		} else {
			location = isBetterLocation(context, networkLocation, gpsLocation) ? networkLocation : gpsLocation;
		}
		if (location == null) {
			location = UserPrefferences.getLastKnownLocation();
		}
		return location;
	}

	/**
	 * The force flag makes isCachedLocationValid reject the cache on whichever path is chosen.
	 */
	public void getLastLocation(Handler handler, Context context, boolean force){
	    if (UserPrefferences.isNeedUseAccurateLocation()) {
	    	getLastAccurateLocation(handler, context, force);
	    } else {
	    	getLastNonAccurateLocation(handler, context, force);
	    }
	}
	
	public void getLastNonAccurateLocation(Handler handler, Context context, boolean force) {
		// With no location hardware, the stored fix is cleared, the time of the null result is
		// saved, and null is reported right away.
		if(!CheckUtils.isHasHardwareLocation(context)){
			//not avalible
			saveNullLocation();
			if (listener != null) listener.onLocationChanged(null);
			return; 
		}	
		
		currentLocation = getLastKnownLocation(context);
		
		/* if cache location is not OK */
		if (!isCachedLocationValid(context, force, currentLocation)) { 
		    // Computing the delay may call onError(LOCATION_IMPROVE) on 3G, and that happens here
		    // even when the network provider turns out to be disabled.
		    long timeOut  = getFallbackDelay(context);		    
            
			if (isNetworkEnabled) {
        		//если есть сеть, ждём сеть или тайм aут
				timeoutTask = new LocationFallbackTask(this, context);
	            timer = new Timer();
	            timer.schedule(timeoutTask, timeOut);
				requestNetwork(handler);
        	} else {
        		disableProvidersAction();
        	}
        	  		
		} else { //если кэш ок
            saveLastKnownLocationAndInterrupt(currentLocation);
		}       	
	}
	
	public void getLastAccurateLocation (Handler handler, Context context, boolean force){	    
		if (!CheckUtils.isHasHardwareLocation(context)) {
			saveNullLocation();
			if (listener!=null)
				listener.onLocationChanged(null);
			
			return; 
		}		
				
		currentLocation = getLastKnownLocation(context);
        
		/* if cache location is not OK */
		if (!isCachedLocationValid(context, force, currentLocation)) {
    	    // With neither provider on, this clears the stored fix and reports null, and adds the
    	    // providers-disabled error if the user preference asks for that dialog.
    	    if (!isGpsEnabled && !isNetworkEnabled) {
                disableProvidersAction();
                return;
    	    }

    	    long timeOut  = getFallbackDelay(context);
    	    if (listener != null)
    	        listener.onBeforeDetermineLocation();
    	    
            // Network only waits the fallback delay (5 s off 3G, 10 s on 3G with a listener); any
            // setup that includes GPS waits 20 s. Since both-off has already returned above, the
            // three branches cover every remaining case.
            long waitForLocationTimeout = 0;
            if (!isGpsEnabled & isNetworkEnabled)
                waitForLocationTimeout = timeOut;
            else if (isGpsEnabled & !isNetworkEnabled)
                waitForLocationTimeout = 20*1000;
            else if (isGpsEnabled & isNetworkEnabled)
                waitForLocationTimeout = 20*1000;
            
            timeoutTask = new LocationTimeoutTask(this, context);
            timer = new Timer();
            timer.schedule(timeoutTask, waitForLocationTimeout);
        	
            // Both providers can be requested at the same time; each starter runnable is posted to
            // the handler's thread.
            if (isGpsEnabled)
                requestGPS(handler);

            if (isNetworkEnabled)
                requestNetwork(handler);
       	
		} else { //если кэш ок
	        saveLastKnownLocationAndInterrupt(currentLocation);
        }         
	}

	/**
	 * On 3G with a listener the delay is 10 s and the listener receives LOCATION_IMPROVE. On 3G
	 * with no listener it is 0, so the scheduled task runs almost at once. Otherwise it is 5 s.
	 */
	private long getFallbackDelay(Context context) {
	    long timeout = 0;
	    if (CheckUtils.isConnectionTo3g(context)) {
	        if (listener != null) {
		        timeout = 1000 * 10;
	            listener.onError(ResultReason.LOCATION_IMPROVE);
	        }
	    } else {
	        timeout = 1000 * 5;		                    
	    }
	    return timeout;
	}
	
	/**
	 * Also stores the time of this null result, which lets isCachedLocationValid accept a null
	 * cache for the next 20 s.
	 */
	public void saveNullLocation() {
		interrupt();
		
		UserPrefferences.setLastKnownLocation(null);
		UserPrefferences.setLastLocationNullUpdateTime();
    }
	
	public void disableProvidersAction() {
        interrupt();
        
        UserPrefferences.setLastKnownLocation(null);
        UserPrefferences.setLastLocationNullUpdateTime();
        
        if (listener != null) {        
            listener.onLocationChanged(null);
            if (UserPrefferences.isNeedShowLocationProvidersDisableDialog())
                listener.onError(ResultReason.LOCATION_PROVIDERS_DISABLED);
        }        
    }	
	
	public void requestNetwork(Handler handler){
        // If posting throws, the request is marked as not pending and checkFinish decides whether
        // to report now.
        try {
            handler.post(new NetworkLocationStarter(this));
        } catch (Exception e) {
            e.printStackTrace();
            networkRequested = false;
            checkFinish();    
        }
    }
	
	public void requestGPS(Handler handler){
        try {
            handler.post(new GpsLocationStarter(this));
        } catch (Exception e) {
            e.printStackTrace();
            gpsRequested = false;
            checkFinish();    
        }
    }

	/**
	 * Stores the fix in preferences before reporting it, so a later getLastKnownLocation can fall
	 * back to it.
	 */
	public void saveLastKnownLocationAndInterrupt(Location currentLocation) {
		UserPrefferences.setLastKnownLocation(currentLocation);
		if (listener != null) {
			listener.onLocationChanged(currentLocation);
		}
		interrupt();
	}

	/**
	 * Every step checks for null, so it can run before any request or more than once. A cancelled
	 * Timer cannot schedule again, which is why each request path creates a new one.
	 */
	public void interrupt() {
		if(locationManager != null){
			if (gpsListener != null) 
				locationManager.removeUpdates(gpsListener);
			
			if (networkListener != null)
				locationManager.removeUpdates(networkListener);
		}
		if(timeoutTask != null) {
			timeoutTask.cancel();
		}
		if(timer != null) {
			timer.cancel();
		}
	}
	
	
	/** Determines whether one Location reading is better than the current Location fix
	 * @param location  The new Location that you want to evaluate
	 * @param currentBestLocation  The current Location fix, to which you want to compare the new one
	 */
	protected boolean isBetterLocation(Context context,  Location location, Location currentBestLocation) {
	    // Returns true when there is no current fix. With a 60000 ms cache timing: a fix 70 s
	    // newer wins outright, and one 70 s older loses. A fix 10 s newer but 50 m less accurate
	    // wins only when it comes from the same provider.
	    boolean isBetterLocation = true;
	    if (currentBestLocation != null) {
	        int locationCacheTiming = UserPrefferences.getLocationCacheTiming(context);
	    	
	        // The cache timing is compared with differences of Location.getTime values, so it is
	        // measured in milliseconds.
	        boolean isSignificantlyNewer = location.getTime() - currentBestLocation.getTime() > locationCacheTiming;
	        boolean isSignificantlyOlder = location.getTime() - currentBestLocation.getTime() < -locationCacheTiming;
    		final boolean isNewer = location.getTime() - currentBestLocation.getTime() > 0;
	        
	    	// If it's been more than the cache timing since the current location, use the new location
	        // because the user has likely moved
	        if (!isSignificantlyNewer) {
	            // If the new location is more than the cache timing older, it must be worse
	            isBetterLocation &= !isSignificantlyOlder;
	            
		        // Check whether the new location fix is more or less accurate
		        final int accuracyDelta = 
		        		(int) (location.getAccuracy() - currentBestLocation.getAccuracy());
		        final boolean isLessAccurate = accuracyDelta > 0;
		        final boolean isMoreAccurate = accuracyDelta < 0;
		        // accuracyDelta is truncated to whole metres; a fix more than 200 m worse counts
		        // as significantly less accurate.
		        final boolean isSignificantlyLessAccurate = accuracyDelta > 200;
		        // isSignificantlyLessAccurate - погрешнось не должна быть слишком большой, если позиция одинаковая
		        boolean isFromSameProvider = 
		                location.getProvider() == null 
		                        ? currentBestLocation.getProvider() == null 
		                        : location.getProvider().equals(currentBestLocation.getProvider());
		        
		        //если локация себя показывает лучше или(сейчас и точно что с тех пор переместились и не точно),
		        // или (с тех пор переместились и точно и от одинакового провайдера)
                isBetterLocation &= isMoreAccurate 
                     || (isNewer && !isLessAccurate) 
                     || (isNewer && !isSignificantlyLessAccurate && isFromSameProvider);
	        }
	    }
	    return isBetterLocation;
	}
	
	/**
	 * A pending settings change rejects the cache, and clears the flag, even when force is false.
	 * Otherwise force rejects the cache, a present fix is valid while it is younger than the cache
	 * timing, and a null fix is accepted if the last null result was saved less than 20 s ago.
	 */
	private static boolean isCachedLocationValid(Context context, boolean force, Location location) {
		boolean isValid = false;
		if (isLocationSettingsChanged){
			isLocationSettingsChanged = false;
			return isValid;
		}
		if(!force) {
			if(location != null){
				isValid = ((System.currentTimeMillis() - location.getTime())
				    < UserPrefferences.getLocationCacheTiming(context));
			} else {
				isValid = System.currentTimeMillis() - UserPrefferences
						    .getLastLocationNullUpdateTime() < 20000; //== 20 сек. при последнем false локэйшне
			}
		}
		return isValid;
	}
	
	/**
	 * The static accessors below read and write private state on the given instance; none of them
	 * is synchronized, unlike checkFinish.
	 */
	public static boolean isNetworkEnabled(LocationGetter locGetter) {
		return locGetter.isNetworkEnabled;
	}
	
	public static boolean isGpsEnabled(LocationGetter locGetter) {
	    return locGetter.isGpsEnabled;
	}
	
	
	
	public static LocationManager getLocationManager(LocationGetter locGetter) {
	    return locGetter.locationManager;
	}
		
	
	public static AppLocationListener getListener(LocationGetter locGetter) {
		return locGetter.listener;
	}

    public static LocationListener getGpsListener(LocationGetter locGetter) {
        return locGetter.gpsListener;
    }

    public static void setGpsListener(LocationGetter locGetter, LocationListener gpsListener) {
        locGetter.gpsListener = gpsListener;
    }
    
    public static LocationListener getNetworkListener(LocationGetter locGetter) {
        return locGetter.networkListener;
    }

    public static void setNetworkListener(LocationGetter locGetter, LocationListener networkListener) {
        locGetter.networkListener = networkListener;
    }	

    public static boolean isNetworkRequested(LocationGetter locGetter) {
        return locGetter.networkRequested;
    }

    public static void setNetworkRequested(LocationGetter locGetter, boolean networkRequested) {
    	locGetter.networkRequested = networkRequested;
    }

    public static boolean isGpsRequested(LocationGetter locGetter) {
        return locGetter.gpsRequested;
    }

    public static void setGpsRequested(LocationGetter locGetter, boolean gpsRequested) {
    	locGetter.gpsRequested = gpsRequested;
    }
    public static Location getGpsLocation(LocationGetter locGetter) {
        return locGetter.gpsLocation;
    }

    public static void setGpsLocation(LocationGetter locGetter, Location gpsLocation) {
    	locGetter.gpsLocation = gpsLocation;
    }

    public static Location getNetworkLocation(LocationGetter locGetter) {
        return locGetter.networkLocation;
    }

    public static void setNetworkLocation(LocationGetter locGetter, Location networkLocation) {
    	locGetter.networkLocation = networkLocation;
    }
    
    public static void checkFinish(LocationGetter locGetter) {
        locGetter.checkFinish();
    }

	public static String getLogTag() {
		return logTag;
	}
	
	public static String getLogPrefix(LocationGetter locGetter) {
		return locGetter.logPrefix;
	}

	public static Location getCurrentLocation(LocationGetter locGetter) {
		return locGetter.currentLocation;
	}
}
