/*
 * Opens the settings as the main screen's menu does, changes one setting per test through its page
 * or dialog, then goes back and checks what the rebuilt main screen shows and what the server rule
 * recorded. AsyncTasks are not run by Robolectric but collected in a queue; idle alternates idling
 * the main looper with running one queued task, sleeping while the queue is empty until its time
 * is up. setUp fixes the language, two currencies and city 1 before each test, so the rates
 * requests start from a known state.
 */
package com.quavavel.cxrate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.StandInServerRule;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.location.LocationGetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Each settings row, used from the main screen's menu, changes what the main screen then shows or sends. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /** The app's tasks, run by idle when the main thread has nothing to do. */
    private static final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();

    /** The nearby tasks refill the data of the lists on screen off the main thread: no layout may run meanwhile. */
    static void tasksRunOnlyWhileTheMainThreadIsIdle() {
        // The queue is static, so tasks left by a previous test are dropped before the executor is
        // redirected.
        tasks.clear();
        // From here every submitted AsyncTask is only queued; none runs until idle polls it.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    static void idle(int ms) throws InterruptedException {
        // Runs for at least ms milliseconds, and past that still drains every queued task, since
        // the break is reached only when the queue is empty and the time is over.
        for (long end = System.currentTimeMillis() + ms; ; ) {
            // The looper is idled before each task, so posted UI work finishes between tasks and
            // no layout runs during one.
            ShadowLooper.idleMainLooper();
            Runnable task = tasks.poll();
            if (task != null) {
                task.run();
            } else if (System.currentTimeMillis() < end) {
                Thread.sleep(50);
            } else {
                break;
            }
        }
    }

    /** Taps the row of a single-choice list that reads text. */
    static void tapRow(ListView list, String text) {
        // Every matching row is clicked, so duplicate texts would each be clicked; no match clicks
        // nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are inflated fresh from the adapter rather than taken from the list's visible
            // children.
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.textViewSingleChoiseItem).equals(text)) {
                list.performItemClick(row, i, i);
            }
        }
    }

    static ViewFlipperActivity main(Intent intent) throws InterruptedException {
        ViewFlipperActivity main = Robolectric.buildActivity(ViewFlipperActivity.class, intent).setup().get();
        // 1500 ms lets the main screen's first loading tasks finish before any assertion.
        idle(1500);
        return main;
    }

    /** The settings as the main screen's menu opens them. */
    static SettingsActivity settings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        // calling_activity 1 marks the main screen as the caller, which back relies on to get a
        // main screen started again.
        return Robolectric.buildActivity(SettingsActivity.class, intent.putExtra("calling_activity", 1)).setup().get();
    }

    /** Back from the settings: the main screen again. */
    static ViewFlipperActivity back(SettingsActivity settings) throws InterruptedException {
        // Back is sent as a key down; the activity it starts is built into a fresh main screen.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return main(Shadows.shadowOf(settings).getNextStartedActivity());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    List<Map<String, String>> ratesRequests() {
        List<Map<String, String>> rates = new ArrayList<Map<String, String>>();
        for (Map<String, String> request : server.server().getRequests()) {
            // Only requests whose mode is rates count.
            if ("rates".equals(request.get("mode"))) {
                rates.add(request);
            }
        }
        return rates;
    }

    Map<String, String> lastRatesRequest() {
        List<Map<String, String>> rates = ratesRequests();
        // Fails with an index error if no rates request was made.
        return rates.get(rates.size() - 1);
    }

    @Before
    public void setUp() {
        tasksRunOnlyWhileTheMainThreadIsIdle();
        UserPrefferences.setLanguage("en");
        UserPrefferences.setCurrenciesToPrefs(Arrays.asList("USD", "EUR"));
        UserPrefferences.setCurrentCityId("1");
    }

    @Test
    public void theCityPickedOnTheCityPageIsTheCityOfTheNextRequests() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.settings_cities_row).performClick();
        idle(100);
        tapRow((ListView) settings.findViewById(R.id.settings_cities_list_view), "Lviv");
        settings.findViewById(R.id.settings_cities_button_ok).performClick();

        ViewFlipperActivity main = back(settings);
        assertEquals("Lviv", text(main.getWindow().getDecorView(), R.id.textViewAppHeaderCurrentCity));
        // Picking Lviv must send city_id 7 with the next rates request.
        assertEquals("7", lastRatesRequest().get("city_id"));
    }

    @Test
    public void aCurrencyAddedOnTheCurrenciesPageGetsItsTab() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.settings_currency_row).performClick();
        idle(100);
        ListView list = (ListView) settings.findViewById(R.id.search_listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.tvCode).equals("GBP")) {
                // The currency row is toggled through its wrapper view, not through the list's
                // item click.
                row.findViewById(R.id.wrapper).performClick();
            }
        }
        settings.findViewById(R.id.button3).performClick();

        ViewFlipperActivity main = back(settings);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.root_screen_tab_indicator)).getChildAt(0);
        // USD and EUR from setUp plus GBP give three tabs with GBP last, and currencies_from joins
        // the codes with colons.
        assertEquals(3, tabs.getChildCount());
        assertEquals("GBP", text(tabs.getChildAt(2), R.id.tab_currency_label));
        assertEquals("USD:EUR:GBP", lastRatesRequest().get("currencies_from"));
    }

    @Test
    public void theLanguagePickedOnTheLanguagePageIsTheLanguageOfTheTextsAndRequests() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.settings_language_row).performClick();
        idle(100);
        tapRow((ListView) settings.findViewById(R.id.listViewFirstStartLanguages), "Українська");
        settings.findViewById(R.id.button3).performClick();
        // The settings texts switch at once, before the page is left.
        assertEquals("Мова", text(settings.findViewById(R.id.settings_language_row), R.id.settings_one_row_layout_title));

        ViewFlipperActivity main = back(settings);
        assertEquals("Оновити", text(main.getWindow().getDecorView(), R.id.buttonAppHeaderSync));
        // The menu is built by hand with RoboMenu so its title can be read.
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        assertEquals("Налаштування", menu.findItem(R.id.menu_item_settings).getTitle().toString());
        List<Map<String, String>> requests = server.server().getRequests();
        assertEquals("uk", requests.get(requests.size() - 1).get("lang"));
    }

    @Test
    public void clearingTheCacheMakesTheMainScreenAskTheServerAgain() throws Exception {
        main(null);
        SettingsActivity settings = settings();
        // Counted after the main screen's first load; clearing the cache must cause exactly one
        // more rates request once back.
        int rates = ratesRequests().size();
        settings.findViewById(R.id.settings_clear_cache_row).performClick();
        idle(100);
        // button1 confirms the clearing dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();

        back(settings);
        assertEquals(rates + 1, ratesRequests().size());
    }

    @Test
    public void mockDataSavedOnTheDeveloperPageAnswersWithoutTheServer() throws Exception {
        UserPrefferences.setCurrenciesToPrefs(Arrays.asList("CHF")); // rates no other test keeps
        SettingsActivity settings = settings();
        // Request count before switching to mock data; the main screen must add none.
        int requests = server.server().getRequests().size();
        settings.findViewById(R.id.settings_debug_button).performClick();
        idle(100);
        // The location row only starts LocationSetActivity; the intent is checked and not
        // followed.
        settings.findViewById(R.id.location_edit).performClick();
        assertEquals(LocationSetActivity.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.developer_show_cache_data).performClick();
        idle(100);
        Dialog cacheData = ShadowDialog.getLatestDialog();
        assertEquals("Show the cached data?", text(cacheData.getWindow().getDecorView(), R.id.message));
        // button2 declines showing the cached data, leaving the developer page open for the mock
        // choice.
        cacheData.findViewById(R.id.button2).performClick();
        settings.findViewById(R.id.mockRadio).performClick();
        settings.findViewById(R.id.preferences_save).performClick();

        ViewFlipperActivity main = back(settings);
        assertEquals(requests, server.server().getRequests().size());
        ListView buy = (ListView) main.findViewById(R.id.fragmentRatesListViewBuy);
        // The buy list has rows although no request went out.
        assertFalse(buy.getAdapter().isEmpty());
    }

    /** The location rows are hidden on a host without location hardware; their clicks open the dialogs. */
    @Test
    public void theLocationDialogsSetWhatTheNextLocationLookupUses() throws Exception {
        // The static flag is reset so only this test's dialogs can set it.
        LocationGetter.isLocationSettingsChanged = false;
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // Each pair is a row and the list position to choose in its dialog: position 1 for
        // accuracy, position 0 for cache timing.
        int[][] rowAndChoice = {{R.id.settings_accuracy_row, 1}, {R.id.settings_cache_cords_timing_row, 0}};
        for (int[] pick : rowAndChoice) {
            settings.findViewById(pick[0]).performClick();
            idle(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView list = (ListView) dialog.findViewById(R.id.listView);
            list.performItemClick(list.getAdapter().getView(pick[1], null, list), pick[1], pick[1]);
            dialog.findViewById(R.id.button1).performClick();
            idle(100);
        }
        // The pause and stop callbacks run before the preferences and the flag are read.
        controller.pause().stop();

        assertEquals(true, UserPrefferences.isNeedUseAccurateLocation());
        // Choice 0 of the cache timing list reads back as 0, and choice 1 of accuracy as the
        // accurate setting.
        assertEquals(0, UserPrefferences.getLocationCacheTiming(settings));
        assertTrue(LocationGetter.isLocationSettingsChanged);
    }
}
