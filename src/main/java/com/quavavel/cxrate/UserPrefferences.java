/*
 * Keeps the app's user settings and per-widget settings in a private SharedPreferences file named
 * "users_settings", next to a set of static flags that live only in memory. init must run first:
 * it stores the context and opens the file that the static prefs field serves to most accessors,
 * runs the version-based settings migration, and captures the resources used to build Resources
 * for a chosen locale. Widget accessors open the same file through the Context they are given and
 * build a separate key for each widget by appending the widget id to a base key. Several setters
 * compare the old and new values and, on a change, raise the settings-changed flag held by three
 * activity classes. Lists and objects are stored as Gson JSON strings.
 */
package com.quavavel.cxrate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.format.Time;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.activities.SettingsActivity;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.appwidget.AppWidgetSkin_1x4;
import com.quavavel.cxrate.appwidget.WidgetData;
import com.quavavel.cxrate.appwidget.WidgetType;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.CurrencyForWidget;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.location.MyLocation;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserPrefferences {
	
	private static final String logTag = UserPrefferences.class.getSimpleName();
	
	/**
	 * Public in-memory flag, set and read directly by other classes; it is not persisted, so it
	 * returns to its initial value when the process restarts.
	 */
	public static boolean mIsNeedToShowLocationNullDialog = true;
	
	/**
	 * Set by init and used by getAndroidId, getAppPackage, the version lookups and
	 * getDumpSharedPrefs; it is null until init runs.
	 */
	private static Context context = null;
	
	/**
	 * Opened by init; any accessor that reads it throws a NullPointerException if it is called
	 * before init.
	 */
	private static SharedPreferences prefs = null;
	
	/**
	 * Milliseconds from System.currentTimeMillis, set by setLastLocationNullUpdateTime; 0 means it
	 * has not been set in this process.
	 */
	private static long lastLocationNullUpdateTime = 0;
	
	/**
	 * Once non-null, getAndroidId returns this value without reading prefs or the system settings
	 * again.
	 */
	private static String androidId = null;
	
	/**
	 * resources, assetManager, displayMetrics and configuration are captured in init and combined
	 * by buildResources into new Resources objects.
	 */
	private static Resources resources;

	private static AssetManager assetManager;

	private static DisplayMetrics displayMetrics;

	/**
	 * A copy of the current configuration, so that buildResources can change its locale without
	 * touching the object held by the app's own Resources.
	 */
	private static Configuration configuration;

	/**
	 * Only holds what the last caller of setIsInternetConnected passed in; it starts false and is
	 * not persisted.
	 */
	private static boolean internetConnected;
	
	/**
	 * Read once when the class is initialized; if App.context is still null at that moment, this
	 * field stays null for the life of the process.
	 */
	private static Context appContext = App.context;
	
	/**
	 * In-memory time of the last counted start; starting at 0 makes the first call in each process
	 * count, because the current time minus 0 is far above 20 minutes.
	 */
	private static long lastStartQuantityIncrementTime = 0;
	
	/**
	 * -1 means the version code has not been looked up; if the lookup fails the field stays -1 and
	 * the lookup runs again on the next call.
	 */
	private static int versionCode = -1;
	
	private static String versionName;
	
	/**
	 * In-memory only: set through setIsNeedToTapOnMap and read through isNeedToTapOnMap.
	 */
	private static boolean needToTapOnMap = false;
	
	/**
	 * Like the flag above, these public flags are in-memory switches that other classes read and
	 * write directly; all start true except mIsManualCityChange.
	 */
	public static boolean mIsNeedToShowLocationDisableDialog = true;
	
	public static boolean mIsNeedToShowLocationTimeoutDialog = true;
	
	public static boolean mIsNeedToShowLocationTimeoutDialogGPSaGPS = true;
	
	public static boolean mIsNeedToShowLocationImprove = true;
	
	public static boolean mIsNeedToShowNewCityDialog = true;
	
	public static boolean mIsNeedToShowLoginCanceledDialog = true;
	
	public static boolean mIsManualCityChange = false;
	
	/**
	 * In-memory flag for the update-version label, set through needShowUpdateVersionLabel(boolean)
	 * and read through isNeedShowUpdateVersionLabel.
	 */
	private static boolean needShowUpdateVersionLabel = false;
	
	private static Boolean cachedFlag = null;
	
	/**
	 * In-memory flag that starts true and is changed only through setIsDatabaseInit.
	 */
	private static boolean databaseInit = true;

	/**
	 * Must be called before any accessor that uses prefs, context or the captured resources. The
	 * migration reads the stored version code, which getVersionCodeFromPrefs converts first if it
	 * was stored as a string.
	 */
	public static void init(Context context) {
		UserPrefferences.context = context;
		prefs = context.getSharedPreferences("users_settings", context.MODE_PRIVATE);
		
		 // Do migrations
		migrateSettings(getVersionCodeFromPrefs());
		
		// The captured objects feed buildResources, so getResources, getResources(Language) and
		// isTablet need init to have run.
		resources = context.getResources();
		assetManager = resources.getAssets();
		displayMetrics = resources.getDisplayMetrics();
		// Copying means that setting configuration.locale in buildResources leaves the
		// Configuration of the app's real Resources unchanged.
		configuration = new Configuration(resources.getConfiguration());
		Loger.i(logTag, "###################### PREFS ####################");
		// Logs every preferences file in the app's data directory, with token values masked by
		// getDumpSharedPrefs.
		Loger.i(logTag, getDumpSharedPrefs());
		Loger.i(logTag, "###################### /PREFS ####################");
	}
	
	/**
	 * Resolves the id in this order: the memory cache, the stored "key_android_id", then the
	 * system ANDROID_ID setting passed through Utils.combineAndroidId. If both sources give null,
	 * null is returned and the lookup is repeated on the next call.
	 */
	public static String getAndroidId() {
		if (androidId == null) {
			androidId = prefs.getString("key_android_id", null);
			if (androidId == null) {
			    final android.content.ContentResolver contentResolver = 
			            context.getContentResolver(); 
			    androidId = Settings.Secure.getString(contentResolver, "android_id"); 
			    androidId = Utils.combineAndroidId(androidId);
			}
			// This write runs for a value read from prefs as well as for a newly resolved one;
			// only the first call in a process reaches it, because the cache is filled by then.
			if (androidId != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("key_android_id", androidId);
				editor.commit();
			}
		}
		Loger.i(logTag, "GET::::::key_android_id === " + androidId);
		return androidId;
	}
	
	public static long getLastLocationNullUpdateTime() {
		return lastLocationNullUpdateTime;
	}
	
	public static void setLastLocationNullUpdateTime() {
		lastLocationNullUpdateTime = System.currentTimeMillis();
		Loger.i(logTag, "!#### LOCATION LAST TIME: " + lastLocationNullUpdateTime);
	}
	
	/**
	 * Rebuilds an android.location.Location from the MyLocation JSON stored by
	 * setLastKnownLocation, copying provider, coordinates, accuracy and time. Returns null when
	 * nothing is stored or Gson gives back null.
	 */
	public static Location getLastKnownLocation() {
		Location location = null;
		String locationJson = prefs.getString("key_location", null);
		Loger.i(logTag, "GET::::::key_location === " + locationJson);
		if (locationJson != null) {
			Gson gson = new Gson();
			MyLocation myLocation = gson.fromJson(locationJson, MyLocation.class);
			if (myLocation != null) {
				// The provider string saved in the JSON becomes the provider of the new Location.
				location = new Location(myLocation.getProvider());
				location.setLatitude(myLocation.getLatitude());
				location.setLongitude(myLocation.setLongitude());
				location.setAccuracy(myLocation.getAccurate());
				location.setTime(myLocation.getTime());
			}
		}
		return location;
	}
	
	/**
	 * A null location is ignored, so the stored location and the broadcast stay unchanged.
	 */
	public static void setLastKnownLocation(Location location) {
		Loger.i(logTag, "!#### LOCATION location == " + location);
		if (location != null) {
			SharedPreferences.Editor editor = prefs.edit();
			
			MyLocation myLocation = new MyLocation(location);
			
			Gson gson = new Gson();
			String loc = gson.toJson(myLocation);
			Loger.i(logTag, "key_location === " + loc);
			editor.putString("key_location", loc);
			// Announces through App.context that a location was stored, with the
			// AppConfig.BROADCAST_GOT_LOCATION action.
			App.context.sendBroadcast(new Intent(AppConfig.BROADCAST_GOT_LOCATION));
			editor.commit();
		}
	}
	
	public static void setIsInternetConnected(boolean isInternetConnected) {
		internetConnected = isInternetConnected;
	}
	
	public static boolean isInternetConnected() {
		return internetConnected;
	}
	
	/**
	 * Returns the city id from the private file and moves an id found only in the default shared
	 * preferences into it. A null result means no city is stored in either place.
	 */
	public static String getCityId() {
		// Place city id from default shared prefs to new shared pref
		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		String defaultId = defaultPrefs.getString("key_city_id", null);
		String id = prefs.getString("key_city_id", null);
		// The move happens only when the private file has no id and the default preferences have
		// one.
		if (id == null && defaultId != null) {
			SharedPreferences.Editor editor = defaultPrefs.edit();
			// clear removes every key of the default preferences file, not only key_city_id.
			editor.clear();
			editor.commit();
			// Inside setCurrentCityId, getCityId runs again: the default file is empty by then and
			// the private file still has no id, so it returns null and the settings-changed flag
			// is not raised for the moved id.
			setCurrentCityId(defaultId);
			id = defaultId;
		}
		return id;
	}
	
	/**
	 * Stores the id even when it equals the current one; a null argument is stored as well.
	 */
	public static void setCurrentCityId(String currentCityId) {
		// The flag is raised only when a stored id is replaced by a different non-null id. A first
		// id, or a change to null, does not raise it. For example, changing from "5" to "7" raises
		// it, and changing from "5" to "5" does not.
		if (getCityId() != null && currentCityId != null && !currentCityId.equals(getCityId())) {
			setIsSettingsChanged(true);
		}
		Loger.i(logTag, "SET::::::key_city_id === " + currentCityId);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_city_id", currentCityId);
		editor.commit();
	}
	
	/**
	 * Counts app starts, at most one for every 20 minutes in a process; the window is kept in
	 * memory, so a new process counts its first call at once.
	 */
	public static void incrementAppStartQuantity() {
		long time = 1200000; //ms // 20 min;
		// Example: with calls at 0, 10 and 25 minutes after the first counted call, the 10-minute
		// call is skipped and the 25-minute call counts, because 25 minutes is above the 1,200,000
		// ms window.
		if (System.currentTimeMillis() - lastStartQuantityIncrementTime > time) {
			lastStartQuantityIncrementTime = System.currentTimeMillis();
			long quantity = prefs.getLong("key_app_start_quantity", 0);
			quantity++;
			Loger.i(logTag, "INCREMENT::::key_app_start_quantity === " + quantity);
			Loger.i(logTag, "APP START QUANTITY AFTER INCREMANTAL: " + quantity);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("key_app_start_quantity", quantity);
			editor.commit();
		}
	}
	
	/**
	 * Moves the rate-dialog threshold 5 starts further on. With nothing stored, the default
	 * threshold is 3, so the first call stores 8 and the next stores 13.
	 */
	public static void incrementAppFeedbackAppStartQuantity() {
		long quantity = getFeedbackStartQuantity();
		quantity = quantity + 5;
		Loger.i(logTag, "INCREMENT::::key_app_start_quantity_give_feedback_on_market === " + quantity);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("key_app_start_quantity_give_feedback_on_market", quantity);
		editor.commit();
	}
	
	public static long getAppStartQuantity() {
		long quantity = prefs.getLong("key_app_start_quantity", 0);
		Loger.i(logTag, "GET::::::key_app_start_quantity === " + quantity);
		return quantity;
	}
	
	private static long getFeedbackStartQuantity() {
		// 3 is the threshold used until incrementAppFeedbackAppStartQuantity stores one.
		long curentQuantityForFeedback = prefs.getLong("key_app_start_quantity_give_feedback_on_market", 3);
		Loger.i(logTag, "curentQuantityForFeedback: " + curentQuantityForFeedback);
		return curentQuantityForFeedback;
	}
	
	/**
	 * True only when the counted starts have reached the threshold and key_show_rate_dialog has
	 * not been stored as false. Example: 2 starts with threshold 3 gives false, and 3 starts with
	 * threshold 3 gives true.
	 */
	public static boolean isNeedRateDialod() {
		boolean isNeedToShowRateDialog = true;
		if (UserPrefferences.getAppStartQuantity() < UserPrefferences.getFeedbackStartQuantity()
				|| prefs.getBoolean("key_show_rate_dialog", true) == false) {
			isNeedToShowRateDialog = false;
		}
		Loger.i(logTag, "GET::::::key_show_rate_dialog === " + isNeedToShowRateDialog);
		return isNeedToShowRateDialog;
	}
	
	public static void setNeedRateDialog(boolean isNeedToShowRateDialog) {
		Loger.i(logTag, "SET::::::key_show_rate_dialog === " + isNeedToShowRateDialog);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_show_rate_dialog", isNeedToShowRateDialog);
		editor.commit();
	}
	
	/**
	 * The dialog flags here and in the pairs below default to true when nothing is stored, so each
	 * dialog counts as wanted until its setter stores false.
	 */
	public static boolean isNeedShowLocationProvidersDisableDialog() {
		boolean isNeedToShow = true;
		isNeedToShow = prefs.getBoolean("key_is_need_to_show_location_disable_dialog", true);
		Loger.i(logTag, "GET::::::key_is_need_to_show_location_disable_dialog === " + isNeedToShow);
		return isNeedToShow;
	}
	
	public static void setIsNeedShowLocationDisableDialog(boolean isNeedToShow) {
		Loger.i(logTag, "SET::::::key_is_need_to_show_location_disable_dialog === " + isNeedToShow);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_is_need_to_show_location_disable_dialog", isNeedToShow);
		editor.commit();
	}
	
	/**
	 * Same pattern as the other dialog flags, under its own key for the GPS/AGPS timeout dialog.
	 */
	public static boolean isNeedShowLocationTimeoutGPSaGPS() {
		boolean isNeedToShow = true;
		isNeedToShow = prefs.getBoolean("key_is_need_to_show_location_timeout_gps_agps", true);
		Loger.i(logTag, "GET::::::key_is_need_to_show_location_timeout_gps_agps === " + isNeedToShow);
		return isNeedToShow;
	}
	
	public static void setIsNeedShowLocationTimeoutGPSaGPS(boolean isNeedToShow) {
		Loger.i(logTag, "SET::::::key_is_need_to_show_location_timeout_gps_agps === " + isNeedToShow);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_is_need_to_show_location_timeout_gps_agps", isNeedToShow);
		editor.commit();
	}
	
	public static boolean isNeedShowLocationTimeout() {
		boolean isNeedToShow = true;
		isNeedToShow = prefs.getBoolean("key_is_need_to_show_location_timeout", true);
		Loger.i(logTag, "GET::::::key_is_need_to_show_location_timeout === " + isNeedToShow);
		return isNeedToShow;
	}
	
	public static void setIsNeedShowLocationTimeout(boolean isNeedToShow) {
		Loger.i(logTag, "SET::::::key_is_need_to_show_location_timeout === " + isNeedToShow);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_is_need_to_show_location_timeout", isNeedToShow);
		editor.commit();
	}
	
	public static boolean isNeedShowLocationImproveDialog() {
		boolean isNeedToShow = true;
		isNeedToShow = prefs.getBoolean("key_is_need_to_show_location_improve_dialog", true);
		Loger.i(logTag, "GET::::::key_is_need_to_show_location_improve_dialog === " + isNeedToShow);
		return isNeedToShow;
	}
	
	public static void setIsNeedShowLocationImprove(boolean isNeedToShow) {
		Loger.i(logTag, "SET::::::key_is_need_to_show_location_improve_dialog === " + isNeedToShow);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_is_need_to_show_location_improve_dialog", isNeedToShow);
		editor.commit();
	}
	
	public static boolean isNeedShowNewCityDialog() {
		boolean isNeedToShow = true;
		isNeedToShow = prefs.getBoolean("key_is_need_to_show_new_city_dialog", true);
		Loger.i(logTag, "GET::::::key_is_need_to_show_new_city_dialog === " + isNeedToShow);
		return isNeedToShow;
	}
	
	public static void setIsNeedShowNewCityDialog(boolean isNeedToShow) {
		Loger.i(logTag, "SET::::::key_is_need_to_show_new_city_dialog === " + isNeedToShow);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_is_need_to_show_new_city_dialog", isNeedToShow);
		editor.commit();
	}
	
	public static boolean isNeedToShowLoginCanceledDialog() {
		boolean isNeedToShow = true;
		isNeedToShow = prefs.getBoolean("key_is_need_to_show_login_cancel_dialog", true);
		Loger.i(logTag, "GET::::::key_is_need_to_show_login_cancel_dialog === " + isNeedToShow);
		return isNeedToShow;
	}
	
	public static void setIsNeedToShowLoginCanceledDialog(boolean isNeedToShow) {
		Loger.i(logTag, "SET::::::key_is_need_to_show_login_cancel_dialog === " + isNeedToShow);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_is_need_to_show_login_cancel_dialog", isNeedToShow);
		editor.commit();
	}
	
	/**
	 * The ATM visibility flag and the ATM/POS filter flag below default to false when nothing is
	 * stored.
	 */
	public static boolean isATMsVisible() {
		boolean isAtmsVisible = false;
		isAtmsVisible = prefs.getBoolean("key_is_atms_visible", false);
		Loger.i(logTag, "GET::::::key_is_atms_visible === " + isAtmsVisible);
		return isAtmsVisible;
	}
	
	public static void setATMsVisible(boolean isAtmsVisible) {
		Loger.i(logTag, "SET::::::key_is_atms_visible === " + isAtmsVisible);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_is_atms_visible", isAtmsVisible);
		editor.commit();
	}
	
	public static boolean isFilterAtmPosActive(){
		boolean isFilterActive = false;
		isFilterActive = prefs.getBoolean("key_is_atm_pos_active", false);
		Loger.i(logTag, "GET::::::key_is_atm_pos_active === " + isFilterActive);
		return isFilterActive;
	}
	
	public static void setFilterAtmPosActive(boolean activeAtmPosFilter){
		Loger.i(logTag, "SET::::::key_is_atm_pos_active === " + activeAtmPosFilter);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_is_atm_pos_active", activeAtmPosFilter);
		editor.commit();
	}
	
	//development
	
	public static void setApiEndpoint(String endpoint) {
		// Stores a development override for the API endpoint; the getter below returns the
		// caller's default while nothing is stored.
		Loger.i(logTag, "SET::::::key_development_api_endpoint === " + endpoint);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_development_api_endpoint", endpoint);
		editor.commit();
	}
	
	/**
	 * The defaultValue parameter is returned only when no override is stored; a stored override
	 * wins even if it differs from the default.
	 */
	public static String getApiEndpoint(String defaultValue) {
		String apiEndpoint = prefs.getString("key_development_api_endpoint", defaultValue);
		Loger.i(logTag, "GET::::::key_development_api_endpoint === " + apiEndpoint);
		return apiEndpoint;
	}
	
	public static void setConnectEndpoint(String endpoint) {
		Loger.i(logTag, "SET::::::key_development_connect_endpoint === " + endpoint);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_development_connect_endpoint", endpoint);
		editor.commit();
	}
	
	public static String getConnectEndpoint(String defaultValue) {
		String connectEndpoint = prefs.getString("key_development_connect_endpoint", defaultValue);
		Loger.i(logTag, "GET::::::key_development_connect_endpoint === " + connectEndpoint);
		return connectEndpoint;
	}
	
	/**
	 * Same stored-override pattern, under key_development_logo_url.
	 */
	public static void setLogoPrefix(String prefix) {
		Loger.i(logTag, "SET::::::key_development_logo_url === " + prefix);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_development_logo_url", prefix);
		editor.commit();
	}
	
	public static String getLogoPrefix(String defaultValue) {
		String logoPreffix = prefs.getString("key_development_logo_url", defaultValue);
		Loger.i(logTag, "GET::::::key_development_logo_url === " + logoPreffix);
		return logoPreffix;
	}
	
	/**
	 * The branded-resource and avatar prefixes use the same pattern under their own keys.
	 */
	public static String getBrandedResourcesPrefix(String defaultValue) {
		String prefix = prefs.getString("key_development_branded_res_url", defaultValue);
		Loger.i(logTag, "GET::::::key_development_branded_res_url === " + prefix);
		return prefix;
	}
	
	public static void setBrandedResourcesPrefix(String prefix) {
		Loger.i(logTag, "SET::::::key_development_branded_res_url === " + prefix);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_development_branded_res_url", prefix);
		editor.commit();
	}
	
	public static String getAvatarUrlPrefix(String defaultValue) {
		String prefix = prefs.getString("key_development_avatar_url", defaultValue);
		Loger.i(logTag, "GET::::::key_development_avatar_url === " + prefix);
		return prefix;
	}
	
	public static void setAvatarUrlPrefix(String prefix) {
		Loger.i(logTag, "SET::::::key_development_avatar_url === " + prefix);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_development_avatar_url", prefix);
		editor.commit();
	}
	
	public static void setMockData(boolean isMockData) {
		Loger.i(logTag, "SET::::::key_development_is_mock_data === " + isMockData);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_development_is_mock_data", isMockData);
		editor.commit();
	}
	
	public static boolean isMockData() {
		boolean isMockData = prefs.getBoolean("key_development_is_mock_data", false);
		Loger.i(logTag, "GET::::::key_development_is_mock_data === " + isMockData);
		return isMockData;
	}
	
	/**
	 * Removes the API endpoint, connect endpoint, mock-data and logo overrides; the
	 * branded-resource and avatar prefixes are not among the removed keys and stay stored.
	 */
	public static void resetDevelopmentSettings() {
		Loger.i(logTag, "CLEAR DEVELOPMENT SETTINGS");
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("key_development_api_endpoint");
		editor.remove("key_development_connect_endpoint");
		editor.remove("key_development_is_mock_data");
		editor.remove("key_development_logo_url");
		editor.commit();
	}
	
	// /development
	
	public static boolean isFirstStart() {
		// True when any one of three settings is missing: no stored currencies, no city id, or no
		// language slug.
		boolean isFirstStart = false;
		// Collect current prefrences 
		List<String> currencies = getCurrenciesFromPrefs();
		if (currencies.size() == 0) {
			Loger.i(logTag, "## getCurrenciesFromPrefs() EMPTY");
			isFirstStart = true;
		}
		// getCityId can move a city id out of the default shared preferences as a side effect, so
		// this check can also change stored data.
		String cityId = getCityId();
		if (cityId == null) {
			Loger.i(logTag, "## getCityId() == null");
			isFirstStart = true;
		}
		String languageSlug = getLanguageSlugFromPrefs();
		if (languageSlug == null) { 
			Loger.i(logTag, "## getLanguage() == null");
			isFirstStart = true;
		}
		return isFirstStart;
	}
	
	// return true if data is older then 24 hours
	public static boolean isReadyRequestVersions() {
		// With nothing stored, the last request time is 0, so the difference from the current time
		// is far above 24 hours and the result is true.
		boolean needToGetVersion = false;
		long lastRequestTime = UserPrefferences.getLastRequestVersionsTime();
		Loger.i(logTag,"LAST VERSIONS REQUEST TIME:::: " + lastRequestTime + " ::: SYS: " + System.currentTimeMillis() + " :: 24H: 86400000");
		// The comparison is strict: exactly 86400000 ms after the last request still gives false.
		if (System.currentTimeMillis() - lastRequestTime > 86400000L) {
			needToGetVersion = true;
		}
		return needToGetVersion;
	}
	
	public static long getLastRequestVersionsTime() {
		long lastRequestVersionsTime = prefs.getLong("key_last_request_versions_time", 0);
		Loger.i(logTag, "GET::::::key_last_request_versions_time === " + lastRequestVersionsTime);
		return lastRequestVersionsTime;
	}
	
	/**
	 * Records the current time as the last request time; isReadyRequestVersions measures the
	 * 24-hour window from this value.
	 */
	public static void setLastRequestVersionsTime() {
		Loger.i(logTag, "SET::::::key_last_request_versions_time");
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("key_last_request_versions_time", System.currentTimeMillis());
		editor.commit();
	}
	
	/**
	 * Returns 0 when setLastClearCacheTime has never been called.
	 */
	public static long getLastClearCacheTime() {
		long lastClearCacheTime = prefs.getLong("key_last_clear_cache_time", 0);
		Loger.i(logTag, "GET::::::key_last_clear_cache_time === " + lastClearCacheTime);
		return lastClearCacheTime;
	}
	
	public static void setLastClearCacheTime() {
		Loger.i(logTag, "SET::::::key_last_clear_cache_time");
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("key_last_clear_cache_time", System.currentTimeMillis());
		editor.commit();
	}
	
	// currencies
	public static List<String> getCurrenciesFromPrefs() {
		// Returns a new mutable list on each call; no stored JSON, or the text "[]", gives an
		// empty list without parsing.
		List<String> currencies = new ArrayList<String>();
		String currenciesJson = prefs.getString("key_currencies_json", null);
		if (currenciesJson != null) {
			// "[]" is tested as a string before parsing, so an empty stored list never reaches
			// Gson.
			if (!currenciesJson.equals("[]")) {
				Type type = new TypeToken<ArrayList<String>>() {}.getType();
				currencies.addAll((List<String>) new Gson().fromJson(currenciesJson, type));
			}
			
		}
		Loger.i(logTag,"!!!!!!! getCurrenciesFromPrefs : " + currenciesJson + "  CURRENCIES: " + currencies);
		return currencies;
	}
	
	/**
	 * Stores the list as JSON and reports a change by comparing the new JSON text with the old.
	 * Order counts: ["USD","EUR"] replacing ["EUR","USD"] is a change.
	 */
	public static void setCurrenciesToPrefs(List<String> currencies) {
		String oldCurrenciesJson = prefs.getString("key_currencies_json", null);
		String currenciesJson = new Gson().toJson(currencies);
		boolean isCurrenciesChanged = false;
		// The first save, when no JSON is stored yet, never counts as a change.
		if (oldCurrenciesJson != null) { //not first saving
			if (!currenciesJson.equals(oldCurrenciesJson)) {
				isCurrenciesChanged = true;
			}
		}
		// On a change, the flip position of ViewFlipperActivity is reset and all three
		// settings-changed flags are raised before the new list is written.
		if (isCurrenciesChanged) {
			ViewFlipperActivity.resetFlipPosition();
			setIsSettingsChanged(true);
		}
		Loger.i(logTag, "SET::::::key_currencies_json === " + currencies);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_currencies_json", currenciesJson);
		editor.commit();
	}
	
	/**
	 * Formats the current local date as year-month-day with android.text.format.Time, using a
	 * four-digit year and two-digit month and day.
	 */
	public static String getTodayDate() {
		Time timeZone = new Time();
		timeZone.setToNow();
		return timeZone.format("%Y-%m-%d");
	}
	
	/**
	 * Builds a new Resources object on every call, using the stored language slug or, when none is
	 * stored, Language.DEFAULT_LANGUAGE.
	 */
	public static Resources getResources() {
		return buildResources(getLocale());
	}
	
	/**
	 * Builds Resources for the given language regardless of the stored one.
	 */
	public static Resources getResources(Language language) {
		return buildResources(getLocale(language));
	}
	
	/**
	 * The Locale is built only from the language slug, so it has no country part.
	 */
	public static Locale getLocale() {
		String languageSlug = getLanguageSlugFromPrefs();
		if (languageSlug == null) {
			languageSlug = Language.DEFAULT_LANGUAGE.getSlug();
		}
		return new Locale(languageSlug);
	}
	
	public static Locale getLocale(Language language) {
		return new Locale(language.getSlug());
	}
	
	/**
	 * Returns null when no language has been stored; getLocale and isFirstStart depend on that
	 * null.
	 */
	public static String getLanguageSlugFromPrefs() {
		return prefs.getString("key_language", null);
	}
	
	/**
	 * Raises the settings-changed flags on every call, even when the slug equals the stored one.
	 */
	public static void setLanguage(String languageSlug) {
		setIsSettingsChanged(true);
		Loger.i(logTag, "GET::::::key_language === " + languageSlug);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_language", languageSlug);
		editor.commit();
	}

	/**
	 * Relies on init having set assetManager, displayMetrics and configuration.
	 */
	private static Resources buildResources(Locale locale) {
	    // The configuration field is shared, so its locale stays set to the one passed by the last
	    // call.
	    configuration.locale = locale;
	    return new Resources(assetManager, displayMetrics, configuration);
	}
	
	public static Language getLanguage() {
		Language language = Language.getLanguage(getLanguageSlugFromPrefs());
		Loger.i(logTag, "GET:::::: :: LANGUAGE = " + language);
		return language;
	}
	
	public static String getAppPackage() {
		return context.getApplicationInfo().packageName;
	}
	
	/**
	 * Reads the installed package's versionCode once and caches it; it returns -1 while the lookup
	 * keeps failing.
	 */
	public static int getVersionCode() {
		if (versionCode == -1) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getAppPackage(), 0);
				versionCode = packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException ex) {
				ex.printStackTrace();
			}
		}
		return versionCode;
	}
	
	/**
	 * Returns the stored version code as an int, with 0 when none is stored. A value stored as a
	 * string is first rewritten as an int under the same key.
	 */
	public static int getVersionCodeFromPrefs() {
		String version = null;
		try {
			// getString throws a ClassCastException when the key holds an int; the empty catch
			// leaves version null so the int path below is used.
			version =  prefs.getString("key_version_code", null);
		} catch (Exception ex) {}
		
		if (version != null) {
			// A stored string such as "800010" becomes the int 800010 under the same key. A
			// non-numeric string makes parseInt throw NumberFormatException out of this method and
			// out of init.
			setVersionCode(Integer.parseInt(version));
		}
		// 0 is the result when no version code is stored, and migrateSettings ignores it.
		int intVersion = prefs.getInt("key_version_code", 0);
		
		Loger.i(logTag, "GET::::::key_version_code === " + intVersion);
		
		return intVersion;
	}
	
	public static void setVersionCode(int versionCode) {
		Loger.i(logTag, "SET::::::key_version_code === " + versionCode);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("key_version_code", versionCode);
		editor.commit();
	}
	
	/**
	 * Reads the installed package's versionName once and caches it; it stays null while the lookup
	 * fails.
	 */
	public static String getVersionName() {
		if (versionName == null) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getAppPackage(), 0);
				versionName = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException ex) {
				ex.printStackTrace();
			}
		}
		return versionName;
	}

	/**
	 * setIsNeedToTapOnMap and isNeedToTapOnMap read and write only the in-memory field; nothing is
	 * persisted.
	 */
	public static void setIsNeedToTapOnMap(boolean isNeedToTapOnMap) {
		needToTapOnMap = isNeedToTapOnMap;
	}

	public static boolean isNeedToTapOnMap() {
		return needToTapOnMap;
	}
	
	//////////// WIDGET
	
	public static int getWidgetUpdateFrequency(Context context, int widgetId) {
		// Widget accessors open "users_settings" through the Context they receive, so they do not
		// depend on the static prefs field; key names carry the widget id as a suffix.
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		int frequency = prefs.getInt(widgetPrefKey("key_widget_update_frequency", widgetId), AppConfig.WIDGET_UPDATE_FREQUENCY_DEFAULT);
		Loger.i(logTag, "GET::::::key_widget_update_frequency" +  frequency + ", WIDGET:" + widgetId);
		return frequency;
	}

	public static void setWidgetUpdateFrequency(Context context, Integer frequency, int widgetId) {
		Loger.i(logTag, "SET::::::key_widget_update_frequency" + "WIDGET FREQUENCY : " + frequency + ", WIDGET:" + widgetId);
		SharedPreferences.Editor editor = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE).edit();
		editor.putInt(widgetPrefKey("key_widget_update_frequency", widgetId), frequency);
		editor.commit();
	}
	
	/**
	 * Returns the widget's stored language slug; with none stored, it falls back to the app's
	 * language slug, read through the static prefs, which can also be null.
	 */
	public static String getWidgetLanguage(Context context, int widgetId) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		String widgetLanguageSlug = prefs.getString(widgetPrefKey("key_widget_language", widgetId), getLanguageSlugFromPrefs());
		Loger.i(logTag, "GET::::::key_widget_language" + "WIDGET LANGUAGE FROM PREFS: " + widgetLanguageSlug + ", WIDGET:" + widgetId);
		return widgetLanguageSlug;
	}
	
	/**
	 * Takes a language display name, not a slug. It stores the slug of the Language whose name
	 * matches, and an unmatched name stores nothing.
	 */
	public static void setWidgetLanguage(Context context, String widgetLanguage, int widgetId) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor;
		for (Language language : Language.getLanguages()) {
			// If several languages share the name, each match writes the key and the last one
			// wins.
			if (language.getName().equals(widgetLanguage)) {
				Loger.i(logTag, "SET::::::key_widget_language" + "WIDGET:" + widgetId + " LANGUAGE : " + widgetLanguage);
				editor = prefs.edit();
				editor.putString(widgetPrefKey("key_widget_language", widgetId), language.getSlug());
				editor.commit();
			}
		}
	}
	
	/**
	 * Parses the widget's currency JSON like getCurrenciesFromPrefs; an unset widget gives an
	 * empty list.
	 */
	public static List<String> getWidgetCurrenciesFromPrefs(Context context, int widgetId) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		List<String> currencies = new ArrayList<String>();
		String currenciesJson = prefs.getString(widgetPrefKey("key_widget_currencies_json", widgetId), null);
		if (currenciesJson != null) {
			if (!currenciesJson.equals("[]")) {
				Type type = new TypeToken<ArrayList<String>>() {}.getType();
				currencies.addAll((List<String>) new Gson().fromJson(currenciesJson, type));
			}
			
		}
		Loger.i(logTag,"GET::::::key_widget_currencies_json" + "getCurrenciesFromPrefs : " + currenciesJson + "WIDGET:" + widgetId + "  CURRENCIES: " + currencies);
		return currencies;
	}
	
	/**
	 * Writes the list as JSON under this widget's key, replacing whatever was stored before.
	 */
	public static void setWidgetCurrenciesFromPrefs(Context context, int widgetId, List<String> currencies) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		String currenciesJson = new Gson().toJson(currencies);
		Loger.i(logTag, "SET::::::key_widget_currencies_json" + "SAVE setCurrenciesToPrefs WIDGET:" + widgetId);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(widgetPrefKey("key_widget_currencies_json", widgetId), currenciesJson);
		editor.commit();
	}
	
	/**
	 * Each widget's city name and city id are stored under separate keys; both getters return null
	 * for an unset widget.
	 */
	public static String getWidgetCityName(Context context, Integer widgetId) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		String cityName = prefs.getString(widgetPrefKey("key_widget_city_name", widgetId), null);
		Loger.i(logTag, "GET::::::key_widget_city_name" + ", widget_id=" + widgetId + " === " + cityName);
		return cityName;
	}
	
	public static void setWidgetCurrentCityName(Context context, int widgetId, String cityName) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Loger.i(logTag, "SET::::::key_widget_city_name" + ", widget_id=" + widgetId + " === " + cityName);
		editor.putString(widgetPrefKey("key_widget_city_name", widgetId), cityName);
		editor.commit();
	}
	
	public static String getWidgetCityId(Context context, int widgetId) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		String cityId = prefs.getString(widgetPrefKey("key_widget_city_id", widgetId), null);
		Loger.i(logTag, "GET::::::key_widget_city_id" + ", widget_id=" + widgetId + " === " + cityId);
		return cityId;
	}
	
	public static void setWidgetCurrentCityId(Context context, int widgetId, String cityId) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Loger.i(logTag, "SET::::::key_widget_city_id" + ", widget_id=" + widgetId + " === " + cityId);
		editor.putString(widgetPrefKey("key_widget_city_id", widgetId), cityId);
		editor.commit();
	}
	
	/**
	 * Returns the widget's stored country; when the name is missing or is not a Country constant,
	 * UKRAINE is returned and stored for that widget.
	 */
	public static Country getWidgetCountry(Context context, Integer widgetId) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		Country country = null;
		String countryName = prefs.getString(widgetPrefKey("key_country", widgetId), null);
		if (countryName != null) {
			try {
				// valueOf throws IllegalArgumentException for an unknown name; it is caught so
				// that the fallback below applies.
				country = Country.valueOf(countryName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// The fallback is written through setWidgetCountry, which opens the file through
		// appContext rather than the context passed in.
		if (country == null) {
			country = Country.UKRAINE;
			setWidgetCountry(country, widgetId);
		}
		Loger.i(logTag, "GET::::::key_country" + ", widget_id=" + widgetId + " === country=" + country);
		return country;
	}
	
	/**
	 * Uses appContext, so it needs App.context to have been set when this class was loaded. A null
	 * country throws NullPointerException at name().
	 */
	public static void setWidgetCountry(Country country, Integer widgetId) {
		SharedPreferences prefs = appContext.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Loger.i(logTag, "SET::::::key_country" + ", widget_id=" + widgetId + " === country=" + country);
		editor.putString(widgetPrefKey("key_country", widgetId), country.name());
		editor.commit();
	}
	
	/**
	 * Returns null when no type is stored or the stored name is not a WidgetType constant.
	 */
	public static WidgetType getWidgetType(Context context, int widgetId) {
		WidgetType widgetType = null;
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		String widgetTypeName = prefs.getString(widgetPrefKey("key_widget_type", widgetId), null);
		Loger.i(logTag, "GET::::::key_widget_type" + ", widget_id=" + widgetId + " === " + widgetTypeName);
		if (widgetTypeName != null) {
			try {
				widgetType = WidgetType.valueOf(widgetTypeName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return widgetType;
	}
	
	public static void setWidgetType(Context context, int widgetId, WidgetType widgetType) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Loger.i(logTag, "SET::::::key_widget_type" + ", widget_id=" + widgetId + " === " + widgetType);
		editor.putString(widgetPrefKey("key_widget_type", widgetId), widgetType.name());
		editor.commit();
	}
	
	/**
	 * Returns the stored skin name as a plain string, not as an AppWidgetSkin_1x4 value.
	 */
	public static String getWidgetSkin(Context context, int widgetId) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		String widgetSkin = prefs.getString(widgetPrefKey("key_widget_skin", widgetId), null);
		Loger.i(logTag, "GET::::::key_widget_skin" + ", widget_id=" + widgetId + " === " + widgetSkin);
		return widgetSkin;
	}
	
	/**
	 * Stores the enum constant name; a null skin throws NullPointerException at name().
	 */
	public static void setWidgetSkin(Context context, int widgetId, AppWidgetSkin_1x4 widgetSkin) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Loger.i(logTag, "SET::::::key_widget_skin" + ", widget_id=" + widgetId + " === " + widgetSkin);
		editor.putString(widgetPrefKey("key_widget_skin", widgetId), widgetSkin.name());
		editor.commit();
	}
	
	/**
	 * Returns the cached response only when it still matches the widget's settings: the stored
	 * city id must equal the cached one, and the cached currency list must have the same size as
	 * the current list and contain each current currency. Otherwise it returns null.
	 */
	public static WidgetData getWidgetCachedResponse(Context context, int widgetId) {
		WidgetData widgetData = null;
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		String widgetCachedResponse = prefs.getString(widgetPrefKey("key_widget_cache_response", widgetId), null);
		Loger.i(logTag, "GET::::::key_widget_cache_response" + ", widget_id=" + widgetId + " === " + widgetCachedResponse);
		if (widgetCachedResponse != null) {
			Gson gson = new Gson();
			widgetData = gson.fromJson(widgetCachedResponse, WidgetData.class);
			if (widgetData != null) {
				boolean cachedDataValid = true;
				// A widget with no stored city id never gets cached data back.
				String cityId = getWidgetCityId(context, widgetId);
				if (cityId != null) {
					if (!cityId.equals(widgetData.getCityId())) {
						cachedDataValid = false;
					}
					List<String> currencies = getWidgetCurrenciesFromPrefs(context, widgetId);
					List<String> cachedCurrencies = widgetData.getCurrecies();
					// A cache with no currency list is treated as invalid.
					if (cachedCurrencies != null) {
						// Order is ignored: current [USD, EUR] with cached [EUR, USD] is valid,
						// while current [USD, EUR] with cached [USD] fails on size.
						if (cachedCurrencies.size() != currencies.size()) {
							cachedDataValid = false;
						} else {
							for (String  string : currencies) {
								if (!cachedCurrencies.contains(string)) {
									cachedDataValid = false;
								}
							}
						}
					} else {
						cachedDataValid = false;
					}
				} else {
					cachedDataValid = false;
				}
				
				// The cached entry stays in prefs; only the returned value is cleared.
				if (!cachedDataValid) {
					widgetData = null;
				}
			}
		}
		return widgetData;
	}
	
	/**
	 * Wraps the raw response with the widget's current city id, currency list and the current
	 * time, so that getWidgetCachedResponse can reject it after the settings change.
	 */
	public static void setWidgetCachedResponse(Context context, int widgetId, String widgetCachedResponse) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Loger.i(logTag, "SET::::::key_widget_cache_response" + ", widget_id=" + widgetId + " === " + widgetCachedResponse);
		// The snapshot takes whatever is stored at this moment, so the widget's city and
		// currencies must be saved before the response is cached, or the cache will be rejected on
		// read.
		String cityId = getWidgetCityId(context, widgetId);
		List<String> currencies = getWidgetCurrenciesFromPrefs(context, widgetId);
		long time = System.currentTimeMillis();
		WidgetData widgetData = new WidgetData(cityId, currencies, time, widgetCachedResponse);
		editor.putString(widgetPrefKey("key_widget_cache_response", widgetId), new Gson().toJson(widgetData));
		editor.commit();
	}
	
	/**
	 * The error flag defaults to false for a widget that has never stored one.
	 */
	public static boolean isWidgetError(Context context, int widgetId) {
		boolean isError = false;
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		isError = prefs.getBoolean(widgetPrefKey("key_widget_is_error", widgetId), false);
		Loger.i(logTag, "GET::::::key_widget_is_error" + ", widget_id=" + widgetId + " === " + isError);
		return isError;
	}
	
	public static void setIsWidgetError(Context context, int widgetId, boolean isError) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Loger.i(logTag, "SET::::::key_widget_is_error" + ", widget_id=" + widgetId + " === " + isError);
		editor.putBoolean(widgetPrefKey("key_widget_is_error", widgetId), isError);
		editor.commit();
	}
	
	/**
	 * Adds the id to the JSON list under key_widget_ids; a duplicate leaves the list as it is and
	 * writes nothing.
	 */
	public static void addWidgetId(Context context, int widgetId) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		List<Integer> widgetsId = getWidgetIds(context);
		// contains autoboxes the int to Integer and compares by equals, so an id already in the
		// list is found.
		if (!widgetsId.contains(widgetId)) {
			widgetsId.add(widgetId);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("key_widget_ids", new Gson().toJson(widgetsId));
			editor.commit();
		}
		Loger.i(logTag, "SET::::::key_widget_ids" + ", widget_id=" + widgetId + "=== " + widgetsId);
	}
	
	/**
	 * Builds per-widget keys by plain concatenation, e.g. "key_widget_city_id" with widget 17
	 * gives "key_widget_city_id17".
	 */
	private static String widgetPrefKey(String prefKey, int widgetId) {
		return prefKey + widgetId;
	}
	
	/**
	 * Returns a new mutable list, empty when no ids are stored or the stored JSON is "[]".
	 */
	public static List<Integer> getWidgetIds(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		List<Integer> widgetIds = new ArrayList<Integer>();
		String widgetIdsJson = prefs.getString("key_widget_ids", null);
		if (widgetIdsJson != null) {
			if (!widgetIdsJson.equals("[]")) {
				Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
				widgetIds.addAll((List<Integer>) new Gson().fromJson(widgetIdsJson, type));
			}
			
		}
		Loger.i(logTag,"!!!!!!! getWidgetIds : " + widgetIdsJson + "  IDS: " + widgetIds);
		return widgetIds;
	}
	
	/**
	 * Removes the widget from the id list and deletes its stored settings and cached response in
	 * one commit, after clearing its data held by CurrencyForWidget.
	 */
	public static void removeWidgetSettings(Context context, Integer widgetId) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		List<Integer> widgetIds = getWidgetIds(context);
		// widgetId is an Integer, so this calls remove(Object) and removes the matching value.
		// With an int it would call remove(int) and remove by position instead.
		widgetIds.remove(widgetId);
		CurrencyForWidget.clear(widgetId);
		editor.putString("key_widget_ids", new Gson().toJson(widgetIds));
		editor.remove(widgetPrefKey("key_widget_update_frequency", widgetId));
		editor.remove(widgetPrefKey("key_widget_language", widgetId));
		editor.remove(widgetPrefKey("key_widget_city_id", widgetId));
		editor.remove(widgetPrefKey("key_widget_city_name", widgetId));
		editor.remove(widgetPrefKey("key_widget_type", widgetId));
		editor.remove(widgetPrefKey("key_widget_skin", widgetId));
		editor.remove(widgetPrefKey("key_widget_currencies_json", widgetId));
		editor.remove(widgetPrefKey("key_widget_is_error", widgetId));
		editor.remove(widgetPrefKey("key_widget_cache_response", widgetId));
		editor.commit();
		Loger.i(logTag, "### REMOVED WIDGET SETTINGS : " + widgetId + ", AFTER: " + getWidgetIds(context));
	}
	
	/**
	 * Returns the names of the system's available features, each followed by a newline; no
	 * features gives an empty string.
	 */
	public static final String getDeviceFeatures(Context context) {
        PackageManager packageManager = context.getPackageManager();
		String features = "";
        for (FeatureInfo f : packageManager.getSystemAvailableFeatures()) {
            features += f.name + "\n";
        }
        return features; 
	}
	
	/**
	 * Manufacturer and model joined by one space.
	 */
	public static String getDeviceName() {
		return  Build.MANUFACTURER + " " + Build.MODEL;
	}
	
	/**
	 * SDK level, release string and codename joined by commas in that order.
	 */
	public static String getDeviceAndroidVersion() {
		return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE + "," + Build.VERSION.CODENAME;
	}
	
	/**
	 * Concatenates the contents of every file in the app's shared_prefs directory for logging,
	 * with the values of token keys shown as "***".
	 * An exception on any file ends the loop, so the files after it are left out of the dump.
	 */
	public static String getDumpSharedPrefs() {
		String dump = "";
		// This local File shadows the static prefs field within the method.
		File prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs");
		if (prefs.exists() && prefs.isDirectory()) {
		    String[] array = prefs.list();
		    try {
		    	// Each file is read fully and closed in the finally block, even when reading it
		    	// fails.
		    	for (String prefFileName : array) {
					String fileName = prefs.getAbsoluteFile() + "/" + prefFileName;
				    FileInputStream fis = new FileInputStream(fileName);
				    try {
				    	// The pattern matches an opening tag whose name attribute contains "token"
				    	// and replaces the text after it. For example, <string
				    	// name="key_cxrate_token">abc</string> becomes <string
				    	// name="key_cxrate_token">***</string>. Keys without "token" in their
				    	// name, such as key_facebook_expires, are not masked.
				    	dump += "\n" + prefFileName + "\n" + Utils.inputStreanToString(fis)
				    			.replaceAll("(name=\"[^\"]*token[^\"]*\">)[^<]*", "$1***");
				    } finally {
				    	fis.close();
				    }
				}
		    } catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return dump;
	}
	
	/**
	 * Builds a new Resources object with the stored locale to read R.bool.isTablet.
	 */
	public static boolean isTablet() {
		return UserPrefferences.getResources().getBoolean(R.bool.isTablet);
	}

	/**
	 * isNeedShowUpdateVersionLabel and needShowUpdateVersionLabel(boolean) read and set the
	 * in-memory flag; nothing is written to prefs.
	 */
	public static boolean isNeedShowUpdateVersionLabel() {
		return needShowUpdateVersionLabel;
	}

	public static void needShowUpdateVersionLabel(boolean isNeed) {
		needShowUpdateVersionLabel = isNeed;
	}
	
	/**
	 * Reads through appContext, not through the context argument; the log shows only "***" or null
	 * in place of the token.
	 */
	public static String getFacebookAssessToken(Context context) {
		String token = null;
		SharedPreferences prefs = appContext.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		token = prefs.getString("key_facebook_token", null);
		Loger.i(logTag, "GET::::::key_facebook_token" + ", token=" + (token != null ? "***" : null));
		return token;
	}
	
	/**
	 * Returns the same token it was given, after committing it.
	 */
	public static String setFacebookAssessToken(Context context, String token) {
		SharedPreferences prefs = appContext.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_facebook_token", token);
		editor.commit();
		Loger.i(logTag, "SET::::::key_facebook_token" + ", token=" + (token != null ? "***" : null));
		return token;
	}
	
	/**
	 * Reads through appContext; the activity argument plays no part in the lookup.
	 */
	public static String getGoogleAssessToken(FragmentActivity activity) {
		String token = null;
		SharedPreferences prefs = appContext.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		token = prefs.getString("key_google_token", null);
		Loger.i(logTag, "GET::::::key_google_token" + ", token=" + (token != null ? "***" : null));
		return token;
	}
	
	public static void setGoogleAssessToken(Context context, String token) {
		SharedPreferences prefs = appContext.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_google_token", token);
		editor.commit(); 
		Loger.i(logTag, "SET::::::key_google_token" + ", token=" + (token != null ? "***" : null));
	}
	
	/**
	 * Stores the account name unmasked, and the log prints it in full.
	 */
	public static void setGoogleAccountName(Context context, String accountName) {
		SharedPreferences prefs = appContext.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_google_account_name", accountName);
        editor.commit();
        Loger.i(logTag, "SET::::::key_google_account_name" + ", accountName=" + accountName);
	}
	
	public static String getGoogleAccountName(FragmentActivity activity) {
		String accountName = null;
		SharedPreferences prefs = appContext.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
        accountName = prefs.getString("key_google_account_name", null);
        Loger.i(logTag, "GET::::::key_google_account_name" + ", accountName=" + accountName);
		return accountName;
	}
	
	/**
	 * Unlike the token accessors, the expiry accessors open the file through the context argument;
	 * 0 is returned when nothing is stored.
	 */
	public static long getFacebookAssessExpires(Context context) {
		long expires = 0;
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		expires = prefs.getLong("key_facebook_expires", 0);
		Loger.i(logTag, "GET::::::key_facebook_expires" + ", expires=" + expires);
		return expires;
	}
	
	public static long setFacebookAssessExpires(Context context, long expires) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("key_facebook_expires", expires);
		editor.commit();
		Loger.i(logTag, "SET::::::key_facebook_expires" + ", expires=" + expires);
		return expires;
	}
	
	/**
	 * Both distance flags, for sell and buy lists, default to true when nothing is stored.
	 */
	public static boolean isNeedShowDistanceInRateListSELL() {
		boolean isNeedToShow = true;
		isNeedToShow = prefs.getBoolean("key_is_need_to_show_distance_in_rate_list_sell", true);
		Loger.i(logTag, "GET::::::key_is_need_to_show_distance_in_rate_list_sell === " + isNeedToShow);
		return isNeedToShow;
	}
	
	public static void setIsNeedShowDistanceInRateListSELL(boolean isNeedToShow) {
		Loger.i(logTag, "SET::::::key_is_need_to_show_distance_in_rate_list_sell === " + isNeedToShow);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_is_need_to_show_distance_in_rate_list_sell", isNeedToShow);
		editor.commit();
	}
	
	public static boolean isNeedShowDistanceInRateListBUY() {
		boolean isNeedToShow = true;
		isNeedToShow = prefs.getBoolean("key_is_need_to_show_distance_in_rate_list_buy", true);
		Loger.i(logTag, "GET::::::key_is_need_to_show_distance_in_rate_list_buy === " + isNeedToShow);
		return isNeedToShow;
	}
	
	public static void setIsNeedShowDistanceInRateListBUY(boolean isNeedToShow) {
		Loger.i(logTag, "SET::::::key_is_need_to_show_distance_in_rate_list_buy === " + isNeedToShow);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_is_need_to_show_distance_in_rate_list_buy", isNeedToShow);
		editor.commit();
	}
	
	/**
	 * Defaults to false when nothing is stored.
	 */
	public static boolean isNeedUseAccurateLocation() {
		boolean isNeedAccurateLocation = prefs.getBoolean("key_is_need_use_accurate_location", false);
		Loger.i(logTag, "GET::::::key_is_need_use_accurate_location === " + isNeedAccurateLocation);
		return isNeedAccurateLocation;
	}
	
	public static void setIsNeedUseAccurateLocation(boolean isNeedAccurateLocation) {
		// The flags are raised only when the new value differs from the stored one, with the
		// stored value taken as false when absent.
		if (isNeedUseAccurateLocation() != isNeedAccurateLocation) {
			setIsSettingsChanged(true);
		}
		Loger.i(logTag, "SET::::::key_is_need_use_accurate_location === " + isNeedAccurateLocation);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_is_need_use_accurate_location", isNeedAccurateLocation);
		editor.commit();
	}
	
	/**
	 * Returns AppConfig.LOCATION_CACHE_TIMING_DEFAULT until a value is stored; the setter's log
	 * labels the value as milliseconds.
	 */
	public static int getLocationCacheTiming(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE);
		int frequency = prefs.getInt("key_location_cache_timing", AppConfig.LOCATION_CACHE_TIMING_DEFAULT);
		Loger.i(logTag, "GET::::::key_location_cache_timing" +  frequency);
		return frequency;
	}

	public static void setLocationCacheTiming(Context context, Integer frequency) {
		Loger.i(logTag, "SET::::::key_location_cache_timing," + " LOCATION TIMING, ms : " + frequency);
		SharedPreferences.Editor editor = context.getSharedPreferences("users_settings", Context.MODE_PRIVATE).edit();
		editor.putInt("key_location_cache_timing", frequency);
		editor.commit();
	}
	
	/**
	 * Defaults to true when nothing is stored.
	 */
	public static boolean isNormalLocationFlow() {
		boolean isNorma = prefs.getBoolean("key_is_normal_location_flow", true);
		Loger.i(logTag, "GET::::::key_is_normal_location_flow === " + isNorma);
		return isNorma;
	}
	
	public static void setIsNornalLocationFlow(boolean isNorma) {
		Loger.i(logTag, "SET::::::key_is_normal_location_flow === " + isNorma);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("key_is_normal_location_flow", isNorma);
		editor.commit();
	}
	
	/**
	 * The log shows "***" instead of the token; isLogedIn depends on this returning null when no
	 * token is stored.
	 */
	public static String getCxRateToken() {
		String token = null;
		token = prefs.getString("key_cxrate_token", null);
		Loger.i(logTag, "GET::::::key_cxrate_token" + " === " + (token != null ? "***" : null));
		return token;
	}
	
	/**
	 * Storing null keeps the key with no value, so getCxRateToken then returns null and isLogedIn
	 * returns false.
	 */
	public static void setCxRateToken(String token) {
		Loger.i(logTag, "SET::::::key_cxrate_token === " + (token != null ? "***" : null));
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_cxrate_token", token);
		editor.commit();
	}
	
	/**
	 * Same fallback as getWidgetCountry for the app-wide key: a missing or unknown name gives
	 * UKRAINE.
	 */
	public static Country getCountry() {
		Country country = null;
		String countryName = prefs.getString("key_country", null);
		if (countryName != null) {
			try {
				country = Country.valueOf(countryName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		Loger.i(logTag, "GET::::::key_country === " + country);
		// The fallback is persisted, so later calls read UKRAINE from prefs without falling back
		// again.
		if (country == null) {
			country = Country.UKRAINE;
			setCountry(country);
		}
		return country;
	}
	
	public static void setCountry(Country country) {
		Loger.i(logTag, "SET::::::key_country === " + country);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_country", country.name());
		editor.commit();
	}
	
	/**
	 * Stored version codes from 800004 to 800017 inclusive share one branch; any other value,
	 * including 0 for nothing stored, changes nothing.
	 */
	public static void migrateSettings(int fromVersion) {
		switch (fromVersion) {
		case 800004:
		case 800005: 
		case 800006: 
		case 800007: 
		case 800008: 
		case 800009: 
		case 800010: 
		case 800011: 
		case 800012: 
		case 800013: 
		case 800014: 
		case 800015: 
		case 800016: 
		case 800017: 
			setCountry(Country.UKRAINE);
			// Only the exact slug "ua" is replaced by "uk"; setLanguage also raises the
			// settings-changed flags.
			if ("ua".equals(getLanguageSlugFromPrefs())) {
				setLanguage("uk");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Writes the same value into the static flags of PosDetailsActivity, ViewFlipperActivity and
	 * SettingsActivity; every call from this class passes true.
	 */
	public static void setIsSettingsChanged(boolean isSettingsChanged) {
		PosDetailsActivity.isSettingsChanged = isSettingsChanged;
		ViewFlipperActivity.isSettingsChanged = isSettingsChanged;
		SettingsActivity.isSettingsChanged = isSettingsChanged;
	}

	/**
	 * Returns true if the user is logged in.
	 */
	public static boolean isLogedIn() {
		return getCxRateToken() != null;
	}
	
	/**
	 * setIsDatabaseInit and isDatabaseInit only set and return the in-memory field; the value is
	 * not persisted.
	 */
	public static void setIsDatabaseInit(boolean isDBInit) {
		databaseInit = isDBInit;
	}
	
	public static boolean isDatabaseInit() {
		return databaseInit;
	}
	
	/**
	 * Check-and-record: returns true if the pair was recorded earlier, and otherwise records it
	 * and returns false. The first call with "a-b" returns false and any later call with "a-b"
	 * returns true.
	 */
	public static boolean containsCityPair(String cityPair) {
		boolean contains = false;
		List<String> pairs = new ArrayList<String>();
		String currenciesJson = prefs.getString("key_city_pairs_json", null);
		if (currenciesJson != null) {
			if (!currenciesJson.equals("[]")) {
				Type type = new TypeToken<ArrayList<String>>() {}.getType();
				pairs.addAll((List<String>) new Gson().fromJson(currenciesJson, type));
			}
			
		}
		Loger.i(logTag,"!!!!!!! getPairsFromPrefs : " + currenciesJson + "  PAIRS: " + pairs);
			// A new pair is appended and the whole list is rewritten as JSON under
			// key_city_pairs_json; a known pair writes nothing.
			if (pairs.contains(cityPair)) {
				contains = true;
				Loger.i(logTag,"!!!! CONTAINS PAUR !!!!");
			} else {
				pairs.add(cityPair);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("key_city_pairs_json", new Gson().toJson(pairs));
				editor.commit();
			}
		return contains;
	}
	
	
	
}
