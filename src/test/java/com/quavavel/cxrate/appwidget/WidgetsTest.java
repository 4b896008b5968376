/*
 * Drives both home-screen widget kinds end to end under Robolectric. A widget is created in the
 * shadow AppWidgetManager and walked through its install master's language, currencies, city,
 * frequency and skin pages. The update service the app starts is then run until it stops itself.
 * Assertions read the views built from the widget's last RemoteViews and compare each rate with a
 * fresh reply from the rule's server to the same parameters the widget sent. The helpers share the
 * application and the widget and alarm shadows, and install must run first, since text, expected
 * and refreshesAndReopensSettings need a created widget and a recorded request.
 */
package com.quavavel.cxrate.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.StandInServerRule;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.fragments.settings.SettingsCitiesFragment;
import com.quavavel.cxrate.fragments.settings.SettingsCurrenciesFragment;
import com.quavavel.cxrate.fragments.settings.SettingsFrequencyFragment;
import com.quavavel.cxrate.fragments.settings.SettingsLanguageFragment;
import com.quavavel.cxrate.fragments.settings.SettingsSkinsFragment;
import com.quavavel.cxrate.web.Poster;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The home-screen widgets as the platform drives them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * The rule gives every test its server; the offline tests stop and restart it to cut and
     * restore the connection.
     */
    @Rule public final StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken once per test instance (JUnit builds a new instance for every test), so each test
     * starts from fresh shadows.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Robolectric registers manifest receivers by their actions alone: add the <data> filters the manifest gives. */
    @Before
    public void registerProviderDataFilters() {
        IntentFilter one = new IntentFilter(PendingIntentGenerator_1.ACTION_WIDGET_UPDATE);
        one.addDataScheme("cxrate");
        // An IntentFilter with a data scheme matches only intents whose data has that scheme, and
        // one without data rejects such intents, so each provider receives only the cxrate: update
        // broadcasts of its own action.
        app.registerReceiver(new CxrateAppWidgetProvider_1(), one);
        IntentFilter four = new IntentFilter(PendingIntentGenerator_4.ACTION_WIDGET_UPDATE);
        four.addDataScheme("cxrate");
        app.registerReceiver(new CxrateAppWidgetProvider(), four);
    }

    /**
     * Returns null when no fragment with the tag is shown; install relies on this to skip a page
     * the master does not have.
     */
    private View find(FragmentActivity activity, String tag, int id) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView().findViewById(id);
    }

    /**
     * Idling after the click lets fragment transactions and posted work queued by the click finish
     * before the next step looks for a view.
     */
    private void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the rows whose text view shows one of the texts (an item click, or a click on the row). */
    private void pick(ListView list, int textId, boolean itemClick, String... texts) {
        // getView with a null convertView inflates a fresh row for each position. Every row whose
        // text is among the texts is clicked, duplicates included, and nothing fails if a text
        // matches no row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Arrays.asList(texts).contains(((TextView) row.findViewById(textId)).getText().toString())) {
                if (itemClick) list.performItemClick(row, i, i); else row.findViewById(R.id.wrapper).performClick();
            }
        }
    }

    /** Adds a widget and sets it up in its install master: the currencies, Lviv, the first frequency, the green skin. */
    private int install(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout,
            Class<? extends FragmentActivity> masterClass, Class<? extends Service> service, String... currencies) {
        // The app's city starts as "1", so the "7" that expected() asserts can only come from the
        // city picked in this master.
        UserPrefferences.setCurrentCityId("1");
        int id = widgets.createWidget(provider, layout);
        // The configure intent carries the widget id, as the platform's own configuration request
        // does.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        FragmentActivity master = Robolectric.buildActivity(masterClass, configure).setup().get();
        // The language page is accepted as it opens, with no choice made.
        click(find(master, SettingsLanguageFragment.TAG, R.id.button3));
        pick((ListView) find(master, SettingsCurrenciesFragment.TAG, R.id.search_listView), R.id.tvCode, false, currencies);
        click(find(master, SettingsCurrenciesFragment.TAG, R.id.button3));
        SettingsCitiesFragment cities = (SettingsCitiesFragment) master.getSupportFragmentManager().findFragmentByTag(SettingsCitiesFragment.TAG);
        pick(SettingsCitiesFragment.getCitiesListView(cities), R.id.textViewSingleChoiseItem, true, "Lviv");
        click(find(master, SettingsCitiesFragment.TAG, R.id.settings_cities_button_ok));
        ListView frequencies = (ListView) find(master, SettingsFrequencyFragment.TAG, R.id.listView2);
        // Position 0 is the first update frequency; refreshesAndReopensSettings later checks the
        // alarm interval against WIDGET_UPDATE_FREQUENCIES[0].
        frequencies.performItemClick(null, 0, 0);
        click(find(master, SettingsFrequencyFragment.TAG, R.id.button3));
        ListView skins = (ListView) find(master, SettingsSkinsFragment.TAG, R.id.widget_skin_listview);
        // find returns null when the master shows no skin page, and this step is then skipped.
        if (skins != null) {
            skins.performItemClick(null, CxrateAppWidgetProvider_1.skinList.indexOf(AppWidgetSkin_1x4.GREEN), 0);
            click(find(master, SettingsSkinsFragment.TAG, R.id.widget_button_apply_ok));
        }
        // A finishing master with RESULT_OK is what marks the configuration as accepted.
        assertTrue(master.isFinishing());
        assertEquals(FragmentActivity.RESULT_OK, shadowOf(master).getResultCode());
        runService(service);
        return id;
    }

    /** Runs the service the app started, until it stops itself. */
    private void runService(Class<? extends Service> cls) {
        // getNextStartedService takes the next intent the app passed to startService, so each call
        // consumes one start.
        ServiceController<? extends Service> controller = Robolectric.buildService(cls, shadowOf(app).getNextStartedService());
        controller.create().startCommand(0, 1);
        // The service's work finishes off the test thread, so this polls up to 500 times, 10 ms
        // apart (about 5 s), idling the main looper each time. It does not fail if the service
        // never stops; the callers' assertions catch that.
        for (int i = 0; i < 500 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    private String text(int widgetId, int id) {
        // Reads the text from the view Robolectric inflated from the widget's last RemoteViews.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(id)).getText().toString();
    }

    /** The best rate of the widget's last request, asked of the server anew. */
    private String expected(RateType side, String currency) {
        // The server records each request as a parameter map, and the last one is taken as the
        // widget's own request.
        List<Map<String, String>> requests = server.server().getRequests();
        Map<String, String> request = requests.get(requests.size() - 1);
        // "7" is Lviv, the city picked in install.
        assertEquals("7", request.get("city_id"));
        // Resends the same parameters through Poster, so the expected value comes from a reply to
        // the widget's request rather than from a hard-coded rate.
        JsonObject reply = JsonParser.parseString(Poster.getInstance().makeHttpPost(AppConfig.getApiEndpoint(), request)).getAsJsonObject();
        // Reads reply[side's JSON field][currency] and formats it with the same Utils method and
        // locale the widget's text is compared against.
        return Utils.prepareRateForRequest(UserPrefferences.getLocale(), reply.getAsJsonObject(side.getJsonFieldName()).get(currency).getAsDouble());
    }

    /** The update button and the alarm each bring a new request; the logo opens the widget's settings. */
    private void refreshesAndReopensSettings(int id, Class<? extends Service> service, int logo, Class<? extends FragmentActivity> settings) throws Exception {
        // The scheduled alarm must repeat at the first frequency picked in install.
        assertEquals(AppConfig.WIDGET_UPDATE_FREQUENCIES[0], alarms.peekNextScheduledAlarm().interval);
        // Baseline: the button and the alarm together must add exactly two requests.
        int requests = server.server().getRequests().size();
        click(widgets.getViewFor(id).findViewById(R.id.update_button));
        runService(service);
        // getNextScheduledAlarm removes the alarm, and its PendingIntent is fired by hand as the
        // platform would do when it came due.
        alarms.getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        runService(service);
        assertEquals(requests + 2, server.server().getRequests().size());
        // A hidden progress bar shows the update cycle completed rather than being left
        // mid-refresh.
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.progress_bar).getVisibility());

        click(widgets.getViewFor(id).findViewById(logo));
        // The logo's click is recorded as a started activity, which is then built and must stay
        // open.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(settings.getName(), intent.getComponent().getClassName());
        FragmentActivity activity = Robolectric.buildActivity(settings, intent).setup().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void oneCurrencyWidgetShowsBestRatesOfItsCityRefreshesAndReopensItsSettings() throws Exception {
        // The app's country is set to something other than the widget's, so the later country
        // check can tell the two apart.
        UserPrefferences.setCountry(Country.RUSSIA);
        int id = install(CxrateAppWidgetProvider_1.class, R.layout.app_widget_1_layout,
                AppWidget1InstallMasterActivity.class, AppWidgetService_1.class, "EUR");
        assertEquals("EUR", text(id, R.id.currency_code));
        assertEquals(expected(RateType.SELL, "EUR"), text(id, R.id.sell_value));
        assertEquals(expected(RateType.BUY, "EUR"), text(id, R.id.buy_value));
        assertEquals("Lviv, Ukraine", text(id, R.id.city_name));
        // getCreatedFromResId gives the resource the header background was loaded from, which must
        // be the green skin chosen in install.
        assertEquals(R.drawable.widget_skin_green_main,
                shadowOf(widgets.getViewFor(id).findViewById(R.id.header).getBackground()).getCreatedFromResId());
        // the widget's country defaults to Ukraine without touching the app's
        assertEquals(Country.RUSSIA, UserPrefferences.getCountry());
        refreshesAndReopensSettings(id, AppWidgetService_1.class, R.id.logo, AppWidget1SettingsActivity.class);
    }

    @Test
    public void fourCurrencyWidgetShowsBestRatesOfItsCityRefreshesAndReopensItsSettings() throws Exception {
        // Row i of the widget must show codes[i], so the loop below depends on this order.
        String[] codes = {"USD", "EUR", "GBP", "PLN"};
        int id = install(CxrateAppWidgetProvider.class, R.layout.app_widget_4_layout,
                AppWidget4InstallMasterActivity.class, AppWidgetService_4.class, codes);
        // The warning line carries the picked city in capitals.
        assertEquals("LVIV", text(id, R.id.warn_message));
        int[] rows = {R.id.currency_row_1, R.id.currency_row_2, R.id.currency_row_3, R.id.currency_row_4};
        for (int i = 0; i < 4; i++) {
            View cell = widgets.getViewFor(id).findViewById(rows[i]);
            assertEquals(codes[i], ((TextView) cell.findViewById(R.id.currency_title)).getText().toString());
            // Every cell is checked against the same last request, so all four currencies must
            // come from one request.
            assertEquals(expected(RateType.SELL, codes[i]), ((TextView) cell.findViewById(R.id.rate_value_up)).getText().toString());
            assertEquals(expected(RateType.BUY, codes[i]), ((TextView) cell.findViewById(R.id.rate_value_down)).getText().toString());
        }
        refreshesAndReopensSettings(id, AppWidgetService_4.class, R.id.header_logo, AppWidget4SettingsActivity.class);
    }

    @Test
    public void aWidgetWhoseAnswerCannotBeReadShowsAnError() {
        // Points the endpoint at a path on the running server whose reply the widget cannot read
        // as rates.
        UserPrefferences.setApiEndpoint("http://127.0.0.1:" + server.server().getPort() + "/none");
        int id = install(CxrateAppWidgetProvider_1.class, R.layout.app_widget_1_layout,
                AppWidget1InstallMasterActivity.class, AppWidgetService_1.class, "USD");
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.error_container).getVisibility());
    }

    @Test
    public void offlineWidgetShowsErrorThenRatesWhenTheConnectionComesBackThenItsCachedRates() throws Exception {
        // No server during install, so the very first update fails.
        server.stopServer();
        int id = install(CxrateAppWidgetProvider_1.class, R.layout.app_widget_1_layout,
                AppWidget1InstallMasterActivity.class, AppWidgetService_1.class, "USD");
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.error_container).getVisibility());
        assertFalse(text(id, R.id.error_message).isEmpty());
        // No rates were ever fetched, so the sell value stays empty.
        assertEquals("", text(id, R.id.sell_value));

        server.startServer();
        // The connectivity broadcast makes the app start the update service again, and runService
        // then takes that start.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        runService(AppWidgetService_1.class);
        String sell = expected(RateType.SELL, "USD");
        assertEquals(sell, text(id, R.id.sell_value));
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.error_container).getVisibility());

        // With the server down again, the refresh must fall back on the answer stored from the
        // successful request, so the value stays the same and no error shows.
        server.stopServer();
        click(widgets.getViewFor(id).findViewById(R.id.update_button));
        runService(AppWidgetService_1.class);
        assertEquals(sell, text(id, R.id.sell_value));
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.error_container).getVisibility());
    }
}
