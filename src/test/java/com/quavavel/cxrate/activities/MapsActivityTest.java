/*
 * Drives the map screen through Robolectric the way a user reaches it: clicking the map button of
 * a branch row built by PosAdapter, then checking markers, the info window, call and directions
 * intents, and the location prompt. The @Before step stores a last known location and asks the
 * requestable for the nearest points of sale, so every test shares one branch whose coordinates,
 * name and phones come from that response. The location-set test changes the stored location
 * before opening the map, so a later request must carry the new latitude.
 */
package com.quavavel.cxrate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.StandInServerRule;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.adapters.list.PosAdapter;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.emums.OrgItemType;
import com.quavavel.cxrate.location.BalloonAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The map of a branch, directions, and the developer page's set-location. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

	/**
	 * A fresh server for each test; sentFrom reads the requests it recorded.
	 */
	@Rule
	public final StandInServerRule server = new StandInServerRule();

	private OrgItem branch;

	@Before
	public void inKyivWithAKnownLocation() {
		// Stored before the lookup so the my-location marker, the directions' lat_from and the
		// request all share 50.45, 30.52; the no-location test removes it again.
		UserPrefferences.setLastKnownLocation(location(50.45, 30.52));
		List<OrgItem> branches = OrgItem.restoreFromJsonResponse(AppConfig.getRequestable().getNearestPos(
				UserPrefferences.getLanguage(), Country.UKRAINE, "1", location(50.45, 30.52)).getData(),
				OrgItemType.POS, location(50.45, 30.52));
		// Only the first point of the response is used; an empty response would fail here with an
		// index error before any test runs.
		branch = branches.get(0);
	}

	private static Location location(double lat, double lng) {
		Location location = new Location("test");
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}

	/** The map button of the branch's row in a list, then the map it starts. */
	private MapsActivity openMapFromBranch() {
		// A bare FragmentActivity is enough to host the adapter's row, because the row's click
		// only has to start an intent, which the shadow records.
		FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		new PosAdapter(list, Arrays.asList(branch), "test").getView(0, null, null)
				.findViewById(R.id.mapButtonItemPOS).performClick();
		// The recorded intent carries the branch into the map; idling afterwards finishes posted
		// map and marker work before the caller reads it.
		MapsActivity maps = Robolectric.buildActivity(MapsActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return maps;
	}

	@Test
	public void theMapOfABranchShowsItAndMyLocationOpensItsDetailsAndCallsIt() {
		MapsActivity maps = openMapFromBranch();
		List<Marker> markers = maps.map.getMarkers();
		// Two markers: the branch first, then the my-location one, told apart by its snippet.
		assertEquals(2, markers.size());
		assertEquals(branch.getAddress().getCoordinetes().getLatitude(), markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(BalloonAdapter.IS_MY_LOCATION_MARKER, markers.get(1).getSnippet());
		assertEquals(50.45, markers.get(1).getPosition().latitude, 1e-9);

		maps.map.tapMarker(markers.get(0));
		assertEquals(branch.getName(), ((TextView) maps.map.getInfoWindow().findViewById(R.id.name_view)).getText().toString());
		maps.map.tapInfoWindow();
		// Tapping the info window starts the details with the branch as Gson JSON under
		// map_object; comparing hashes checks that round trip.
		Intent details = shadowOf(maps).getNextStartedActivity();
		assertEquals(PosDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(branch.getHash(), new Gson().fromJson(details.getStringExtra("map_object"), OrgItem.class).getHash());

		// Telephony is declared present before the call tap, so the shadowed device reports that
		// it can place calls.
		shadowOf(App.context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		maps.findViewById(R.id.buttonMapCall).performClick();
		assertEquals("tel:" + branch.getPhones().get(0), shadowOf(maps).getNextStartedActivity().getDataString());
	}

	@Test
	public void directionsOfferTheInstalledNavigationAppsAndStartTheChosenOne() {
		// Installing both packages on the shadow package manager is what makes the directions
		// dialog list exactly two apps.
		for (String app : new String[] { "com.google.android.apps.maps", "ru.yandex.yandexnavi" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			shadowOf(App.context.getPackageManager()).installPackage(info);
		}
		MapsActivity maps = openMapFromBranch();
		maps.findViewById(R.id.buttonMapDirections).performClick();
		ShadowLooper.idleMainLooper();

		ListView apps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		assertEquals(2, apps.getCount());
		// Row 1 is the second package; its intent carries the route from the stored location to
		// the branch as double extras.
		shadowOf(apps).performItemClick(1);
		Intent route = shadowOf(maps).getNextStartedActivity();
		assertEquals("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP", route.getAction());
		assertEquals(50.45, route.getDoubleExtra("lat_from", 0), 1e-9);
		assertEquals(branch.getAddress().getCoordinetes().getLatitude(), route.getDoubleExtra("lat_to", 0), 1e-9);
	}

	@Test
	public void aLocationSetByATapOnTheMapIsTheOneTheNextRequestSends() throws Exception {
		LocationSetActivity set = Robolectric.buildActivity(LocationSetActivity.class).setup().get();
		((SupportMapFragment) set.getSupportFragmentManager().findFragmentById(R.id.location_map)).getMap()
				.tapMap(new LatLng(49.84, 24.03));
		set.findViewById(R.id.buttonLoction).performClick();
		assertTrue(set.isFinishing());

		openMapFromBranch();
		// The request goes out asynchronously, so this polls up to 100 rounds of 50 ms, about five
		// seconds, idling the looper each round before the final assert.
		for (int i = 0; i < 100 && !sentFrom("49.84"); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(sentFrom("49.84"));
	}

	@Test
	public void withNoLocationTheMapAsksForATapAndTheTappedPointGetsMyMarker() {
		// Removes the stored location straight from the preferences file, so the map opens with
		// only the branch marker and a prompt.
		App.context.getSharedPreferences("users_settings", 0).edit().remove("key_location").commit();
		MapsActivity maps = openMapFromBranch();
		assertEquals(1, maps.map.getMarkers().size());
		ShadowDialog.getLatestDialog().onBackPressed(); // only a button closes the prompt
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// button2 dismisses the prompt; the following map tap must then add the my-location marker
		// and enable directions.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		maps.map.tapMap(new LatLng(50.4, 30.6));
		ShadowLooper.idleMainLooper();
		assertEquals(BalloonAdapter.IS_MY_LOCATION_MARKER, maps.map.getMarkers().get(1).getSnippet());
		assertTrue(maps.findViewById(R.id.buttonMapDirections).isEnabled());
	}

	/**
	 * True once any recorded request has a lat parameter starting with the prefix; a prefix match
	 * lets 49.84 match a sent value such as 49.8400001.
	 */
	private boolean sentFrom(String lat) {
		for (Map<String, String> request : server.server().getRequests()) {
			if (request.get("lat") != null && request.get("lat").startsWith(lat)) {
				return true;
			}
		}
		return false;
	}
}
