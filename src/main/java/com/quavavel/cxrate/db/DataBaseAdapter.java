/*
 * Wraps the app's content providers for three stores: a cache of raw server responses keyed by
 * request mode and request parameters, a table of pending statistics reports, and a table of
 * cities. Every typed cache insert goes through one private insert, which may first purge stale
 * rows of that mode and then writes only the parameters that mode uses. Each matching get method
 * rebuilds the same columns as a selection and passes it to queryCache, which returns the newest
 * matching row as a DbContent or null. The clear and remove methods share deleteCacheWhere, while
 * the city lookups read the cities provider directly. Callers use the one shared instance, and
 * most methods are synchronized on it.
 */
package com.quavavel.cxrate.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.db.contentproviders.CacheContentProvider;
import com.quavavel.cxrate.db.contentproviders.CitiesContentProvider;
import com.quavavel.cxrate.db.contentproviders.StatisticsContentProvider;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.City;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.emums.OrgType;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.statistics.cxrate.StatisticsReport;
import com.quavavel.cxrate.web.params.Mode;

import java.util.ArrayList;
import java.util.List;

public class DataBaseAdapter {

    private static final String logTag = DataBaseAdapter.class.getSimpleName();

    /**
     * Created eagerly when the class loads and handed out by getInstance, so the synchronized
     * methods of every caller using it lock on this one object.
     */
    private static final DataBaseAdapter instance = new DataBaseAdapter();
    private Context context = App.context;

    public static DataBaseAdapter getInstance() {
        return instance;
    }

    /**
     * Stores one cached server response. Each public insert method passes its mode plus the
     * parameters that identify its request, and passes null (or -1 for rate) for parameters the
     * mode does not use. Those are left out of the row, so the columns written here are exactly
     * the ones the matching get method later puts in its selection.
     */
    private synchronized void insertCacheEntry(long time, String serverResponce, Mode mode, Location location, Language language,
                                               List<String> currenciesFromList, String currencyFrom, String currencyTo, String cityId, String taskData,
                                               double rate, RateType rateType, OrgType filter, String orgId, String posHash) {

        // Cutoff for staleness: a row of this mode counts as stale when it was added before the
        // given time minus the mode's valid period. For example, a time of 10,000,000 with a
        // period of 3,600,000 gives a cutoff of 6,400,000.
        long expirePeriod = time - AppConfig.getValidPeriod(mode);
        String where = "mode=\"" + mode.getModeString() + "\" "
                + "and added_time<\"" + expirePeriod + "\"";

        Loger.i(logTag, "!!!! DB CLEAR CACHE:= WHERE STATEMENT = " + where);

        Loger.i(logTag, "!!!! DB clearOldCacheRecords !!!!");

        long currentTime = System.currentTimeMillis();

        Loger.i(logTag, "!!!! DB CLEAR CACHE:= CURRENT TIME = " + currentTime
                + ": Last clear time: " + UserPrefferences.getLastClearCacheTime());

        // Expired records are purged at most once every two hours.
        if (currentTime - UserPrefferences.getLastClearCacheTime() > 7200000) {

            // The delete uses the mode-specific where built above, yet the last-clear timestamp is
            // one value shared by all modes. A purge therefore removes stale rows of the current
            // mode only, and stale rows of other modes stay until one of their own inserts passes
            // the two-hour check.
            int rows = App.context.getContentResolver().delete(CacheContentProvider.CONTENT_URI, where, null);

            Loger.i(logTag, "!!!! DB CLEAR CACHE: = " + rows);

            // Recorded only after a purge, so any insert of any mode within the next two hours
            // skips purging.
            UserPrefferences.setLastClearCacheTime();
        }

        // added_time is written as the text of the millisecond time; queryCache sorts on it and
        // reads it back with getLong.
        ContentValues values = new ContentValues();

        // Set column data.
        values.put("added_time", String.valueOf(time));
        values.put("server_responce", serverResponce);
        values.put("mode", mode.getModeString());

        // Coordinates are written only when a location is given, formatted with the language's
        // locale by the same helper used for requests. queryCache rebuilds a Location only when
        // both lat and lng are present.
        if (location != null) {
            values.put("lat", Utils.prepareCoordsForRequest(language.getLocale(), location.getLatitude()));
            values.put("lng", Utils.prepareCoordsForRequest(language.getLocale(), location.getLongitude()));
        }

        // The language slug is always written, because every cache getter filters on language.
        values.put("language", language.getSlug());

        // Stored as the joined request string, so getRatesResponce finds the row only when its
        // caller passes currenciesFrom in that same joined form.
        if (currenciesFromList != null) {
            values.put("currencies_from", Utils.currencyListToRequestString(currenciesFromList));
        }

        if (currencyFrom != null) {
            values.put("currency_from", currencyFrom);
        }

        if (currencyTo != null) {
            values.put("currency_to", currencyTo);
        }

        if (cityId != null) {
            values.put("city_id", cityId);
        }

        if (taskData != null) {
            values.put("date", taskData);
        }

        // -1 is what the insert methods pass for modes without a rate, so the rate column is then
        // left unset. A real rate is formatted with the language's locale by the same helper that
        // getOrgsResponse and getAnyPosByRateResponse use to build their selection, so the stored
        // text and the bound argument match.
        if (rate != -1) {
            values.put("rate", Utils.prepareRateForRequest(language.getLocale(), rate));
        }

        if (rateType != null) {
            // "who" holds RateType.WHO(), which the rate-based getters compare against.
            values.put("who", rateType.WHO());
        }

        if (filter != null) {
            // "only" holds the organization filter's request string; getOrgsResponse requires it
            // in its selection.
            values.put("only", filter.getRequestString());
        }

        if (orgId != null) {
            values.put("org_id", orgId);
        }

        if (posHash != null) {
            values.put("pos_hash", posHash);
        }

        // Insert into database.
        App.context.getContentResolver().insert(CacheContentProvider.CONTENT_URI, values);

    }

