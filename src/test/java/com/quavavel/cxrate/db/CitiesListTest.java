/*
 * Walks each city row with country_id "1" from CitiesContentProvider, sorted by English name. For
 * every row it checks the lower-cased Russian and Ukrainian name columns, then queries by the
 * centre of the city's bounding box with the same selection the app uses and expects exactly that
 * city back. The total of 24 must change along with the shipped list.
 */
package com.quavavel.cxrate.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;

import com.quavavel.cxrate.db.contentproviders.CitiesContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every city of the shipped list is found by its lower-cased names and inside its own box only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CitiesListTest {

    @Test
    public void everyCityIsFoundByItsNamesAndItsBox() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor all = resolver.query(CitiesContentProvider.CONTENT_URI, CitiesContentProvider.getProjection(),
                "country_id=\"1\"", null, "name_en");
        assertEquals(24, all.getCount());
        while (all.moveToNext()) {
            String id = all.getString(all.getColumnIndex("city_id"));
            // Both names are joined with a space, so one comparison checks both lower-cased
            // columns.
            String names = all.getString(all.getColumnIndex("name_ru")) + " " + all.getString(all.getColumnIndex("name_uk"));
            assertEquals(names.toLowerCase(), all.getString(all.getColumnIndex("name_ru_lower")) + " "
                    + all.getString(all.getColumnIndex("name_uk_lower")));
            // The centre is the average of the south-west and north-east corners; for example
            // lat_sw 49.7 and lat_ne 49.9 give 49.8.
            double lat = (all.getDouble(all.getColumnIndex("lat_sw")) + all.getDouble(all.getColumnIndex("lat_ne"))) / 2;
            double lng = (all.getDouble(all.getColumnIndex("lng_sw")) + all.getDouble(all.getColumnIndex("lng_ne"))) / 2;
            // The selection DataBaseAdapter.getCityByLocation sends.
            Cursor byBox = resolver.query(CitiesContentProvider.CONTENT_URI, CitiesContentProvider.getProjection(),
                    "lat_sw<=\"" + lat + "\" and lng_sw<=\"" + lng + "\" and lat_ne>=\"" + lat + "\" and lng_ne>=\"" + lng + "\"",
                    null, null);
            // Exactly one hit means the centre falls inside its own box and inside no other city's
            // box.
            assertEquals(1, byBox.getCount());
            byBox.moveToFirst();
            assertEquals(id, byBox.getString(byBox.getColumnIndex("city_id")));
            // Each box cursor is closed inside the loop, so cursors are not left open across the
            // 24 iterations.
            byBox.close();
        }
        all.close();
    }
}
