/*
 * Static helpers that load the four Roboto typefaces from assets once at startup. They resolve
 * strings, arrays, colors, drawables and raw streams through the Resources from UserPrefferences,
 * optionally for a given Language. The URL builders prepend the AppConfig prefix to a remote name,
 * return null for null input, and log the result.
 */
package com.quavavel.cxrate;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;

import java.io.InputStream;

public class AppResources {
    private static final String logTag = AppResources.class.getSimpleName();

	public static Typeface typeFaceRobotoRegular;
    public static Typeface typeFaceRobotoMedium;
    public static Typeface typeFaceRobotoBold;
    public static Typeface typeFaceRobotoLight;
    
	public static void initTypeFaces(Context context) {
		// One try covers all four loads in the order Bold, Light, Medium, Regular. For example, a
		// failure loading Light leaves Bold set while Light, Medium and Regular keep their earlier
		// values, null on first run.
		try {
			typeFaceRobotoBold = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
			typeFaceRobotoLight = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
			typeFaceRobotoMedium = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
			typeFaceRobotoRegular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
		} catch (Exception e) {
			Loger.e(logTag, "Could not get typeface: "+e.getMessage());
			e.printStackTrace();
		}

	}
	
	public static String getString(int stringId) {
		return UserPrefferences.getResources().getString(stringId);
	}
	
	public static String getString(Language lang, int stringId) {
		return UserPrefferences.getResources(lang).getString(stringId);
	}

	public static String[] getStringArray(int stringArrayId) {
		return UserPrefferences.getResources().getStringArray(stringArrayId);
	}
	
	public static String[] getStringArray(Language lang, int stringArrayId) {
		return UserPrefferences.getResources(lang).getStringArray(stringArrayId);
	}

	public static String getLogoUrl(String remoteUrl) {

		String url = null;
		// Checking for null first keeps a missing name from turning into a URL ending in "null".
		if (remoteUrl != null) {
			url = AppConfig.getLogoUrlPrefix() + remoteUrl;
		}

		Loger.i(logTag, "## IMAGE URL:" + url);
		return url;
	}

	public static String getBrandedImageUrl(String headerRemoteName) {

		String url = null;
		// The prefix comes from AppConfig.getBrandedResourcesPrefix, which UserPrefferences can
		// override.
		if (headerRemoteName != null) {
			url = AppConfig.getBrandedResourcesPrefix() + headerRemoteName;
		}

		Loger.i(logTag, "## BRANDED HEADER IMAGE URL:" + url);
		return url;
	}

	public static String getUserAvatarUrl(String remoteUrl) {

		String url = null;
		// Same pattern as getLogoUrl: null in, null out.
		if (remoteUrl != null) {
			url = AppConfig.getAvatarUrlPrefix() + remoteUrl;
		}

		Loger.i(logTag, "## AVATAR IMAGE URL:" + url);
		return url;
	}

	public static int getColor(int textColorRes) {
		return UserPrefferences.getResources().getColor(textColorRes);
	}
	
	@SuppressWarnings("deprecation")
	public static Drawable getDrawable(int resId) {
		// Uses the deprecated single-argument getDrawable, so no theme is applied.
		return UserPrefferences.getResources().getDrawable(resId);
	}
	
	public static InputStream openRawResource(int resId) {
		return UserPrefferences.getResources().openRawResource(resId);
	}

}
