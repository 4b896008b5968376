package com.quavavel.cxrate.appwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quavavel.cxrate.activities.SplashActivity;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.RateType;

public class PendingIntentGenerator_1 {

    // Actions
    public static final String ACTION_WIDGET_RATE = "com.quavavel.cxrate.ukraine.appwidget.1currency.ACTION_WIDGET_RATE";
    public static final String ACTION_WIDGET_UPDATE = "com.quavavel.cxrate.ukraine.appwidget.1currency.ACTION_WIDGET_UPDATE";
    public static final String ACTION_WIDGET_FAST_UPDATE = "com.quavavel.cxrate.ukraine.appwidget.1currency.ACTION_WIDGET_FAST_UPDATE";
    public static final String ACTION_WIDGET_SETTINGS = "com.quavavel.cxrate.ukraine.appwidget.1currency.ACTION_WIDGET_SETTINGS";

    public static final AppWidgetSkin_1x4 DEFAULT_SKIN = AppWidgetSkin_1x4.GRAY_RED;

    private static final String logTag = PendingIntentGenerator_1.class.getSimpleName();


    public static PendingIntent createUpdateWidgetIntent(Context context, int appWidgetId) {
        // Every widget uses request code 0, but Intent.filterEquals compares the data URI, which
        // holds the widget id, so each widget gets its own PendingIntent; FLAG_UPDATE_CURRENT
        // reuses a matching one and replaces its extras.
        return PendingIntent.getBroadcast(context, 0, getRefreshIntent(appWidgetId), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Intent for request change widget.
     */
    public static Intent getRefreshIntent(int appWidgetId) {
        Intent i = new Intent(ACTION_WIDGET_UPDATE);
        i.setData(Uri.parse(WidgetUriKeys.PREFIX + "?" + WidgetUriKeys.WIDGET_ID_FOR_SETTINGS + "=" + appWidgetId));
        return i;
    }

    public static PendingIntent createUpdateWidgetFastIntent(Context context, int appWidgetId) {
        // Same URI shape as the refresh intent, so getWidgetId works on it; only the action
        // differs.
        Intent i = new Intent(ACTION_WIDGET_FAST_UPDATE);
        i.setData(Uri.parse(WidgetUriKeys.PREFIX + "?" + WidgetUriKeys.WIDGET_ID_FOR_SETTINGS + "=" + appWidgetId));
        return PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    public static PendingIntent createSettingsWidgetIntent(Context context, int appWidgetId) {
        // Explicit activity intent; the per-widget data URI keeps one settings PendingIntent per
        // widget.
        Intent i = new Intent(context, AppWidget1SettingsActivity.class);
        i.setData(Uri.parse(WidgetUriKeys.PREFIX + "?" + WidgetUriKeys.WIDGET_ID_FOR_SETTINGS + "=" + appWidgetId));
        return PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Returns null when the widget_id parameter is absent; a non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static Integer getWidgetId(Uri uri) {
        Integer widgetId = null;
        String widgetIdStr = uri.getQueryParameter(WidgetUriKeys.WIDGET_ID_FOR_SETTINGS);

        if(widgetIdStr != null) {
            widgetId = Integer.parseInt(widgetIdStr);
        }

        return widgetId;
    }


    public static PendingIntent createHeaderLogoClickIntent(Context context) {
        Intent i = new Intent(context, SplashActivity.class);
        // No data URI and flags 0, so every widget shares one logo PendingIntent.
        return PendingIntent.getActivity(context, 0, i, 0);
    }


    public static PendingIntent createRateClickIntent(Context context, String currencyCode, RateType rateType,
                                               double rate, String cityId) {
        Intent i = new Intent(context, ViewFlipperActivity.class);
        // Each distinct currency, rate type, rate and city yields a different URI, so rate cells
        // get separate PendingIntents despite the shared request code 0.
        i.setData(Uri.parse(getUriForRate(currencyCode, rateType, rate, cityId)));

        Loger.i(logTag, currencyCode + ", " + rateType + ", " + rate);
        return PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Builds the widget uri describing a rate.
     */
    public static String getUriForRate(String currencyCode, RateType rateType,
                                              double rate, String cityId) {
        return WidgetUriKeys.PREFIX + "?"
                + WidgetUriKeys.CURRENCY_CODE + "=" + currencyCode    + "&"
                + WidgetUriKeys.RATE_TYPE + "=" + rateType.name()     + "&"
                + WidgetUriKeys.RATE + "=" + rate                     + "&"
                + WidgetUriKeys.CITY_ID + "=" + cityId;

    }
}
