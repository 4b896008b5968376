/*
 * Static helpers that report screen views, events and exceptions to Google Analytics. Each call
 * fetches the GoogleAnalytics instance for the given Context and the tracker for the tracking id
 * from AppConfig, then sends one hit, and nothing is kept between calls. Event helpers go through
 * sendEvent2 with a category from GaCategories. The action is either fixed from GaActions or given
 * by the caller, and a caller string becomes the label.
 */
package com.quavavel.cxrate.statistics.ga;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.domain.OrgItem;

public class GoogleAnalyticsHelper {

    public static final String GA_DIVIDER = "::";

    /**
     * The fourth argument becomes the event label whatever it holds, and the event value is always
     * 0.
     */
    private static void sendEvent2(Context context, String category, String action, String email) {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
        Tracker tracker = googleAnalytics.getTracker(AppConfig.getGoogleAnalyticsTrackingId());
        tracker.sendEvent(category, action, email, 0l);
    }

    public static void sendView(Context context, String viewPath) {
        GoogleAnalytics i = GoogleAnalytics.getInstance(context);
        Tracker tracker = i.getTracker(AppConfig.getGoogleAnalyticsTrackingId());
        tracker.sendView(viewPath);
    }

    public static void sendPosInfo(Context context, String action, OrgItem orgItem) {
        if (orgItem != null) {
            String gaEvent = orgItem.getGaReport();
            sendEvent2(context, GaCategories.POS_INFO, action, gaEvent);
        } else {
            String errorTxt = "ORG_ITEM null";
            // A missing org item is reported as a non-fatal exception with no throwable, in place
            // of the event.
            sendError(context, errorTxt, null, false);
        }
    }

    /**
     * The caller's action ("login" or "logout") goes out as the action of an AUTH event, and the
     * platform as its label.
     */
    public static void sendAuth(Context context, String action, String platform) {
        sendEvent2(context, GaCategories.AUTH, action, platform);
    }

    public static void sendError(Context context, String errorTxt, Throwable e, boolean fatal) {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
        Tracker tracker = googleAnalytics.getTracker(AppConfig.getGoogleAnalyticsTrackingId());
        // With no throwable, the text-only overload of sendException is used.
        if (e != null) {
            tracker.sendException(errorTxt, e, fatal);
        } else {
            tracker.sendException(errorTxt, fatal);
        }
    }

    public static void sendPhoneCall(Context context, String number) {
        sendEvent2(context, GaCategories.POS_INFO, GaActions.CALL, number);
    }

    public static void sendOpenMap(Context context, String data) {
        sendEvent2(context, GaCategories.POS_INFO, GaActions.MAP, data);
    }

    public static void sendOpenNavigator(Context context, String data) {
        sendEvent2(context, GaCategories.POS_INFO, GaActions.NAVIGATE, data);
    }

    /**
     * The like or dislike action comes from the caller, and the item id is the label.
     */
    public static void sendLikeDislike(Context context, String action, String orgItemId) {
        sendEvent2(context, GaCategories.SOCIAL, action, orgItemId);
    }

    public static void sendCurrencyReport(Context context, String action, String category) {
        sendEvent2(context, GaCategories.SOCIAL, action, category);
    }
}
