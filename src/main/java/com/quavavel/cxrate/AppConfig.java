/*
 * Central configuration holding fixed constants: server endpoints, cache and location timings,
 * widget frequencies and broadcast action names. Its getters pass the built-in production values
 * to UserPrefferences, which returns the final endpoint or URL prefix. init must run with a
 * context to load the analytics id and dimension sizes, and before that those getters return null
 * or 0. The broadcast names are built from App.getInstance() during class initialization, so the
 * class can load only after App.onCreate has set the instance. getValidPeriod looks up a Mode
 * through a lazily built ordinal table.
 */
package com.quavavel.cxrate;

import android.content.Context;

import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.development.MockPoster;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.web.Poster;
import com.quavavel.cxrate.web.Requestable;
import com.quavavel.cxrate.web.params.Mode;

import java.io.File;

public class AppConfig {
	
	public static final String CXRATE_UNIQUE_PREFIX = "com.quavavel.cxrate.ukraine";
	public static final String VERSION_CODE_APP_TYPE_PREFIX = "800"; 

	public static final String CXRATE_PACKAGENAME_FOR_DB = CXRATE_UNIQUE_PREFIX;
	public static final String FACEBOOK_LINK_FOR_APP = "fb://profile/YOUR_FACEBOOK_PAGE_ID";
	public static final String DEV_SERVER_API_ENDPOINT     = "https://dev.rates-service.example/ws";
	public static final String API_SERVER_API_ENDPOINT	      = "https://api.rates-service.example/ws";

	public static final String DEV_SERVER_CONNECT_ENDPOINT     = "https://dev.rates-service.example/connect/mobile";
	public static final String API_SERVER_CONNECT_ENDPOINT     = "https://api.rates-service.example/connect/mobile";
	
	public static final String DEV_SERVER_LOGO_URL_PREFIX = "http://dev.rates-service.example/uploads/org/logos/big_";
	public static final String DEV_SERVER_BRANDED_RES_URL_PREFIX 	= "";
	
	public static final String API_SERVER_LOGO_URL_PREFIX = "http://api.rates-service.example/uploads/org/logos/big_";
	public static final String API_SERVER_BRANDED_RES_URL_PREFIX 	= "";

	public static final String DEV_SERVER_AVATAR_URL_PREFIX    = "";
	public static final String API_SERVER_AVATAR_URL_PREFIX     = "";

	public static final String LOGO_DIR_FILE_PATH							= "logos";
	
	/**
	 * 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours, which the nearest and cities periods reuse.
	 */
	public static final long VALID_TIME_PERIOD = 2 * 60 * 60 * 1000;
	public static final long VALID_NEAREST_TIME_PERIOD = VALID_TIME_PERIOD;
	public static final long VALID_CITIES_TIME_PERIOD = VALID_TIME_PERIOD;
	/**
	 * These location timeouts are milliseconds: 20 * 1000 = 20,000.
	 */
	public static final long TIME_LOCATION_NULL_VALID_20_SEC = 20 * 1000;
	public static final long TIME_DETERMINING_LOCATION_5_SEC = 5 * 1000;
	public static final long TIME_DETERMINING_LOCATION_10_SEC = 10 * 1000;
	public static final long TIME_DETERMINING_LOCATION_20_SEC = 20 * 1000;
	public static final String EMAIL_CXRATE_INFO = "info@rates-service.example";
	public static final int UKNOWN_QUANTITY = -1;

    public static final double VALID_COORDINADE_DELTA = 0.006944445;
   
    public static final double MAX_DISTANCE_IN_APP = 1000.0;
	public static final float UKNOWN_DISTANCE = -1f;
	public static final boolean IS_UNDER_DEVELOPMENT = false;
	
