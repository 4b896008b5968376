/*
 * Checks the main screen, ViewFlipperActivity, against the local rates server, with the user in
 * city 1 holding USD and EUR and a stored location. The @Before empties the storages, sets
 * preferences, builds the activity and waits until the first buy list has four rows, so every test
 * starts from loaded rates. Lists are read through the ViewPager adapters by taking the page's
 * fragment and looking inside its view; waitFor pumps the main looper in 50 ms slices and fails if
 * its condition never holds. Tests cover the currency tabs with their best, normal and worst row
 * colours and their sorts, the drill-down from a rate to points, banks and branches, and the
 * nearby drawer.
 */
package com.quavavel.cxrate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.StandInServerRule;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.components.SortKey;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.domain.Rate;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.fragments.NearbyContentFragment;
import com.quavavel.cxrate.storages.AnyPosByRateStorage;
import com.quavavel.cxrate.storages.OrgsStorage;
import com.quavavel.cxrate.storages.RatesStorage;
import com.quavavel.cxrate.storages.SortStorage;
import com.quavavel.cxrate.storages.Storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The main screen against the stand-in server: rates by currency, rate details, the nearby drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainScreenTest {

    @Rule public final StandInServerRule server = new StandInServerRule();
    private ViewFlipperActivity activity;

    @Before
    public void userInKyivWithTwoCurrencies() throws Exception {
        // The storages are singletons that outlive a test: start each one empty, in the default order.
        for (Storage<?> storage : new Storage<?>[] { RatesStorage.getInstance(), OrgsStorage.getInstance(), AnyPosByRateStorage.getInstance() }) {
            storage.clear();
        }
        // Fixes buy USD to descending order, so the first list opens highest rate first, 8.0300
        // down to 7.9800.
        SortStorage.getInstance().addSortArrage(new SortKey("USD", RateType.BUY), SortStorage.SortArrange.DISCENDING);
        UserPrefferences.setLanguage("en");
        UserPrefferences.setCurrenciesToPrefs(Arrays.asList("USD", "EUR"));
        UserPrefferences.setCurrentCityId("1");
        UserPrefferences.setCountry(Country.UKRAINE);
        // A network-provider location stamped with the current time; the distance checks and the
        // nearby drawer below depend on it.
        Location here = new Location("network");
        here.setLatitude(50.45);
        here.setLongitude(30.52);
        here.setTime(System.currentTimeMillis());
        UserPrefferences.setLastKnownLocation(here);
        activity = Robolectric.buildActivity(ViewFlipperActivity.class).setup().get();
        // Four buy rows in the USD tab mean the rates have loaded and the list has laid them out.
        waitFor(() -> rows(buyList(0)).size() == 4);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 50 ms of looper time, 15 s in all, each with a 10 ms sleep for
        // background threads, before the final assert fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private ListView list(int pagerId, int page, int listId) {
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        // instantiateItem returns the adapter's fragment for that page; its view is null until the
        // fragment is created, and callers treat null as not ready yet.
        View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        return view == null ? null : (ListView) view.findViewById(listId);
    }

    private ListView buyList(int page) {
        return list(R.id.rates_pager, page, R.id.fragmentRatesListViewBuy);
    }

    private static List<View> rows(ViewGroup list) {
        List<View> rows = new ArrayList<View>();
        // A null list gives no rows, so callers can poll before the list exists.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String texts(ViewGroup list, int id) {
        String texts = "";
        for (View row : rows(list)) {
            TextView text = (TextView) row.findViewById(id);
            // Rows without that text view add nothing; the trailing space is trimmed after the
            // loop.
            texts += text == null ? "" : text.getText() + " ";
        }
        return texts.trim();
    }

    private int fill(View row) {
        // Reads the solid colour of the background's current state, so it can be compared with
        // colour resources.
        return ((GradientDrawable) row.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void aTabPerCurrencyWithBestAndWorstMarkedSortsByRateAndByDistanceAndSyncs() throws Exception {
        // One pager page per chosen currency: USD and EUR give 2.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.rates_pager)).getAdapter().getCount());
        // Page 1 lists rates above 10 while page 0's are about 8, so the two tabs hold different
        // currencies.
        assertTrue(((Rate) buyList(1).getItemAtPosition(0)).getRate() > 10);
        ListView buy = buyList(0);
        assertEquals("8.0300 8.0100 7.9900 7.9800", texts(buy, R.id.textViewItemRate));
        List<View> rows = rows(buy);
        // The top row is marked best, the middle ones normal and the last worst.
        assertEquals(activity.getResources().getColor(R.color.item_best), fill(rows.get(0)));
        assertEquals(activity.getResources().getColor(R.color.item_normal), fill(rows.get(1)));
        assertEquals(activity.getResources().getColor(R.color.item_worst), fill(rows.get(3)));

        View page = (View) buy.getParent();
        // buy_rate_sort turns the rate order to ascending.
        page.findViewById(R.id.buy_rate_sort).performClick();
        waitFor(() -> texts(buy, R.id.textViewItemRate).equals("7.9800 7.9900 8.0100 8.0300"));
        // Distance sorting puts the nearest first.
        page.findViewById(R.id.ib_buy_sort).performClick();
        waitFor(() -> texts(buy, R.id.textViewListItemOfferDistance).equals("5.05 5.46 7.56 14.96"));
        // After sorting by distance the worst colour sits on the third row instead of the fourth,
        // so the mark goes with the row's rate, not its place in the list.
        assertEquals(activity.getResources().getColor(R.color.item_worst), fill(rows(buy).get(2)));

        int requests = server.server().getRequests().size();
        activity.findViewById(R.id.buttonAppHeaderSync).performClick();
        // Waits both for a new request and for the reloaded list to have four rows again.
        waitFor(() -> server.server().getRequests().size() > requests && rows(buyList(0)).size() == 4);
        // The first request after the sync is a rates load.
        assertEquals("rates", server.server().getRequests().get(requests).get("mode"));
    }

    @Test
    public void aTappedRateShowsItsPointsAndBanksAndABankItsBranches() throws Exception {
        ListView buy = buyList(0);
        // Position 2 in descending order holds 7.9900, which the detail header below repeats.
        Rate rate = (Rate) buy.getItemAtPosition(2);
        buy.performItemClick(buy.getChildAt(2), 2, 2);
        waitFor(() -> activity.findViewById(R.id.banks_list) != null && activity.findViewById(R.id.any_pos_by_rate_list) != null);
        assertEquals("Buy rate: 1 USD = 7.9900 UAH", ((TextView) activity.findViewById(R.id.second_screen_rate_text)).getText().toString());
        ListView points = (ListView) activity.findViewById(R.id.any_pos_by_rate_list);
        // The points list holds as many rows as the rate's getPosCount reports.
        assertEquals(rate.getPosCount(), points.getCount());

        ExpandableListView banks = (ExpandableListView) activity.findViewById(R.id.banks_list);
        assertEquals("Hryvnia Savings Bank Carpathian Bank Dnipro Trust Bank", texts(banks, R.id.textViewItemFinOrgName));
        // Points and banks name the same organisations in the same order.
        assertEquals(texts(banks, R.id.textViewItemFinOrgName), texts(points, R.id.textViewItemPOSOrganizationName));
        // Expanding the first bank adds its branches as child rows of the same list, so rows index
        // 1 is then the first branch, Branch No. 3.
        banks.performItemClick(banks.getChildAt(0), 0, 0);
        waitFor(() -> texts(banks, R.id.textViewItemPOSName).equals("Branch No. 3 Branch No. 1 Branch No. 2"));
        rows(banks).get(1).findViewById(R.id.mapButtonItemPOS).performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        rows(banks).get(1).findViewById(R.id.linearLayoutItemPOSContent).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the branch as JSON in map_object.
        assertTrue(details.getStringExtra("map_object").contains("Branch No. 3"));
    }

    @Test
    public void theNearbyDrawerListsBranchesAndAtmsNearestFirst() throws Exception {
        // Opening the drawer shows the branches page first, titled Branches nearby.
        activity.findViewById(R.id.nearby_drawer_handle).performClick();
        waitFor(() -> ((TextView) activity.findViewById(R.id.idActiveViewTitle)).getText().toString().equals("Branches nearby"));
        for (int page = 0; page < 2; page++) {
            // An effectively final copy of page for the lambda below.
            int p = page;
            waitFor(() -> list(R.id.idCenterPhotoPager, p, R.id.nearby_list_fragment__list) != null);
            ListView list = list(R.id.idCenterPhotoPager, page, R.id.nearby_list_fragment__list);
            // At least two items are needed for the order check to compare anything.
            assertTrue(list.getCount() > 1);
            for (int i = 1; i < list.getCount(); i++) {
                assertTrue(((OrgItem) list.getItemAtPosition(i - 1)).getDistance() <= ((OrgItem) list.getItemAtPosition(i)).getDistance());
            }
            // Only page 1's rows carry the ATM map button.
            assertEquals(page == 1, rows(list).get(0).findViewById(R.id.mapButtonItemATM) != null);
        }
        // Tapping the shown page's tab again closes the drawer.
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.idTabsLayout)).getChildAt(0)).getChildAt(0).performClick();
        // The drawer's fragment reports whether it is open; waitFor polls it because closing runs
        // on the looper.
        NearbyContentFragment nearby = (NearbyContentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nearby_container);
        waitFor(() -> !nearby.isOpened());
    }
}