    /**
     * Rates are keyed by currency list, city, language and date, with the country's currency
     * stored as currency_to; country must be non-null, since its currency code is read
     * unconditionally.
     */
    public synchronized void insertGetRatesResponse(Language language, Country country, String taskData, String cityId, List<String> currenciesList, long time,
                                                    String serverResponce, Location location) {
        insertCacheEntry(time, serverResponce, Mode.RATES, location, language, currenciesList, null, country.currencyCode(), cityId, taskData, -1, null, null, null, null);
    }

    /**
     * Stored with the caller's location so getNearByResponce can find it through its coordinate
     * window.
     */
    public synchronized void insertGetNearByPOSResponse(Language language, String cityId, Location location, long time, String serverResponse) {
        insertCacheEntry(time, serverResponse, Mode.NEAREST, location, language, null, null, null, cityId, null, -1, null, null, null, null);

    }

    /**
     * Same layout as the nearest-point entry but under the ATM mode, read back by
     * getNearByAtmResponce.
     */
    public synchronized void insertGetNearByATMResponse(Language language, String cityId, Location location, long time, String serverResponse) {
        insertCacheEntry(time, serverResponse, Mode.ATM, location, language, null, null, null, cityId, null, -1, null, null, null, null);

    }

    /**
     * Keyed additionally by organization id, which getPosesResponse requires in both of its
     * selections.
     */
    public synchronized void insertGetPosesResponse(Language language, String cityId, String orgId, Location location, long time, String serverResponce) {
        insertCacheEntry(time, serverResponce, Mode.POS, location, language, null, null, null, cityId, null, -1, null, null, orgId, null);
    }

    /**
     * Stores every rate-related parameter plus the organization filter, matching the columns
     * getOrgsResponse filters on.
     */
    public synchronized void insertGetOrgsResponse(Language language, Country country, String cityId, String currencyFrom, Location location, double rate, RateType rateType,
                                                   long time, OrgType filter, String serverResponce) {
        insertCacheEntry(time, serverResponce, Mode.ORGS, location, language, null, currencyFrom, country.currencyCode(), cityId, null, rate, rateType, filter, null, null);
    }

