/*
 * Reports user actions and errors to Google Analytics and to the app's server. The call, map,
 * navigation, like and currency-report methods each forward to GoogleAnalyticsHelper. Each one
 * also wraps the same label in a StatisticsReport stamped with the current time and passes it to
 * sendReportToServer with send set to true. sendReports replays reports read from DataBaseAdapter
 * with send set to false. Events, views and exceptions go straight to the Tracker for the id in
 * AppConfig.
 */
package com.quavavel.cxrate.statistics.cxrate;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.domain.CurrencyReport;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.listeners.ConnectionListenerImpl;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;
import com.quavavel.cxrate.tasks.noui.reports.SendStaticticsReportToServerAsyncTask;

import java.util.List;

public class CxStatisticsHelper {

  /**
   * Logging tag
   */
  private static final String logTag = CxStatisticsHelper.class.getSimpleName();

  /**
   * Divider between fields of a report
   */
  public final static String GA_DIVIDER = "::";

  // PRIVATE METHODS

  private static void sendGaEvent(Context context, String category, String action, String label) {
    // The tracker is looked up on each call, and every event carries a value of 0.
    GoogleAnalytics instance = GoogleAnalytics.getInstance(context);
    Tracker tracker = instance.getTracker(AppConfig.getGoogleAnalyticsTrackingId());
    tracker.sendEvent(category, action, label, 0L);
  }

  // ACTIVITY

  public static void sendView(Context context, String view) {
    // Records a screen view named by view, not an event.
    GoogleAnalytics instance = GoogleAnalytics.getInstance(context);
    Tracker tracker = instance.getTracker(AppConfig.getGoogleAnalyticsTrackingId());
    tracker.sendView(view);
  }

  // POS INFO
  public static void sendPosInfo(Context context, final String action, OrgItem orgItem) {

    // A null item is logged as a non-fatal exception, and no pos_info event is sent.
    if (orgItem == null) {
      sendError(context, "ORG_ITEM null", null, false);
      return;
    }
    sendGaEvent(context, "pos_info", action, orgItem.getGaReport());
  }

  // AUTH
  public static void sendAuth(Context context, String action, String reason) {
    // Every event goes under category "auth" with the given action, and reason as the label.
    sendGaEvent(context, "auth", action, reason);
  }

  // ERROR
  public static void sendError(Context context, String description, Throwable exception,
      boolean fatal) {
    GoogleAnalytics instance = GoogleAnalytics.getInstance(context);
    Tracker tracker = instance.getTracker(AppConfig.getGoogleAnalyticsTrackingId());

    // With a throwable, its details go along with the description; otherwise only the description
    // is sent.
    if (exception != null) {
      tracker.sendException(description, exception, fatal);
    } else {
      tracker.sendException(description, fatal);
    }
  }

  // CALL - 1
  public static void sendPhoneCall(Context context, String label) {
    // send to google
    GoogleAnalyticsHelper.sendPhoneCall(context, label);

    // send tracker
    StatisticsReport statisticsReport =
        new StatisticsReport(System.currentTimeMillis(), null, null, ReportTag.CALL, label);
    // The GA call and the server report use the same label. The report carries no version or
    // prefs, since only error reports fill those in.
    sendReportToServer(UserPrefferences.getLanguage(), statisticsReport, true);
  }

  // MAP - 2
  public static void sendOpenMap(Context context, String label) {
    // send to google
    GoogleAnalyticsHelper.sendOpenMap(context, label);

    // send tracker
    StatisticsReport statisticsReport =
        new StatisticsReport(System.currentTimeMillis(), null, null, ReportTag.MAP, label);
    sendReportToServer(UserPrefferences.getLanguage(), statisticsReport, true);
  }

  // NAVIGATION - 3
  public static void sendOpenNavigator(Context context, String label) {
    // send to google
    GoogleAnalyticsHelper.sendOpenNavigator(context, label);

    // send tracker
    StatisticsReport statisticsReport =
        new StatisticsReport(System.currentTimeMillis(), null, null, ReportTag.NAVIGATE, label);
    sendReportToServer(UserPrefferences.getLanguage(), statisticsReport, true);

  }

