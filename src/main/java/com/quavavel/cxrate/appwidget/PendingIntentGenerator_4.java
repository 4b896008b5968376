package com.quavavel.cxrate.appwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quavavel.cxrate.activities.SplashActivity;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.RateType;

public class PendingIntentGenerator_4 {

    // Actions
    public static final String ACTION_WIDGET_RATE = "com.quavavel.cxrate.ukraine.appwidget.ACTION_WIDGET_RATE";
    public static final String ACTION_WIDGET_UPDATE = "com.quavavel.cxrate.ukraine.appwidget.ACTION_WIDGET_UPDATE";
    public static final String ACTION_WIDGET_FAST_UPDATE = "com.quavavel.cxrate.ukraine.appwidget.ACTION_WIDGET_FAST_UPDATE";
    public static final String ACTION_WIDGET_SETTINGS = "com.quavavel.cxrate.ukraine.appwidget.ACTION_WIDGET_SETTINGS";

    private static final String logTag = PendingIntentGenerator_4.class.getSimpleName();


    public static PendingIntent createUpdateWidgetIntent(Context context, int widgetId) {
        // Request code 0 is shared, yet the widget id in the data URI makes Intent.filterEquals
        // treat each widget's intent as distinct; FLAG_UPDATE_CURRENT updates an existing match
        // instead of creating a new one.
        return PendingIntent.getBroadcast(context, 0, getRefreshIntent(widgetId), PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Intent for request change widget.
     */
    public static Intent getRefreshIntent(int widgetId) {
        Intent i = new Intent(ACTION_WIDGET_UPDATE);
        i.setData(Uri.parse(WidgetUriKeys.PREFIX + "?" + WidgetUriKeys.WIDGET_ID_FOR_SETTINGS + "=" + widgetId));
        return i;
    }

    public static PendingIntent createUpdateWidgetFastIntent(Context context, int widgetId) {
        // Differs from the refresh intent only by action, so the same getWidgetId parsing applies.
        Intent i = new Intent(ACTION_WIDGET_FAST_UPDATE);
        i.setData(Uri.parse(WidgetUriKeys.PREFIX + "?" + WidgetUriKeys.WIDGET_ID_FOR_SETTINGS + "=" + widgetId));
        return PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent createSettingsWidgetIntent(Context context, int widgetId) {
        Intent i = new Intent(context, AppWidget4SettingsActivity.class);
        i.setData(Uri.parse(WidgetUriKeys.PREFIX + "?" + WidgetUriKeys.WIDGET_ID_FOR_SETTINGS + "=" + widgetId));
        return PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Yields null when widget_id is missing; Integer.parseInt throws NumberFormatException on a
     * non-numeric value.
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
        // Without data and with flags 0, all widgets share a single logo PendingIntent.
        return PendingIntent.getActivity(context, 0, i, 0);
    }


    public static PendingIntent createSettingsClickIntent(Context context, int widgetId) {

        // Builds an intent equal to the one in createSettingsWidgetIntent, so both methods resolve
        // to the same PendingIntent for a given widgetId.
        Intent i = new Intent(context, AppWidget4SettingsActivity.class);
        i.setData(Uri.parse(WidgetUriKeys.PREFIX + "?" + WidgetUriKeys.WIDGET_ID_FOR_SETTINGS + "=" + widgetId));
        return PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }


    public static PendingIntent createRateClickIntent(Context context, String currencyCode, RateType rateType,
                                               double rate, String cityId) {
        Intent i = new Intent(context, ViewFlipperActivity.class);
        // The rate URI differs per currency, rate type, rate and city, so each rate cell gets its
        // own PendingIntent.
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