    /**
     * Same parameters as the organizations entry except the filter, matching
     * getAnyPosByRateResponse.
     */
    public synchronized void insertGetAnyPosByRateResponse(Language language, Country country, String cityId, RateType rateType, String currencyFrom, double rate, Location location, long time, String serverResponce) {
        insertCacheEntry(time, serverResponce, Mode.ANY_POS_BY_RATE, location, language, null, currencyFrom, country.currencyCode(), cityId, null, rate, rateType, null, null, null);
    }

    /**
     * Keyed by posHash. City and location are stored too, but getPosInfoResponse matches only on
     * mode, language and hash.
     */
    public synchronized void insertGetPosInfoResponse(Language language, String cityId, String posHash, Location location, long time, String serverResponce) {
        insertCacheEntry(time, serverResponce, Mode.POS_INFO, location, language, null, null, null, cityId, null, -1, null, null, null, posHash);
    }

    /**
     * Matches on mode, city, joined currency list and language. String.valueOf turns a null
     * argument into the text "null", which does not match a column that was left unset at insert,
     * so the result is then null.
     */
    public synchronized DbContent getRatesResponce(String language, String cityId, String currenciesFrom) {

        String where = "mode=?"
                + " and city_id=?"
                + " and currencies_from=?"
                + " and language=?";

        String[] whereArgs = new String[]{String.valueOf(Mode.RATES.getModeString()), String.valueOf(cityId),
                String.valueOf(currenciesFrom), String.valueOf(language)};

        String sortOrder = "added_time";

        return queryCache(where, whereArgs, sortOrder);

    }

    /**
     * Same selection as getRatesResponce, but on the widget mode.
     */
    public synchronized DbContent getRatesForWidgetResponce(String language, String cityId, String currenciesFrom) {

        String where = "mode=?"
                + " and city_id=?"
                + " and currencies_from=?"
                + " and language=?";

        String[] whereArgs = new String[]{String.valueOf(Mode.WIDGET.getModeString()), String.valueOf(cityId),
                String.valueOf(currenciesFrom), String.valueOf(language)};

        String sortOrder = "added_time";

        return queryCache(where, whereArgs, sortOrder);

    }

    /**
     * Returns null without querying when there is no location. Otherwise it matches ATM rows whose
     * stored coordinates fall strictly inside ±0.006944445 of the given latitude and longitude.
     * For example, latitude 50.45 gives the open range 50.443055555 to 50.456944445.
     */
    public synchronized DbContent getNearByAtmResponce(String language, String cityId, Location location) {
        if (location != null) {

            double latMax = location.getLatitude() + 0.006944445;
            double latMin = location.getLatitude() - 0.006944445;

            double lngMax = location.getLongitude() + 0.006944445;
            double lngMin = location.getLongitude() - 0.006944445;

            String where = "mode=?"
                    + " and lat<?"
                    + " and lat>?"
                    + " and lng<?"
                    + " and lng>?"
                    + " and language=?";

            String[] whereArgs = new String[]{String.valueOf(Mode.ATM.getModeString()),
                    String.valueOf(latMax), String.valueOf(latMin), String.valueOf(lngMax), String.valueOf(lngMin),
                    String.valueOf(language)};

            String sortOrder = "added_time";

            return queryCache(where, whereArgs, sortOrder);
        }
        return null;
    }

    /**
     * Same coordinate window and null-location rule as getNearByAtmResponce, applied to the
     * nearest-point mode.
     */
    public synchronized DbContent getNearByResponce(String language, String cityId, Location location) {

        if (location != null) {

            double latMax = location.getLatitude() + 0.006944445;
            double latMin = location.getLatitude() - 0.006944445;

            double lngMax = location.getLongitude() + 0.006944445;
            double lngMin = location.getLongitude() - 0.006944445;

            String where = "mode=?"
                    + " and lat<?"
                    + " and lat>?"
                    + " and lng<?"
                    + " and lng>?"
                    + " and language=?";

            String[] whereArgs = new String[]{String.valueOf(Mode.NEAREST.getModeString()),
                    String.valueOf(latMax), String.valueOf(latMin), String.valueOf(lngMax), String.valueOf(lngMin),
                    String.valueOf(language)};

            String sortOrder = "added_time";

            return queryCache(where, whereArgs, sortOrder);
        }
        return null;
    }