	// Lazily built lookup from Mode ordinals to the switch indexes used by getValidPeriod
	private static int getModeIndexes()[] {
		if (modeIndexes == null) {
				// Sized by the current Mode enum so every ordinal has a slot. Modes not assigned
				// below keep 0 and fall to the default case.
				modeIndexes = new int[Mode.values().length];
			// Each assignment has its own try, so a Mode constant absent at runtime
			// (NoSuchFieldError) leaves only its slot at 0 instead of aborting the table.
			try {
				modeIndexes[Mode.ADD_FEEDBACK.ordinal()] = 17;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.ANY_POS_BY_RATE.ordinal()] = 8;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.APP_REPORT.ordinal()] = 10;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.ATM.ordinal()] = 13;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.CITIES.ordinal()] = 4;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.DISLIKES.ordinal()] = 16;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.LIKES.ordinal()] = 15;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.NEAREST.ordinal()] = 6;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.ORGS.ordinal()] = 1;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.POS.ordinal()] = 2;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.POS_INFO.ordinal()] = 12;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.RATES.ordinal()] = 3;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.REPORT_RATE.ordinal()] = 18;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.STATISTIC_REPORT.ordinal()] = 11;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.TASKS.ordinal()] = 5;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.TASK_REPORT.ordinal()] = 9;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.VERSIONS.ordinal()] = 14;
			} catch (NoSuchFieldError exc) {
			}
			try {
				modeIndexes[Mode.WIDGET.ordinal()] = 7;
			} catch (NoSuchFieldError exc) {
			}
		}
		return modeIndexes;
	}

    public static final Country COUNTRY = Country.UKRAINE;

	public static final int[] WIDGET_UPDATE_FREQUENCIES = { 
			3600000, 
			10800000, 
			21600000, 
			43200000, 
			86400000 };

	/**
	 * Picks the last and largest entry, 86400000.
	 */
	public static final int WIDGET_UPDATE_FREQUENCY_DEFAULT = WIDGET_UPDATE_FREQUENCIES[WIDGET_UPDATE_FREQUENCIES.length - 1];

	public static final int[] LOCATION_CACHE_TIMING = new int[] {
			0,
			300000,
			600000,
			900000,
			1200000,
			1500000,
			1800000 };
	
	/**
	 * Index 1, 300000, so the default is not the 0 at index 0.
	 */
	public static final int LOCATION_CACHE_TIMING_DEFAULT = LOCATION_CACHE_TIMING[1];
	
	public static final int[] LOCATION_ACCURACY_ITEMS = new int[] {
			0,
			1 };
	
	public static final int LOCATION_ACCURACY_ITEM_DEFAULT = LOCATION_ACCURACY_ITEMS[0];
	
    public static final String GOOGLE_SCOPES = 
    		"https://www.googleapis.com/auth/userinfo.profile " + 
    		"https://www.google.com/m8/feeds/ " +
    		"https://www.googleapis.com/auth/userinfo.email";

	public static final String FACEBOOK_PAGE = "https://www.facebook.com/example-page";
	public static final String FACEBOOK_APP_ID		= "YOUR_FACEBOOK_APP_ID";
	private static final String logTag = AppConfig.class.getSimpleName();
	private static int[] modeIndexes = null;
	private static String googleAnalyticsTrackingId;
	private static int thumbSize;
	private static int thumbRadius;
	private static int nearbyTabsWidth;
	private static int nearbyTabsHeight;
	
	/**
	 * 1024 * 1024 = 1,048,576 bytes, and the rest size below is half that, 524,288.
	 */
	public static final long MAX_CACHE_SIZE_BYTES = 1024 * 1024;//Mb
	public static final long MAX_CACHE_REST_SIZE_BYTES = 512 * 1024;
	
	/**
	 * If App's instance is still null here, getPackageName throws and AppConfig's class
	 * initialization fails.
	 */
	public static final String BROADCAST_UPDATE_APP_HEADER = App.getInstance().getPackageName() + ".ACTION.UPDATE_APP_HEADER";
	public static final String BROADCAST_NEW_CITY_DETECTED = App.getInstance().getPackageName() + ".ACTION.NEW_CITY_DETECTED";
	public static final String BROADCAST_LOGED_IN = App.getInstance().getPackageName() + ".ACTION.LOGED_IN";
	public static final String BROADCAST_DB_UPDATED = App.getInstance().getPackageName() + ".ACTION.DB_UPDATED";
	public static final String BROADCAST_GOT_LOCATION = App.getInstance().getPackageName() + ".ACTION.GOT_LOCATION";
	
	public static final boolean IS_NEEED_SEND_STATISTIC_REPORT = true;
	private static File folderRoot;
	
	public static Requestable getRequestable() {
		// The mock-data preference switches every request to MockPoster instead of Poster.
		return !UserPrefferences.isMockData() ? Poster.getInstance() : MockPoster.getInstance();
	}
	
	public static String getApiEndpoint() {
		// Passes the production endpoint to UserPrefferences, which decides the returned value.
		return UserPrefferences.getApiEndpoint(API_SERVER_API_ENDPOINT);
	}

	public static String getConnectEndpoint() {
		return UserPrefferences.getConnectEndpoint(API_SERVER_CONNECT_ENDPOINT);
	}

	public static String getLogoUrlPrefix() {
		// IS_UNDER_DEVELOPMENT is false, so the API prefix is the one passed. The dev prefixes
		// would matter only if the flag changed.
		return UserPrefferences.getLogoPrefix(!IS_UNDER_DEVELOPMENT ? API_SERVER_LOGO_URL_PREFIX : DEV_SERVER_LOGO_URL_PREFIX);
	}
	
	public static String getBrandedResourcesPrefix() {
		return UserPrefferences.getBrandedResourcesPrefix(!IS_UNDER_DEVELOPMENT ? API_SERVER_BRANDED_RES_URL_PREFIX : DEV_SERVER_BRANDED_RES_URL_PREFIX);
	}

	public static String getAvatarUrlPrefix() {
		return UserPrefferences.getAvatarUrlPrefix(!IS_UNDER_DEVELOPMENT ? API_SERVER_AVATAR_URL_PREFIX : DEV_SERVER_AVATAR_URL_PREFIX);
	}

	public static String getFacebookApp() {
		return FACEBOOK_APP_ID;
	}

	public static String getGoogleAnalyticsTrackingId() {
		return googleAnalyticsTrackingId;
	}

	/**
	 * Must run before the thumb and nearby-tab getters, which otherwise return 0.
	 */
	public static void init(Context context) {
		googleAnalyticsTrackingId = context.getString(R.string.google_analytics_tracking_id);
		thumbSize = context.getResources().getDimensionPixelSize(R.dimen.thumb_size);
		thumbRadius = context.getResources().getDimensionPixelSize(R.dimen.thumb_radius);
		nearbyTabsWidth = context.getResources().getDimensionPixelSize(R.dimen.nearby_tabs_width);
		nearbyTabsHeight = context.getResources().getDimensionPixelSize(R.dimen.nearby_tabs_height);
	}


	/**
	 * The "logos" folder under the app cache directory is created on first call and then cached.
	 * App.context must already be set by App.onCreate.
	 */
	public static String getFolderRoot() {
		if (folderRoot == null) {
			folderRoot = new File(App.context.getCacheDir(), LOGO_DIR_FILE_PATH);
			if (!folderRoot.exists()) {
				folderRoot.mkdirs();
			}
		}
		return folderRoot.getPath();
	}

	public static int getThumbSize() {
		return thumbSize;
	}

	public static int getThumbRadius() {
		return thumbRadius;
	}

	public static int getNearbyTabsWidth()
	{
		// Logs on every call, not only the first.
		Loger.i(logTag, "nearbyTabsWidth=" + nearbyTabsWidth);
		return nearbyTabsWidth;
	}
	
	public static int getNearbyTabsHeight()
	{
		Loger.i(logTag, "nearbyTabsHeight=" + nearbyTabsHeight);
		return nearbyTabsHeight;
	}

	/**
	 * Index 1, index 2 and every other index, including the 0 of unmapped modes, reach the same
	 * statement, so the result is always 7,200,000 ms. A null mode fails when its ordinal is read.
	 */
	public static long getValidPeriod(Mode mode) {
		long result = 0;
		switch ((getModeIndexes())[mode.ordinal()]) {
		
		case 1:
		case 2:
		default:
			result = VALID_TIME_PERIOD;
		}
		return result;
	}
}
