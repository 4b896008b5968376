/*
 * Exercises city lookup in DataBaseAdapter and city choice in SettingsCitiesFragment. The first
 * test searches one city by name in English, Russian and Ukrainian, then resolves a point in Lviv
 * to its localised city. The second adds the fragment to a plain activity, clicks the Lviv row and
 * OK, and checks that UserPrefferences now holds Lviv's id and Ukraine.
 */
package com.quavavel.cxrate.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.location.Location;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.domain.City;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.settings.SettingsCitiesFragment;
import com.quavavel.cxrate.fragments.settings.SettingsMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CitiesTest {

    @Test
    public void citiesAreFoundByNameInEachLanguageAndByLocation() {
        // Each entry is language code, search text and expected name; the capitalised English and
        // Russian searches show that matching ignores case.
        String[][] searches = {{"en", "KYIV", "Kyiv"}, {"ru", "КИЕВ", "Киев"}, {"uk", "Київ", "Київ"}};
        for (String[] search : searches) {
            Cursor cursor = DataBaseAdapter.getInstance().getCitiesCursor(Country.UKRAINE, Language.getLanguage(search[0]), search[1]);
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // Column 2 of the cursor holds the name in the requested language.
            assertEquals(search[2], cursor.getString(2));
            cursor.close();
        }
        // The coordinates lie in Lviv; the provider string does not take part in the lookup.
        Location lviv = new Location("network");
        lviv.setLatitude(49.84);
        lviv.setLongitude(24.03);
        City city = DataBaseAdapter.getInstance().getCityByLocation(lviv, Language.getLanguage("uk"));
        assertEquals("7", city.getId());
        assertEquals("Львів", city.getName());
    }

    @Test
    public void pickingACityOnTheCityPageSetsTheAppsCity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingsCitiesFragment fragment = new SettingsCitiesFragment();
        fragment.setParams("1", Country.UKRAINE, Language.getLanguage("en"), SettingsMode.SETTINGS_APP);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the add at once, so the fragment's view and list exist before getCitiesListView
        // reads them.
        activity.getSupportFragmentManager().executePendingTransactions();

        ListView list = SettingsCitiesFragment.getCitiesListView(fragment);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.textViewSingleChoiseItem)).getText().toString().equals("Lviv")) {
                // Clicks with the adapter's own item id, as a real tap on the row would.
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
            }
        }
        // The choice is asserted only after OK is pressed.
        activity.findViewById(R.id.settings_cities_button_ok).performClick();

        // "7" is Lviv's id, the same id the location lookup above returns.
        assertEquals("7", UserPrefferences.getCityId());
        assertEquals(Country.UKRAINE, UserPrefferences.getCountry());
    }
}