    /**
     * With a location, adds the same strict coordinate window used by the nearby getters; without
     * one, it matches on the request parameters alone, so a row stored with any location can be
     * returned. rateType must be non-null, and rate goes through the same locale formatting as at
     * insert so that the text comparison lines up.
     */
    public synchronized DbContent getAnyPosByRateResponse(Language language, String cityId, RateType rateType, double rate, String currencyFrom, Location location) {

        String where = null;
        String[] whereArgs = null;

        if (location != null) {

            double latMax = location.getLatitude() + 0.006944445;
            double latMin = location.getLatitude() - 0.006944445;

            double lngMax = location.getLongitude() + 0.006944445;
            double lngMin = location.getLongitude() - 0.006944445;

            where = "mode=?"
                    + " and lat<?"
                    + " and lat>?"
                    + " and lng<?"
                    + " and lng>?"
                    + " and language=?"
                    + " and city_id=?"
                    + " and who=?"
                    + " and rate=?"
                    + " and currency_from=?";

            whereArgs = new String[]{String.valueOf(Mode.ANY_POS_BY_RATE.getModeString()),
                    String.valueOf(latMax), String.valueOf(latMin), String.valueOf(lngMax), String.valueOf(lngMin),
                    String.valueOf(language.getSlug()), String.valueOf(cityId), String.valueOf(rateType.WHO()),
                    String.valueOf(Utils.prepareRateForRequest(language.getLocale(), rate)), String.valueOf(currencyFrom)};

        } else {

            where = "mode=?"
                    + " and language=?"
                    + " and city_id=?"
                    + " and who=?"
                    + " and rate=?"
                    + " and currency_from=?";

            whereArgs = new String[]{String.valueOf(Mode.ANY_POS_BY_RATE.getModeString()),
                    String.valueOf(language.getSlug()), String.valueOf(cityId), String.valueOf(rateType.WHO()),
                    String.valueOf(Utils.prepareRateForRequest(language.getLocale(), rate)), String.valueOf(currencyFrom)};

        }

        String sortOrder = "added_time";

        return queryCache(where, whereArgs, sortOrder);
    }

    /**
     * Same two branches as getAnyPosByRateResponse, with the organization filter added to both
     * selections; rateType and orgType must be non-null.
     */
    public synchronized DbContent getOrgsResponse(Language language, String cityId, RateType rateType, double rate, String currencyFrom, Location location, OrgType orgType) {

        String where = null;
        String[] whereArgs = null;

        if (location != null) {

            double latMax = location.getLatitude() + 0.006944445;
            double latMin = location.getLatitude() - 0.006944445;

            double lngMax = location.getLongitude() + 0.006944445;
            double lngMin = location.getLongitude() - 0.006944445;

            where = "mode=?"
                    + " and lat<?"
                    + " and lat>?"
                    + " and lng<?"
                    + " and lng>?"
                    + " and language=?"
                    + " and city_id=?"
                    + " and who=?"
                    + " and rate=?"
                    + " and currency_from=?"
                    + " and only=?";

            whereArgs = new String[]{String.valueOf(Mode.ORGS.getModeString()),
                    String.valueOf(latMax), String.valueOf(latMin), String.valueOf(lngMax), String.valueOf(lngMin),
                    String.valueOf(language.getSlug()), String.valueOf(cityId), String.valueOf(rateType.WHO()),
                    String.valueOf(Utils.prepareRateForRequest(language.getLocale(), rate)), String.valueOf(currencyFrom),
                    String.valueOf(orgType.getRequestString())};

        } else {

            where = "mode=?"
                    + " and language=?"
                    + " and city_id=?"
                    + " and who=?"
                    + " and rate=?"
                    + " and currency_from=?"
                    + " and only=?";

            whereArgs = new String[]{String.valueOf(Mode.ORGS.getModeString()),
                    String.valueOf(language.getSlug()), String.valueOf(cityId), String.valueOf(rateType.WHO()),
                    String.valueOf(Utils.prepareRateForRequest(language.getLocale(), rate)), String.valueOf(currencyFrom),
                    String.valueOf(orgType.getRequestString())};

        }

        String sortOrder = "added_time";

        return queryCache(where, whereArgs, sortOrder);

    }

