/*
 * Opens the point details screen from an intent whose map_object JSON names a point by hash, then
 * exercises what it shows and what it sends to the server rule. Loading ends asynchronously, so
 * each opening waits for the details block to become visible; waitFor idles the main looper
 * between short sleeps until a condition holds. Likes, comments and rate reports first start
 * LoginActivity; loginAsked then stores a token from the requestable so the next tap proceeds as
 * logged in. The storage cache is cleared before each test so no point's data carries over.
 */
package com.quavavel.cxrate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.StandInServerRule;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.domain.CxToken;
import com.quavavel.cxrate.social.CxRate$SocialNetworks;
import com.quavavel.cxrate.storages.PosInfoStorage;
import com.quavavel.cxrate.view.LikeButton;
import com.quavavel.cxrate.web.params.Mode;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Point details against the stand-in server: what they show, likes, comments and rate reports. */
@RunWith(RobolectricTestRunner.class)
public class PosDetailsTest {

    /**
     * Default point hash; 1-1-2 is opened where a branch with two phones is needed.
     */
    private static final String HASH = "1-1-1";

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void noPointKept() {
        // The storage is a singleton, so without this a point loaded in an earlier test could be
        // served from its cache.
        PosInfoStorage.getInstance().clearCache();
    }

    @Test
    public void detailsShowAddressHoursPhonesRatesAndTheCommentsPage() throws Exception {
        PosDetailsActivity a = open();
        assertTrue(a.findViewById(R.id.back_button).isShown());
        assertEquals("Kyiv, Franka St. 2", text(a.getWindow().getDecorView(), R.id.textViewPosDetailsBranchAddress));
        assertEquals("Mon-Fri 09:00-18:00, Sat 10:00-15:00", text(a.getWindow().getDecorView(), R.id.textViewPosDetailsBranchWorkHours));
        assertEquals("+380440000001", text(a.getWindow().getDecorView(), R.id.textViewItemPhones));
        // Five rows in the rates container for this point, and every child of the progress block
        // must be gone once loading has finished.
        assertEquals(5, rates(a).getChildCount());
        ViewGroup progress = (ViewGroup) a.findViewById(R.id.activity_pos_details_block_progress);
        for (int i = 0; i < progress.getChildCount(); i++) {
            assertEquals(View.GONE, progress.getChildAt(i).getVisibility());
        }
        // Pager page 2 is the comments page, whose title is the point's full name.
        page(a, 2);
        assertEquals("Hryvnia Savings Bank, Branch No. 1", text(a.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void callOnABranchWithTwoPhonesListsThemAndDialsTheTappedOne() throws Exception {
        shadowOf(App.context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        PosDetailsActivity a = open("1-1-2");
        // With two phones the tap opens a chooser dialog instead of dialing; item 1 is the second
        // number.
        a.findViewById(R.id.buttonPhone).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("tel:+380441000002", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void likeAsksLoginFirstThenCountsOnServerAndScreenAndADislikeReplacesIt() throws Exception {
        PosDetailsActivity a = open();
        LikeButton like = (LikeButton) a.findViewById(R.id.buttonLike);
        LikeButton dislike = (LikeButton) a.findViewById(R.id.buttonDisLike);
        like.performClick();
        Intent login = loginAsked(shadowOf(a).getNextStartedActivity());
        // Returns from login with result code 200 and auth_result LOGED_IN; the like counter must
        // then reach 1 without another tap.
        shadowOf(a).receiveResult(login, 200, new Intent().putExtra("auth_result", "LOGED_IN"));
        waitFor(() -> "1".equals(text(like, R.id.likeButtonTextView)));
        assertTrue(like.tickVisible());
        dislike.performClick();
        // A dislike replaces the like: the like counter becomes empty text rather than 0.
        waitFor(() -> "1".equals(text(dislike, R.id.likeButtonTextView)) && text(like, R.id.likeButtonTextView).isEmpty());
        like.performClick();
        waitFor(() -> "1".equals(text(like, R.id.likeButtonTextView)) && text(dislike, R.id.likeButtonTextView).isEmpty());
        assertTrue(like.tickVisible());
        // After like, dislike, like the server holds one like for the point, not two.
        assertEquals(1, server.server().getLikes(HASH));
    }

    @Test
    public void aLikeThatFailsOfflineCanBeTappedAgainOnline() throws Exception {
        PosDetailsActivity a = open();
        LikeButton like = (LikeButton) a.findViewById(R.id.buttonLike);
        like.performClick();
        // The first tap only asks for login; loginAsked stores a token without sending a result,
        // so the later taps go straight to the server.
        loginAsked(shadowOf(a).getNextStartedActivity());
        // With the server stopped the second tap fails and shows a toast; after restarting, the
        // third tap must still reach the server and show 1.
        server.stopServer();
        like.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        server.startServer();
        like.performClick();
        waitFor(() -> "1".equals(text(like, R.id.likeButtonTextView)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // reads the faces' colours
    public void commentAsksLoginFirstThenShowsOnTheCommentsPageWithTheMoodTapped() throws Exception {
        PosDetailsActivity a = open();
        a.findViewById(R.id.buttonComment).performClick();
        loginAsked(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.buttonComment).performClick();
        CommentAddActivity c = Robolectric.buildActivity(CommentAddActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) c.findViewById(R.id.editTextComment)).setText("Quick and polite");
        ImageButton left = (ImageButton) c.findViewById(R.id.btn_bad), right = (ImageButton) c.findViewById(R.id.btn_good);
        // green samples each face's centre pixel: before any tap only the left face reads as
        // green, and tapping it keeps it so.
        assertTrue(green(left.getDrawable()) && !green(right.getDrawable()));
        left.performClick();
        assertTrue(green(left.getDrawable()));
        c.findViewById(R.id.phoneButtonCommentAdd).performClick();
        // Sending is done once the comment screen starts its next activity; that intent reopens
        // the details showing the new comment.
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        List<Map<String, String>> sent = server.server().getRequests();
        // The last recorded request is the comment, and its mood field reads good.
        assertEquals("good", sent.get(sent.size() - 1).get("mood"));
        PosDetailsActivity b = shown(Robolectric.buildActivity(PosDetailsActivity.class, shadowOf(c).getNextStartedActivity()).setup().get());
        page(b, 2);
        assertEquals("Quick and polite", text(b.getWindow().getDecorView(), R.id.textViewItemCommentsMessage));
        assertTrue(green(((ImageView) b.findViewById(R.id.imageViewItemCommentsSmile)).getDrawable()));
    }

    @Test
    public void anEmptyCommentOrOneWithoutMoodIsRefused() {
        // A token set directly skips the login step, so both refusals come from the comment
        // checks, and neither may reach the server.
        UserPrefferences.setCxRateToken("t");
        CommentAddActivity c = Robolectric.buildActivity(CommentAddActivity.class).setup().get();
        ((EditText) c.findViewById(R.id.editTextComment)).setText("  ");
        c.findViewById(R.id.btn_good).performClick();
        c.findViewById(R.id.phoneButtonCommentAdd).performClick();
        // Whitespace-only text counts as no text, even with a mood chosen.
        assertEquals("Error: NO COMMENT TEXT", ShadowToast.getTextOfLatestToast());
        c = Robolectric.buildActivity(CommentAddActivity.class).setup().get();
        ((EditText) c.findViewById(R.id.editTextComment)).setText("Fine");
        c.findViewById(R.id.phoneButtonCommentAdd).performClick();
        assertEquals("Error: NO MOOD SELECTED", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.server().getRequests().size());
    }

    @Test
    public void rateReportAsksLoginFirstThenCountersChange() throws Exception {
        PosDetailsActivity a = open();
        // Tapping the buy value of the first rate row starts the report screen for it.
        rates(a).getChildAt(0).findViewById(R.id.textViewListItemPosDetailsRateBUY).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        CurrencyReportActivity r = Robolectric.buildActivity(CurrencyReportActivity.class, report).setup().get();
        // button_right of the accurate control raises the incorrect counter from 0 to 1 before
        // anything is sent.
        r.findViewById(R.id.accurate_button).findViewById(R.id.button_right).performClick();
        assertEquals("1", text(r.getWindow().getDecorView(), R.id.incorrect_count_view));
        r.findViewById(R.id.send_button).performClick();
        Intent login = loginAsked(shadowOf(r).getNextStartedActivity());
        shadowOf(r).receiveResult(login, 200, new Intent().putExtra("auth_result", "LOGED_IN"));
        waitFor(r::isFinishing);
        // The third recorded request is the report; its mode and issue_rate fields carry the
        // choice.
        Map<String, String> sent = server.server().getRequests().get(2);
        assertEquals(Mode.REPORT_RATE.getModeString(), sent.get("mode"));
        assertEquals("incorrect", sent.get("issue_rate"));
        // The two activities were built separately, so the report's result is handed back to the
        // details by hand; the first row's buy badge then shows 1.
        shadowOf(a).receiveResult(report, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        waitFor(() -> "1".equals(text(rates(a).getChildAt(0), R.id.textViewListItemPosDetailsRateBUYBadge)));
    }

    /**
     * Asserts that the intent targets LoginActivity, then stores a token fetched through
     * getCxRateToken with GOOGLE, so following taps act as logged in; the intent is returned for
     * receiveResult.
     */
    private static Intent loginAsked(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        UserPrefferences.setCxRateToken(CxToken.restoreFromJsonResponse(AppConfig.getRequestable().getCxRateToken(
                UserPrefferences.getLanguage(), UserPrefferences.getCountry(), null, CxRate$SocialNetworks.GOOGLE, "me").getData()));
        return intent;
    }

    private static PosDetailsActivity open() throws InterruptedException {
        return open(HASH);
    }

    private static PosDetailsActivity open(String hash) throws InterruptedException {
        // The JSON carries only hash, name, city, and type; the street address, hours and phones
        // the tests check come from loading.
        Intent intent = new Intent(App.context, PosDetailsActivity.class).putExtra("calling_activity", 1).putExtra("map_object",
                "{\"itemHash\":\"" + hash + "\",\"itemName\":\"Branch No. 1\",\"address\":{\"addressName\":\"Kyiv\"},\"type\":\"POS\"}");
        PosDetailsActivity a = shown(Robolectric.buildActivity(PosDetailsActivity.class, intent).setup().get());
        page(a, 0); // the tab of an earlier test's visit is restored for the same point
        return a;
    }

    private static void page(PosDetailsActivity a, int page) {
        ((ViewPager) a.findViewById(R.id.activity_pos_details__view_pager)).setCurrentItem(page);
        ShadowLooper.idleMainLooper();
    }

    private static PosDetailsActivity shown(PosDetailsActivity a) throws InterruptedException {
        // The details are ready when activity_pos_details_block turns visible.
        waitFor(() -> a.findViewById(R.id.activity_pos_details_block).getVisibility() == View.VISIBLE);
        return a;
    }

    private static ViewGroup rates(PosDetailsActivity a) {
        return (ViewGroup) a.findViewById(R.id.linearLayoutPosDetailsBranchRatesListContainer);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Needs native graphics to read real pixels; a face counts as green when the centre pixel's
     * green channel exceeds red, e.g. 0xFF40C040 is green and 0xFFC04040 is not.
     */
    private static boolean green(Drawable face) {
        Bitmap bitmap = ((BitmapDrawable) face).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.green(pixel) > Color.red(pixel);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idling and a 10 ms sleep, about ten seconds; the last check makes a
        // condition that never held fail the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
