/*
 * Constant string keys for values stored in Bundles. A value put under one constant can be read
 * back only with the same constant. Every value is distinct lowercase text, so no two constants
 * collide.
 */
package com.quavavel.cxrate;

public class BundleKeys {
	public static final String IS_RELOAD = "is_reload";

	public static final String TO_LNG = "to_lng";

	public static final String FROM_LNG = "from_lng";

	public static final String TO_LAT = "to_lat";

	public static final String FROM_LAT = "from_lat";

	public static final String LANGUAGE = "language";

	public static final String COVER_ATM = "cover_atm";

	public static final String COUNTRY = "country";

	public static final String COVER_POS = "cover_pos";

	public static final String RATE = "rate";

	public static final String FILTER_STR = "filter_str";

	public static final String CLICKED_CURRENCIES = "clicked_currencies";

	/**
	 * CURRENCIES ("currencies") and CURRENCY ("currency") are separate keys, and a bundle can hold
	 * both.
	 */
	public static final String CURRENCIES = "currencies";

	public static final String CURRENCY = "currency";

	public static final String SCREEN = "screen";

	/**
	 * IS_RELOAD and IS_NEED_RELOAD are different keys, so a flag stored under one is not seen
	 * under the other.
	 */
	public static final String IS_NEED_RELOAD = "is_need_reload";

	/**
	 * FREQUENCIES and FREQUENCY differ only by plural and are separate keys.
	 */
	public static final String FREQUENCIES = "frequencies";

	public static final String FREQUENCY = "frequency";

	public static final String CITY_NAME = "city_name";

	public static final String ITEMS = "items";

	public static final String MESSAGE = "message";

	public static final String PROGRESS_STYLE = "progress_style";

	public static final String WIDGET_SKIN_LIST = "widget_skin_list";

	public static final String WIDGET_SKIN = "widget_skin";

	public static final String MAP_OBJECT = "map_object";

	public static final String POSINFO_OBJECT = "posinfo_object";

	public static final String PLACE = "place";

	public static final String TIMEOUT_TYPE = "timeout_type";

	public static final String FINORG_KEY = "finorg_key";

	public static final String PHONES = "phones";

	/**
	 * The value is "screen_mode", not a name based on SETTINGS, and it differs from SCREEN's
	 * "screen".
	 */
	public static final String SETTINGS_MODE = "screen_mode";

	public static final String CALLING_ACTIVITY = "calling_activity";

	/**
	 * CITY_ID_RU, CITY_ID_UA and CITY_ID are three separate keys that can coexist in one bundle.
	 */
	public static final String CITY_ID_RU = "city_id_ru";
	public static final String CITY_ID_UA = "city_id_ua";
	public static final String CITY_ID = "city_id";
	
	public static final String AUTH_RESULT = "auth_result";
	public static final String RATE_TYPE = "rate_type";

	public static final String OLD_VERSION_CODE = "old_version_code";

	public static final String MODE = "mode";

	public static final String ORG_ITEM = "org_item";


}