    /**
     * With a location, matches inside the coordinate window as well as on language, city and
     * organization; without one, it matches those three alone.
     */
    public synchronized DbContent getPosesResponse(String language, String cityId, String orgId, Location location) {

        String where = null;
        String[] whereArgs = null;
        String sortOrder = null;

        if (location != null) {

            double latMax = location.getLatitude() + 0.006944445;
            double latMin = location.getLatitude() - 0.006944445;

            double lngMax = location.getLongitude() + 0.006944445;
            double lngMin = location.getLongitude() - 0.006944445;

            where = "mode=?"
                    + " and lat<?"
                    + " and lat>?"
                    + " and lng<?"
                    + " and lng>?"
                    + " and language=?"
                    + " and city_id=?"
                    + " and org_id=?";

            whereArgs = new String[]{String.valueOf(Mode.POS.getModeString()),
                    String.valueOf(latMax), String.valueOf(latMin), String.valueOf(lngMax), String.valueOf(lngMin),
                    String.valueOf(language), String.valueOf(cityId), String.valueOf(orgId)};

        } else {

            where = "mode=?"
                    + " and city_id=?"
                    + " and language=?"
                    + " and org_id=?";

            whereArgs = new String[]{String.valueOf(Mode.POS.getModeString()),
                    String.valueOf(cityId), String.valueOf(language), String.valueOf(orgId)};

        }
        sortOrder = "added_time";

        return queryCache(where, whereArgs, sortOrder);

    }

    /**
     * Looks up by hash and language only, so any stored city or location is ignored.
     */
    public synchronized DbContent getPosInfoResponse(String posHash, String language) {

        String sortOrder;

        String where = "mode=?"
                + " and language=?"
                + " and pos_hash=?";

        String[] whereArgs = new String[]{String.valueOf(Mode.POS_INFO.getModeString()),
                String.valueOf(language), String.valueOf(posHash)};

        sortOrder = "added_time";

        return queryCache(where, whereArgs, sortOrder);
    }

    /**
     * Deletes every cached info row for this hash, across all languages. Following
     * deleteCacheWhere, it returns true when nothing matched.
     */
    public boolean removePosInfo(String posHash) {

        String where = "mode=?"
                + " and "
                + "pos_hash=?";

        String[] whereArgs = new String[]{String.valueOf(Mode.POS_INFO.getModeString()), String.valueOf(posHash)};

        return deleteCacheWhere(where, whereArgs);
    }

    /**
     * Overload for selections that carry their values inline, with no bind arguments.
     */
    private synchronized DbContent queryCache(String where, String sortOrder) {
        return queryCache(where, null, sortOrder);
    }

    /**
     * Runs the selection against the cache provider in added_time order and returns the newest
     * match, or null when there is none. The cursor is closed on both paths before returning.
     */
    private synchronized DbContent queryCache(String where, String[] whereArgs, String sortOrder) {

        Loger.i(logTag, "RESPONCE FROM DB: WHERE: " + where);
        Cursor mCursor = App.context.getContentResolver().query(CacheContentProvider.CONTENT_URI,
                CacheContentProvider.getProjection(), where, whereArgs, sortOrder);
        Loger.i(logTag, "== CURSOR : " + mCursor.getCount() + " -------------- ");

        DbContent contentItem = null;

        if (mCursor.getCount() > 0) {
            // Records are sorted by time, so the last one is the newest.
            mCursor.moveToLast();

            Location location = null;

            // A row written without a location has null lat and lng, and the returned DbContent
            // then carries a null location.
            String lng = mCursor.getString(mCursor.getColumnIndex("lng"));
            String lat = mCursor.getString(mCursor.getColumnIndex("lat"));

            if (lng != null && lat != null) {
                location = new Location("db");
                location.setLatitude(Double.parseDouble(lat));
                location.setLongitude(Double.parseDouble(lng));
            }

            // getLong turns the stored time text back into the millisecond value that
            // DbContent.isValid compares against.
            contentItem = new DbContent(mCursor.getLong(mCursor.getColumnIndex("added_time")),
                    mCursor.getString(mCursor.getColumnIndex("server_responce")),
                    location);

            Loger.i(logTag, "== TIME FROM DB ========= :\n" + contentItem.getTime());
            Loger.i(logTag, "== RESPONCE FROM DB ========= :\n" + contentItem.getData());

        }

        mCursor.close();

        return contentItem;
    }

