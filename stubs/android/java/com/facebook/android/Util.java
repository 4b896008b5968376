package com.facebook.android;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * Stand-in for Util of the old Facebook Android SDK (com.facebook.android), for this app's build
 * and runs: only clearCookies, which forgets the web login's cookies.
 */
public final class Util {

	public static void clearCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
	}
}
