/*
 * Holds request parameter names as string literals, so each is a compile-time constant that Java
 * copies into every class that reads it; after changing a value, callers must be recompiled to see
 * it.
 */
package com.quavavel.cxrate.web.params;

public class RequestKeys {

	
	/**
	 * Two distinct token keys: the second has a prefix and is a separate parameter, not an alias
	 * of the first.
	 */
	public static final String ACCESS_TOKEN = "access_token";
	public static final String CXRATE_ACCESS_TOKEN = "cxrate_access_token";
	
	public static final String CITIES = "cities";
	public static final String CITY_ID = "city_id";

	public static final String FINISHED = "finished";
	public static final String ONLY = "only";
	public static final String DEFAULT = "default";
	/**
	 * Plural key, distinct from the singular CURRENCY_FROM further down; the two are not
	 * interchangeable.
	 */
	public static final String CURRENCIES_FROM = "currencies_from";
	public static final String LANG = "lang";
	
	/**
	 * Same text as JsonFields.ORG_ID, yet a separate constant, so editing one does not change the
	 * other.
	 */
	public static final String ORG_ID = "org_id";
	public static final String POS_ID = "pos_id";
	public static final String POS_HASH = "pos_hash";

	public static final String CURRENCY_CODE = "currency_code";
	public static final String RATE = "rate";
	public static final String TYPE = "type";

	public static final String GUID = "guid";
	public static final String CID = "cid";

	public static final String TASK = "task";

	public static final String OBJECT_TYPE = "object_type";
	public static final String OBJECT_HASH = "object_hash";
	public static final String MOOD = "mood";
	public static final String WHO = "who";
	public static final String COMMENT = "comment";
	public static final String WHEN = "when";
	public static final String SERVICE = "service";
	public static final String PROVIDER = "provider";

	/**
	 * Same strings as JsonFields.LAT and JsonFields.LNG.
	 */
	public static final String LAT = "lat";
	public static final String LNG = "lng";

	public static final String CURRENCY_FROM = "currency_from";
	public static final String CURRENCY_TO = "currency_to";
	
	public static final String OPERATION = "operation";

	public static final String VERSION_CODE = "version_code";
	public static final String APP_REPORT_TAG = "app_report_tag";

	public static final String DATE = "date";

	public static final String CONTACT_TYPE = "contact_type";
	public static final String MODE = "mode";

	public static final String REPORT = "report";
	public static final String MESSAGE = "message";

	public static final String PHOTOS = "photos";
	public static final String CONTENT = "content";
}
