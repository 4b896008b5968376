/*
 * Drives the app through Robolectric against the local rates server from StandInServerRule: the
 * first start through the splash's language, currency and city steps, later starts with and
 * without a version change, the update label, and the main header's sync, city drop-down and
 * new-city dialog. Each test but the first resets static preferences and flags with setUp, then
 * opens activities through Launcher and lets queued work run with Launcher.settle or ShadowLooper.
 * Assertions read views and also the requests the server recorded, through ratesCities, so they
 * check both what the screen shows and what the app asked of the server.
 */
package com.quavavel.cxrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavavel.cxrate.activities.NewsActivity;
import com.quavavel.cxrate.activities.SplashActivity;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.fragments.AppHeaderFragment;
import com.quavavel.cxrate.fragments.ProgressFragment;
import com.quavavel.cxrate.fragments.dialogs.DialogNewCityDetect;
import com.quavavel.cxrate.storages.RatesStorage;
import com.quavavel.cxrate.tasks.ui.system.CheckForCityIdAsyncTask;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The start and the main screen's header: sync, city drop-down, new-city dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Gives each test its own server on a fresh port, so the recorded requests read below come
	 * only from that test's traffic.
	 */
	@Rule public final StandInServerRule server = new StandInServerRule();

	@After
	public void leave() throws Exception {
		// As an @After method it runs inside the rule, so it ends before the rule's after() stops
		// the server.
		Launcher.finishAll();
	}

	/** Settings of a later start, in a process new as in a real one (no splash shown, nothing kept). */
	private static void setUp(int versionCode) {
		// These values are static and outlive a test, so each is set back here before the
		// activities run; without it a flag left by an earlier test would change what the splash
		// or header does.
		App.isInMemory = false;
		RatesStorage.getInstance().clear();
		CheckForCityIdAsyncTask.isFree = true;
		UserPrefferences.mIsManualCityChange = false;
		UserPrefferences.setLanguage("en");
		UserPrefferences.setCurrenciesToPrefs(Arrays.asList("USD", "EUR"));
		// City 1 shows as Kyiv in the header test, while the location given elsewhere leads to
		// city 7, Lviv; the two differ so a switch can be seen.
		UserPrefferences.setCurrentCityId("1");
		UserPrefferences.setCountry(Country.UKRAINE);
		// Callers pass the running version code for a plain later start, or another value to make
		// the splash treat the start as a version change.
		UserPrefferences.setVersionCode(versionCode);
	}

	private static Activity splash() {
		Activity splash = Launcher.start(SplashActivity.class, null);
		// Lets two seconds of the main looper's delayed work run, so the splash has queued its
		// next activity by the time callers read it.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return splash;
	}

	private static String next(Activity activity) {
		// Peeks at the last queued intent without removing it and keeps the simple class name: for
		// com.quavavel.cxrate.activities.NewsActivity the greedy pattern strips through the last
		// dot, leaving NewsActivity.
		return shadowOf(activity).peekNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private List<String> ratesCities() {
		List<String> cities = new ArrayList<String>();
		for (Map<String, String> request : server.server().getRequests()) {
			// Keeps only requests with mode rates, so a count or the last element follows rate
			// loads and their city_id, not other calls to the server.
			if ("rates".equals(request.get("mode"))) cities.add(request.get("city_id"));
		}
		return cities;
	}

	@Test
	public void firstStartWalksLanguageCurrenciesAndCityToTheMainScreen() throws Exception {
		App.isInMemory = false;
		// The tests expect these coordinates to resolve to city 7, Lviv.
		Launcher.giveLocation(49.84, 24.03);
		Activity splash = splash();
		// Tapping the language's row sets the slug that is checked below as uk.
		Launcher.tapRow(splash, "Українська");
		Launcher.tap(splash, R.id.button3);
		Launcher.settle();
		Launcher.tap(splash, R.id.button3); // no currency chosen: stays
		Launcher.settle();
		assertEquals("uk", UserPrefferences.getLanguageSlugFromPrefs());
		assertTrue(UserPrefferences.getCurrenciesFromPrefs().isEmpty());
		Launcher.tapRow(splash, "USD");
		Launcher.tapRow(splash, "GBP");
		Launcher.tap(splash, R.id.button3);
		Launcher.settle();
		// the city found at the location is checked and the progress over the list is gone
		assertTrue(((FragmentActivity) splash).getSupportFragmentManager().findFragmentByTag(ProgressFragment.TAG).isHidden());
		Launcher.tap(splash, R.id.settings_cities_button_ok);

		// The stored order follows the taps, USD then GBP.
		assertEquals(Arrays.asList("USD", "GBP"), UserPrefferences.getCurrenciesFromPrefs());
		assertEquals("7", UserPrefferences.getCityId());
		assertEquals("ViewFlipperActivity", next(splash));
	}

	@Test
	public void laterStartGoesStraightToTheMainScreen() {
		// Passing the running version code means no version change, so the splash goes straight to
		// the main screen.
		setUp(UserPrefferences.getVersionCode());
		assertEquals("ViewFlipperActivity", next(splash()));
	}

	@Test
	public void newsShowAfterAVersionChangeThenTheMainScreen() {
		// A stored version code the test expects the splash to treat as a change, so NewsActivity
		// comes first.
		setUp(800012);
		Activity splash = splash();
		assertEquals("NewsActivity", next(splash));
		// getNextStartedActivity removes the intent that next only peeked at, so it is taken after
		// that check.
		Intent news = shadowOf(splash).getNextStartedActivity();
		Activity activity = Launcher.start(NewsActivity.class, news);
		String notes = text(activity, R.id.messageView);
		// The notes run newest first, each block followed by a blank line, from v5_9 down to
		// v5_0_1 at the end.
		assertTrue(notes.startsWith(App.context.getString(R.string.v5_9) + "\n\n" + App.context.getString(R.string.v5_8_3)
				+ "\n\n" + App.context.getString(R.string.v5_8_2) + "\n\n" + App.context.getString(R.string.v5_8_1) + "\n\n"));
		assertTrue(notes.endsWith("\n\n" + App.context.getString(R.string.v5_0_1) + "\n\n"));
		activity.findViewById(R.id.continueButton).performClick();
		assertEquals("ViewFlipperActivity", next(activity));
		// After Continue the running version code is stored, so a later start shows no news.
		assertEquals(UserPrefferences.getVersionCode(), UserPrefferences.getVersionCodeFromPrefs());
	}

	@Test
	public void aNewerVersionOnTheServerShowsTheLabel() throws Exception {
		setUp(UserPrefferences.getVersionCode());
		// Puts a start count of 2 straight into the users_settings preferences before the activity
		// opens; the label assertion depends on this stored count.
		App.context.getSharedPreferences("users_settings", Context.MODE_PRIVATE).edit().putLong("key_app_start_quantity", 2).commit();
		// One above the running version code, so the server reports a newer version.
		server.server().publishVersion(String.valueOf(UserPrefferences.getVersionCode() + 1));
		Activity activity = Launcher.start(ViewFlipperActivity.class, null);
		Launcher.settle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.update_version_label).getVisibility());
	}

	@Test
	public void aNewerVersionFoundAtAnEarlierStartShowsTheLabel() throws Exception {
		setUp(UserPrefferences.getVersionCode());
		// Sets the flag an earlier start would have left, while no newer version is published on
		// the server.
		UserPrefferences.needShowUpdateVersionLabel(true);
		Activity activity = Launcher.start(ViewFlipperActivity.class, null);
		Launcher.settle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.update_version_label).getVisibility());
	}

	@Test
	public void headerSyncsAndItsDropDownSearchesCitiesAndAppliesThePickedOne() throws Exception {
		setUp(UserPrefferences.getVersionCode());
		Activity activity = Launcher.start(ViewFlipperActivity.class, null);
		Launcher.settle();
		assertEquals("Kyiv", text(activity, R.id.textViewAppHeaderCurrentCity));
		assertTrue(text(activity, R.id.textViewAppHeaderLastUpdateTime).startsWith("Updated:"));
		// Counts the rate loads already made at start, so the sync's one extra request can be
		// checked against it.
		int requests = ratesCities().size();
		activity.findViewById(R.id.buttonAppHeaderSync).performClick();
		// Checked before settle: the progress bar shows while the sync is pending and is gone once
		// queued work has run.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarAppHeaderSync).getVisibility());
		Launcher.settle();
		assertEquals(View.GONE, activity.findViewById(R.id.progressBarAppHeaderSync).getVisibility());
		assertEquals(requests + 1, ratesCities().size());

		AppHeaderFragment header = ViewFlipperActivity.getHeaderFragment((ViewFlipperActivity) activity);
		activity.findViewById(R.id.textViewAppHeaderCurrentCity).performClick();
		assertTrue(header.isCitiesListOpened());
		EditText filter = (EditText) activity.findViewById(R.id.editTextCitiesFilter);
		// A filter matching no city shows the no-such-city text; the upper-case LVI then hides it
		// and Lviv can be tapped, so the filter does not depend on case.
		filter.setText("zzz");
		Launcher.settle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNoSuchCity).getVisibility());
		filter.setText("LVI");
		Launcher.settle();
		assertEquals(View.GONE, activity.findViewById(R.id.textViewNoSuchCity).getVisibility());
		Launcher.tapRow(activity, "Lviv");
		Launcher.settle();

		// Picking a city closes the list, stores its id, renames the header and makes the last
		// rate load ask for city 7.
		assertFalse(header.isCitiesListOpened());
		assertEquals("7", UserPrefferences.getCityId());
		assertEquals("Lviv", text(activity, R.id.textViewAppHeaderCurrentCity));
		assertEquals("7", ratesCities().get(ratesCities().size() - 1));
	}

	@Test
	public void aCityFoundAtTheLocationIsOfferedAndApplied() throws Exception {
		setUp(UserPrefferences.getVersionCode());
		// Given after setUp, so the main screen finds a city other than the stored city 1 and
		// offers it in DialogNewCityDetect.
		Launcher.giveLocation(49.84, 24.03);
		Activity activity = Launcher.start(ViewFlipperActivity.class, null);
		Launcher.settle();
		Dialog dialog = ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentByTag(DialogNewCityDetect.class.getName())).getDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("Lviv"));
		// Tapping button1 is expected to accept the offer, as the stored city id becomes 7
		// afterwards.
		dialog.findViewById(R.id.button1).performClick();
		Launcher.settle();

		assertEquals("7", UserPrefferences.getCityId());
		assertEquals("Lviv", text(activity, R.id.textViewAppHeaderCurrentCity));
	}

	/** A city picked by hand in the settings holds back one offer, not every later one. */
	@Test
	public void aCityPickedByHandHoldsBackOnlyTheNextOffer() throws Exception {
		setUp(UserPrefferences.getVersionCode());
		// Marks the stored city as picked by hand; the sync that follows must still bring the
		// offer dialog up.
		UserPrefferences.mIsManualCityChange = true;
		Launcher.giveLocation(49.84, 24.03);
		Activity activity = Launcher.start(ViewFlipperActivity.class, null);
		Launcher.settle();
		activity.findViewById(R.id.buttonAppHeaderSync).performClick();
		Launcher.settle();
		assertNotNull(((FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentByTag(DialogNewCityDetect.class.getName()));
	}
}