  // LIKE-DISLIKE - 4
  public static void sendLikeDislike(Context context, PosDetailsActivity.LikeAction action,
      PosDetailsActivity.LikeType type, PosInfo posInfo) {

    // These start out empty with a null tag. An action and type pair outside the four cases, such
    // as a null action, leaves them that way, and they are still sent. For example, REMOVE with
    // DISLIKE gives "dislike_remove" and DISLIKE_REMOVE.
    String like = "";
    ReportTag tag = null;
    if (action == PosDetailsActivity.LikeAction.ADD) {
      if (type == PosDetailsActivity.LikeType.LIKE) {
        like = "like_add";
        tag = ReportTag.LIKE_ADD;
      }
      if (type == PosDetailsActivity.LikeType.DISLIKE) {
        like = "dislike_add";
        tag = ReportTag.DISLIKE_ADD;
      }
    }
    if (action == PosDetailsActivity.LikeAction.REMOVE) {
      if (type == PosDetailsActivity.LikeType.LIKE) {
        like = "like_remove";
        tag = ReportTag.LIKE_REMOVE;
      }
      if (type == PosDetailsActivity.LikeType.DISLIKE) {
        like = "dislike_remove";
        tag = ReportTag.DISLIKE_REMOVE;
      }
    }

    // send to google
    GoogleAnalyticsHelper.sendLikeDislike(context, like, posInfo.getGaReport());

    // send tracker
    StatisticsReport statisticsReport =
        new StatisticsReport(System.currentTimeMillis(), null, null, tag, posInfo.getGaReport());
    // posInfo must not be null, because getGaReport is called on it for both sends.
    sendReportToServer(UserPrefferences.getLanguage(), statisticsReport, true);

  }

  // CURRENCY REPORT - 5
  public static void sendCurrencyReport(Context context, String sellCurrencyCode,
      double sellCurrencyRate, RateType rateType, String reportedCurrencyCode,
      CurrencyReport currencyReport) {

    // sellCurrencyCode::sellCurrencyRate::rateType(SELL or BUY)::reportedCurrencyCode::accureteState::operation
    String report =
        new StringBuilder().append(sellCurrencyCode)
            .append(GA_DIVIDER)
            .append(Utils.prepareRateForRequest(UserPrefferences.getLocale(), sellCurrencyRate))
            .append(GA_DIVIDER)
            .append(rateType.name())
            .append(GA_DIVIDER)
            .append(reportedCurrencyCode)
            .append(GA_DIVIDER)
            .append(currencyReport.getVoteAccurate())
            .append(GA_DIVIDER)
            .append(currencyReport.getVoteOperation())
            .toString();

    // send to google
    GoogleAnalyticsHelper.sendCurrencyReport(context, "currency_report", report);

    // send tracker
    StatisticsReport statisticsReport =
        new StatisticsReport(System.currentTimeMillis(), null, null, ReportTag.CURRENCY_REPORT,
            report);
    // The same six-field string, joined with GA_DIVIDER, is the label for GA and the report text
    // for the server. Its rate field is formatted by Utils.prepareRateForRequest for the user's
    // locale.
    sendReportToServer(UserPrefferences.getLanguage(), statisticsReport, true);
  }

  /**
   * Send report to server - immediately sends to server, or put in queue
   * 
   * @param language
   * @param report
   * @param send true is so send immediately
   */
  private static void sendReportToServer(final Language language, final StatisticsReport report,
      final boolean send) {

    // The listener is given no handler and no callbacks, and nothing here waits on or inspects the
    // task.
    ConnectionListenerImpl connectionListener = new ConnectionListenerImpl(null, null, null, null);

    SendStaticticsReportToServerAsyncTask asyncTask =
        new SendStaticticsReportToServerAsyncTask(language, UserPrefferences.getCountry(),
            connectionListener, report, send);

    // Each call starts its own AsyncTask, and the country is read from UserPrefferences at this
    // moment.
    asyncTask.execute();
  }

  /**
   * Send debug info about crash to server
   * 
   * @param reportTag
   * @param reportInfo
   */
  public static void sendError(ReportTag reportTag, String reportInfo) {
    // send tracker - imitate error
    StatisticsReport statisticsReport =
        new StatisticsReport(System.currentTimeMillis(), new StringBuilder().append(
            UserPrefferences.getVersionCode()).toString(), UserPrefferences.getDumpSharedPrefs(),
            reportTag, reportInfo);
    // Of the reports built here, only error reports carry the version code, turned into a string,
    // and a dump of the shared preferences.
    sendReportToServer(UserPrefferences.getLanguage(), statisticsReport, true);
  }

  public static void sendReports() {
    try {
      List<StatisticsReport> reportsList = DataBaseAdapter.getInstance().getStatisticReports();
      // A null or empty list sends nothing. Each stored report goes out as its own task with send
      // set to false.
      if (reportsList != null && !reportsList.isEmpty()) {
        for (StatisticsReport statisticsReport : reportsList) {
          sendReportToServer(UserPrefferences.getLanguage(), statisticsReport, false);
        }
      }

    } catch (Exception ex) {
      // Any exception while reading or sending is only printed, so callers don't see it.
      ex.printStackTrace();
    }

  }
}
