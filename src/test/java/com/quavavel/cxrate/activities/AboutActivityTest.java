/*
 * Checks the About screen reached from the main menu, with its version text, two tabs, the
 * analytics page view for contacts and the rate link, and also the rate dialog shown at the third
 * counted start and put off with Later. Set-up and helpers come from SettingsActivityTest, which
 * builds the main screen and runs queued work.
 */
package com.quavavel.cxrate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.StandInServerRule;
import com.quavavel.cxrate.UserPrefferences;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void setUp() {
        // Uses the same task scheduling as SettingsActivityTest, so the main screen loads the same
        // way in both classes.
        SettingsActivityTest.tasksRunOnlyWhileTheMainThreadIsIdle();
        UserPrefferences.setLanguage("en");
        UserPrefferences.setCurrenciesToPrefs(Arrays.asList("USD", "EUR"));
        UserPrefferences.setCurrentCityId("1");
    }

    @Test
    public void aboutFromTheMenuOpensWithItsInfoAndContactsTabs() throws Exception {
        ViewFlipperActivity main = SettingsActivityTest.main(null);
        // Selecting the item only queues an intent; About is then built from that intent.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_about));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Version 5.9", SettingsActivityTest.text(about.getWindow().getDecorView(), R.id.fragment_about_info__version));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) about.findViewById(R.id.aboutTabIndicator)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        // Index 1 in the tab strip is the second tab; the pager must then be on page 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) about.findViewById(R.id.aboutViewPager)).getCurrentItem());
        boolean contactsViewSent = false;
        // Scans every hit the tracker recorded, since the contacts page view need not be the
        // latest one.
        for (Map<String, String> hit : GoogleAnalytics.getInstance(about)
                .getTracker(AppConfig.getGoogleAnalyticsTrackingId()).getHits()) {
            contactsViewSent |= "/about_contacts".equals(hit.get("description"));
        }
        assertTrue(contactsViewSent);

        // Rate opens a market: URI and clears the need to show the rate dialog.
        about.findViewById(R.id.fragment_about_contacts__rate).performClick();
        assertEquals("market", Shadows.shadowOf(about).getNextStartedActivity().getData().getScheme());
        assertFalse(UserPrefferences.isNeedRateDialod());
    }

    @Test
    public void theRateDialogShowsFromTheThirdCountedStartAndLaterPostponesIt() throws Exception {
        // A stored start count of 3 makes the main screen show the rate dialog at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("users_settings", 0).edit()
                .putLong("key_app_start_quantity", 3).commit();
        SettingsActivityTest.main(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you like the app?", SettingsActivityTest.text(dialog.getWindow().getDecorView(), R.id.tvTitle));
        // Later hides the dialog once the idle lets the dismissal run.
        dialog.findViewById(R.id.btnLater).performClick();
        SettingsActivityTest.idle(100);
        assertFalse(dialog.isShowing());

        SettingsActivityTest.main(null);
        // The latest dialog is still the old one after another start, so Later held the prompt
        // back.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
