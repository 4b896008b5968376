/*
 * Application subclass that sets up ACRA crash reporting at process start, then initializes the
 * static helpers with the application context and exposes itself through a static instance. It
 * lazily creates a shared five-thread executor and an image cache. It keeps weak references to
 * low-memory listeners and live activities, dropping cleared references while walking either list.
 * AppConfig's static fields call App.getInstance(), so the instance must be set before AppConfig
 * is first loaded.
 */
package com.quavavel.cxrate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.quavavel.cxrate.view.MapButton;
import com.quavavel.cxrate.view.async.ImageCache;
import com.quavavel.cxrate.view.async.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

import unnamed.PoolThreadFactory;

/**
 * Crash reports go out as JSON by HTTP PUT to the form URI with basic authentication, and the user
 * sees only a toast.
 */
@ReportsCrashes(
        formKey = "",
        resToastText = R.string.error_force_close,
        httpMethod = org.acra.sender.HttpSender.Method.PUT,
        mode = ReportingInteractionMode.TOAST,
        formUri = "https://acra.rates-service.example:5984/acra-reports/_design/acra-storage/_update/report",
        formUriBasicAuthLogin = "reporter",
        formUriBasicAuthPassword = "YOUR_ACRA_PASSWORD",
        reportType = org.acra.sender.HttpSender.Type.JSON,
        forceCloseDialogAfterToast = false
)
public class App extends Application {
    private static final String logTag = App.class.getSimpleName();
    public static final int LOGIN_REQUEST_CODE = 200;
    public static final int LOGIN_NOT_MADE = 100;

    public static final int CURRENCY_REPORT_REQUEST_CODE = 210;
    public static final int CURRENCY_REPORT_SENT = 102;
    public static final int CURRENCY_REPORT_NOT_SENT = 101;

    public static Context context;
    
    public static List<String> rateWithoutDistance = new ArrayList<String>();

    /**
     * Weak references keep this list from holding finished activities in memory.
     */
    private static List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        // A failing ACRA.init is printed and ignored, so startup continues without crash
        // reporting.
        try {
        	ACRA.init(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // Set before AppConfig.init runs, because AppConfig's static initializers call
        // getInstance().getPackageName().
        instance = this;
        Utils.init(context = getApplicationContext());
        UserPrefferences.init(context);
        AppResources.initTypeFaces(context);
        AppConfig.init(context);
        
        ImageLoader.clearMessInCache();
        MapButton.setHasHardwareLocation(CheckUtils.isHasHardwareLocation(context));
        CheckUtils.checkForConnection(context);
    }

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    private ExecutorService executor;
	public static boolean isInMemory = false;
    
    public ExecutorService getExecutor() {
        if (executor == null) {
            // Created on first request with five threads from the shared PoolThreadFactory, then
            // reused.
            executor = Executors.newFixedThreadPool(5, threadFactory);
        }
        
        return executor;
    }

    private static final ThreadFactory threadFactory = new PoolThreadFactory();
        
    private ImageCache imageCache;
    
    public ImageCache getImageCache() {
    	if (imageCache == null) {
    		imageCache = new ImageCache(this);
    	}
    	
    	return imageCache;
    }

    public Class<?> getHomeActivityClass() {
        return null;
    }

    public Intent getMainApplicationIntent() {
        return null;
    }

    private ArrayList<WeakReference<App$OnLowMemoryListener>> lowMemoryListeners = new ArrayList<WeakReference<App$OnLowMemoryListener>>();

    /**
     * Null is ignored, and registering the same listener twice adds two entries.
     */
    public void registerOnLowMemoryListener(App$OnLowMemoryListener onLowMemoryListener) {
        if (onLowMemoryListener != null) {
            lowMemoryListeners.add(new WeakReference<App$OnLowMemoryListener>(onLowMemoryListener));
        }
    }

    /**
     * Walks by index and advances only when nothing was removed, so the entry shifted into slot i
     * is checked too. Every entry for the listener goes, which undoes a duplicate registration,
     * and cleared references are dropped along the way.
     */
    public void unregisterOnLowMemoryListener(App$OnLowMemoryListener onLowMemoryListener) {
        if (onLowMemoryListener != null) {
            int i = 0;
            while (i < lowMemoryListeners.size()) {
                App$OnLowMemoryListener l = lowMemoryListeners.get(i).get();
                if (l == null || l == onLowMemoryListener) {
                    lowMemoryListeners.remove(i);
                } else {
                    ++i;
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Listeners are called in registration order, and entries whose referent was collected are
        // removed instead of called.
        int i = 0;
        while (i < lowMemoryListeners.size()) {
            App$OnLowMemoryListener l = lowMemoryListeners.get(i).get();
            if (l == null) {
                lowMemoryListeners.remove(i);
            } else {
                l.onLowMemoryReceived();
                ++i;
            }
        }
    }
	/**
	 * Finishes every activity still referenced, ignoring any exception. Entries stay in the list
	 * until pruneActivities sees them finishing.
	 */
	public static void selfKill() {
			try {
				if (!activities.isEmpty()) {
					for (WeakReference<Activity> ref: activities) {
						Activity activity = ref.get();
						if (activity != null) {
							activity.finish();
						}
					}
				}
		} catch (Exception e) {
		}
	}
	
	public static void addActivity(Activity activity) {
		// Pruning before each add keeps the list from growing with cleared or finishing entries.
		pruneActivities();
		activities.add(new WeakReference<Activity>(activity));
	}
	
	private static void pruneActivities() {
		for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext();) {
			Activity a = it.next().get();
			if (a == null || a.isFinishing()) {
				it.remove();
			}
		}
	}
	
    /**
     * True while any live, unfinished activity is in the list; cleared or finishing entries are dropped.
     */
    public static boolean isOnFocus() {
       pruneActivities();
       return (activities.size() > 0);
    }

}