    /**
     * Each clear method removes every cached row of one mode, with the mode string quoted inline
     * in the selection.
     */
    public synchronized boolean clearCurrenciesCache() {
        Loger.i(logTag, "== clearCurrenciesCache ========= :");
        return deleteCacheWhere("mode=\"" + Mode.RATES.getModeString() + "\"");
    }

    public synchronized boolean clearNearByCache() {
        Loger.i(logTag, "== clearNearByCache ========= :");
        return deleteCacheWhere("mode=\"" + Mode.NEAREST.getModeString() + "\"");
    }

    public synchronized boolean clearNearByAtmCache() {
        Loger.i(logTag, "== clearNearByAtmCache ========= :");
        return deleteCacheWhere("mode=\"" + Mode.ATM.getModeString() + "\"");
    }

    public synchronized boolean clearFinanceOrganizationCache() {
        Loger.i(logTag, "== clearFinanceOrganizationCache ========= :");
        return deleteCacheWhere("mode=\"" + Mode.ORGS.getModeString() + "\"");
    }

    public synchronized boolean clearAnyPosByRateCache() {
        Loger.i(logTag, "== clearAnyPosByRateCache ========= :");
        return deleteCacheWhere("mode=\"" + Mode.ANY_POS_BY_RATE.getModeString() + "\"");
    }

    public boolean clearPosesCache() {
        Loger.i(logTag, "== clearPosesCache ========= :");
        return deleteCacheWhere("mode=\"" + Mode.POS.getModeString() + "\"");
    }

    public boolean clearPosInfoCache() {
        Loger.i(logTag, "== clearPosInfoCache ========= :");
        return deleteCacheWhere("mode=\"" + Mode.POS_INFO.getModeString() + "\"");
    }

    private synchronized boolean deleteCacheWhere(String where) {
        return deleteCacheWhere(where, null);
    }

    /**
     * Counts matching rows first and deletes only when there are any. It returns true when nothing
     * matched, since nothing needed removing, and otherwise true only if the provider reports at
     * least one deleted row. For example, 3 matches with 3 deleted gives true, and 3 matches with
     * 0 deleted gives false.
     */
    private synchronized boolean deleteCacheWhere(String where, String[] whereArgs) {

        Cursor mCursor = App.context.getContentResolver().query(CacheContentProvider.CONTENT_URI,
                CacheContentProvider.getProjection(), where, whereArgs, null);

        int cache_count = mCursor.getCount();

        Loger.i(logTag, "!!!! getCacheItemsCount DB CLEAR CACHE: BY TASKS" + cache_count);
        mCursor.close();

        boolean result = true;

        if (cache_count > 0) {

            int rows = App.context.getContentResolver().delete(CacheContentProvider.CONTENT_URI, where, whereArgs);

            Loger.i(logTag, "!!!! DB CLEAR CACHE: BY TASKS" + rows);

            result = rows > 0;
        }

        return result;
    }

    /**
     * A null selection applies no row filter to the cache table, and the boolean result is
     * discarded.
     */
    public void clearCache() {
        this.deleteCacheWhere(null);
    }

    /**
     * Writes one report row. The tag is stored by its enum name so getStatisticReports can restore
     * it with ReportTag.valueOf.
     */
    public synchronized void insetStatisticReport(StatisticsReport report) {

        ContentValues values = new ContentValues();

        values.put("cxrate_version", report.getCxVersion());
        values.put("prefs", report.getPrefs());
        values.put("report", report.getReport());
        values.put("tag", report.getTag().name());
        values.put("time", report.getTime());

        App.context.getContentResolver().insert(StatisticsContentProvider.CONTENT_URI, values);

        Loger.i(logTag, "!!!! DB insetStatisticReport");
    }

