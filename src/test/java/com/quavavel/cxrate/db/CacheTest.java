/*
 * Checks the rates cache in DataBaseAdapter. A stored answer counts as valid only within the
 * mode's period from its insert time, expired rows are purged on a later insert once the purge
 * time in shared preferences allows it, and clearCache removes every row, valid ones included.
 */
package com.quavavel.cxrate.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.web.params.Mode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void answersAreKeptForTheirPeriodThenCleared() {
        DataBaseAdapter db = DataBaseAdapter.getInstance();
        Language en = Language.getLanguage("en");
        long period = AppConfig.getValidPeriod(Mode.RATES);
        long now = System.currentTimeMillis();
        // Row "1" is stamped one second past the period (now - period - 1000), so it is expired
        // while row "2" is fresh.
        db.insertGetRatesResponse(en, Country.UKRAINE, null, "1", Arrays.asList("USD"), now - period - 1000, "old", null);
        db.insertGetRatesResponse(en, Country.UKRAINE, null, "2", Arrays.asList("USD"), now, "new", null);
        assertFalse(db.getRatesResponce("en", "1", "USD").isValid(period));
        assertTrue(db.getRatesResponce("en", "2", "USD").isValid(period));

        // The expired answers of a mode go with its next answer, once two hours have passed since the last purge.
        App.context.getSharedPreferences("users_settings", Context.MODE_PRIVATE).edit()
                .putLong("key_last_clear_cache_time", 0).commit();
        // With the last-purge time reset to 0, this insert triggers the purge: the expired row "1"
        // goes and the fresh row "2" keeps its data.
        db.insertGetRatesResponse(en, Country.UKRAINE, null, "3", Arrays.asList("USD"), now, "newer", null);
        assertNull(db.getRatesResponce("en", "1", "USD"));
        assertEquals("new", db.getRatesResponce("en", "2", "USD").getData());

        // clearCache removes rows regardless of age, so the still-valid row "2" goes too.
        db.clearCache();
        assertNull(db.getRatesResponce("en", "2", "USD"));
    }
}
