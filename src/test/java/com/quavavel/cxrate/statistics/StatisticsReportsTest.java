/*
 * Checks that statistics events reach the rule's server and the analytics tracker. The first test
 * places a call and sends a like for a branch whose details come through the app's own request
 * path, then waits for both tags on the server and both events as the last two analytics hits. The
 * second test makes a report with the server stopped, waits for it to be stored in
 * DataBaseAdapter, restores the connection, and checks it is sent and removed exactly once. await
 * polls up to 500 times, 10 ms apart, idling the main looper, and fails if the condition never
 * holds.
 */
package com.quavavel.cxrate.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.CheckUtils;
import com.quavavel.cxrate.StandInServerRule;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Statistics reports reach the stand-in server, also when made offline, and analytics reach its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsReportsTest {

    @Rule public final StandInServerRule server = new StandInServerRule();

    /**
     * Lists the tags of the reports the server received, in arrival order.
     */
    private List<String> tags() {
        List<String> tags = new ArrayList<String>();
        for (Map<String, String> report : server.server().getReports()) {
            tags.add(report.get("tag"));
        }
        return tags;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aCallAndALikeLeaveReportsOnTheServerAndEventsInAnalytics() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Declares telephony on the device, so Utils.call can go ahead and place the call.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // The branch data comes from the server through the app's own request code and is parsed
        // by PosInfo, so the call uses a real phone entry.
        PosInfo branch = PosInfo.restoreFromJsonResponse(AppConfig.getRequestable().getPosInfo(Language.getLanguage("en"),
                Country.UKRAINE, "7", "7-2-1", null, null).getData(), "en", 0);

        Utils.call(activity, branch, branch.getPhones().get(0), "en");
        CxStatisticsHelper.sendLikeDislike(activity, PosDetailsActivity.LikeAction.ADD, PosDetailsActivity.LikeType.LIKE, branch);

        await(() -> tags().contains("CALL") && tags().contains("LIKE_ADD"));
        // The first report on the server carries the statistics mode.
        assertEquals("statistic_report", server.server().getReports().get(0).get("mode"));
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(activity).getTracker(AppConfig.getGoogleAnalyticsTrackingId()).getHits();
        // Order matters: the call's hit must come just before the like's hit.
        assertEquals("call", hits.get(hits.size() - 2).get("eventAction"));
        assertEquals("like_add", hits.get(hits.size() - 1).get("eventAction"));
    }

    @Test
    public void aReportMadeOfflineIsKeptAndSentOnceWhenTheServerIsBack() throws Exception {
        server.stopServer();
        // The server is down, so the report can only end up in the stored report table; await
        // expects exactly one row there.
        CxStatisticsHelper.sendOpenMap(App.context, "map opened offline");
        await(() -> DataBaseAdapter.getInstance().getStatisticReports().size() == 1);

        server.startServer();
        CheckUtils.checkForConnection(App.context);
        CheckUtils.checkForConnection(App.context);
        // An empty table means the stored report was sent and deleted.
        await(() -> DataBaseAdapter.getInstance().getStatisticReports().isEmpty());
        // reports go out one after another: once this later one is in, no second copy can follow
        CxStatisticsHelper.sendOpenNavigator(App.context, "later");
        await(() -> tags().contains("NAVIGATE"));
        // Exactly one MAP report, so the stored report was not sent twice.
        assertEquals(1, Collections.frequency(tags(), "MAP"));
    }
}