    /**
     * Reads every stored report in provider order and returns an empty list for an empty table.
     * Each row is parsed in its own try, so a row with a non-numeric time or a tag name that
     * matches no ReportTag is skipped, and the other rows are still returned.
     */
    public synchronized List<StatisticsReport> getStatisticReports() {

        String tag = DataBaseAdapter.logTag + ":" + "getStatisticReports";

        String sortOrder = null;

        Cursor mCursor = App.context.getContentResolver().query(StatisticsContentProvider.CONTENT_URI,
                StatisticsContentProvider.getProjection(), null, null, sortOrder);

        List<StatisticsReport> result = new ArrayList<StatisticsReport>();

        Loger.i(tag, "== CURSOR : " + mCursor.getCount() + " -------------- ");

        mCursor.moveToFirst();

        for (int i = 0; i < mCursor.getCount(); i++) {

            try {

                long time = Long.parseLong(mCursor.getString(mCursor.getColumnIndex("time")));
                String version = mCursor.getString(mCursor.getColumnIndex("cxrate_version"));
                String prefs = mCursor.getString(mCursor.getColumnIndex("prefs"));
                ReportTag reportTag = ReportTag.valueOf(mCursor.getString(mCursor.getColumnIndex("tag")));
                String report = mCursor.getString(mCursor.getColumnIndex("report"));

                Loger.i(logTag, "report, TIME : " + time);

                result.add(new StatisticsReport(time, version, prefs, reportTag, report));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Advanced outside the try so that a row which failed to parse still moves the cursor
            // forward.
            mCursor.moveToNext();


        }

        mCursor.close();

        return result;
    }

    /**
     * Reports are identified by time alone, so every stored report with the same time is removed
     * together. As in deleteCacheWhere, it returns true when nothing matched.
     */
    public synchronized boolean removeStatisticReport(StatisticsReport report) {

        Loger.i(logTag, "== removeStatisticReport ========= :");
        String where = "time=\"" + report.getTime() + "\"";

        Cursor mCursor = App.context.getContentResolver().query(StatisticsContentProvider.CONTENT_URI,
                StatisticsContentProvider.getProjection(), where, null, null);

        int cache_count = mCursor.getCount();

        Loger.i(logTag, "!!!! getStatisticReportItemsCount DB CLEAR REPORT: BY TASKS" + cache_count);
        mCursor.close();

        boolean result = true;

        if (cache_count > 0) {

            int rows = App.context.getContentResolver().delete(StatisticsContentProvider.CONTENT_URI, where, null);

            Loger.i(logTag, "!!!! DB CLEAR REPORT: BY TASKS : " + rows);

            result = rows > 0;
        }

        return result;
    }

    /**
     * Unfiltered variant listing every city of the country.
     */
    public synchronized Cursor getCitiesCursor(Country country, Language language) {
        return getCitiesCursor(country, language, null);
    }

    /**
     * Returns an open cursor, which the caller must close, over the country's cities. It projects
     * _id, city_id and the name column for the language, and is sorted by that column. With a
     * constraint, the text is lowercased in the user's locale and matched as a substring of the
     * English name or of the lowercased Russian or Ukrainian names.
     */
    public Cursor getCitiesCursor(Country country, Language language, CharSequence constraint) {

        String where = null;

        if (constraint != null) {

            // Quotes are doubled so the search text stays inside the SQL string literal.
            String likeClause = constraint.toString().toLowerCase(UserPrefferences.getLocale()).replace("'", "''");

            where = "country_id=\"" + country.cid() + "\" and ("
                    + "name_en LIKE '%" + likeClause + "%' or "
                    + "name_ru_lower LIKE '%" + likeClause + "%' or "
                    + "name_uk_lower LIKE '%" + likeClause + "%')";

        } else {
            where = "country_id=\"" + country.cid() + "\"";
        }

        // Picked by slug among en, ru and uk; the same column serves as the projected display name
        // and as the sort order.
        String localizedNameColumn = null;

        if (language.getSlug().equals("en")) {
            localizedNameColumn = "name_en";
        }

        if (language.getSlug().equals("ru")) {
            localizedNameColumn = "name_ru";
        }

        if (language.getSlug().equals("uk")) {
            localizedNameColumn = "name_uk";
        }

        Loger.i(logTag, where);

        Cursor cursor = App.context.getContentResolver().query(CitiesContentProvider.CONTENT_URI, new String[]{"_id", "city_id",
                        localizedNameColumn}
                , where, null, localizedNameColumn);

        Loger.i(logTag, "CITIES CURSOR = " + cursor + ", WHERE=" + where);

        return cursor;
    }

    /**
     * Takes the first city whose south-west and north-east bounds contain the location, inclusive
     * on every edge, and names it in the given language. A City is returned only when country_id
     * maps to UKRAINE. The result is null for a null location, for a city of another country, and
     * when no row matches, since reading an empty cursor throws and the catch resets city to null.
     */
    public synchronized City getCityByLocation(Location location, Language language) {

        City city = null;

        if (location != null) {

            double lat = location.getLatitude();
            double lng = location.getLongitude();

            String where = "lat_sw<=\"" + lat + "\" and "
                    + "lng_sw<=\"" + lng + "\" and "
                    + "lat_ne>=\"" + lat + "\" and "
                    + "lng_ne>=\"" + lng + "\"";

            Loger.i(logTag, where);

            Cursor cursor = App.context.getContentResolver().query(CitiesContentProvider.CONTENT_URI, CitiesContentProvider.getProjection()
                    , where, null, null);

            Loger.i(logTag, "get city by Location cursor:" + cursor);

            try {
                cursor.moveToFirst();

                Country country = null;

                // Fixed mapping: 1 gives UKRAINE, 2 gives RUSSIA, and any other value leaves
                // country null.
                int countryId = cursor.getInt(cursor.getColumnIndex("country_id"));

                if (countryId == 1) {
                    country = Country.UKRAINE;
                }
                if (countryId == 2) {
                    country = Country.RUSSIA;
                }

                String code = cursor.getString(cursor.getColumnIndex("city_id"));

                String name = null;

                if (language.getSlug().equals("en")) {
                    name = cursor.getString(cursor.getColumnIndex("name_en"));
                }

                if (language.getSlug().equals("ru")) {
                    name = cursor.getString(cursor.getColumnIndex("name_ru"));
                }

                if (language.getSlug().equals("uk")) {
                    name = cursor.getString(cursor.getColumnIndex("name_uk"));
                }
                Loger.i(logTag, "City by location: " + name + ", Country: " + country);

                if (country == Country.UKRAINE)
                    city = new City(code, country, name);

            } catch (Exception e) {

                city = null;
                e.printStackTrace();

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return city;
    }

    /**
     * Works like getCityByLocation but looks the city up by id, and it returns a City for any
     * country_id, with a null country when the id is neither 1 nor 2. An unknown id yields null
     * through the caught exception, and the name stays null for slugs other than en, ru or uk.
     */
    public synchronized City getCityById(String cityId, Language language) {

        City city = null;

        Cursor cursor = getCitiesCursor(cityId);

        Loger.i(logTag, "get city by Location id:" + cursor);

        try {
            cursor.moveToFirst();

            Country country = null;

            int countryId = cursor.getInt(cursor.getColumnIndex("country_id"));

            if (countryId == 1) {
                country = Country.UKRAINE;
            }
            if (countryId == 2) {
                country = Country.RUSSIA;
            }

            String name = null;

            if (language.getSlug().equals("en")) {
                name = cursor.getString(cursor.getColumnIndex("name_en"));
            }

            if (language.getSlug().equals("ru")) {
                name = cursor.getString(cursor.getColumnIndex("name_ru"));
            }

            if (language.getSlug().equals("uk")) {
                name = cursor.getString(cursor.getColumnIndex("name_uk"));
            }

            Loger.i(logTag, "City by ID: " + name + ", Country: " + country);

            city = new City(cityId, country, name);
        } catch (Exception e) {

            city = null;
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return city;
    }

    /**
     * Full-projection cursor for one city_id passed as a bind argument; the caller must close it,
     * as getCityById does in its finally block.
     */
    public Cursor getCitiesCursor(String cityId) {

        String where = "city_id=?";

        Loger.i(logTag, where);

        return App.context.getContentResolver().query(CitiesContentProvider.CONTENT_URI, CitiesContentProvider.getProjection()
                , where, new String[]{String.valueOf(cityId)}, null);
    }

}
