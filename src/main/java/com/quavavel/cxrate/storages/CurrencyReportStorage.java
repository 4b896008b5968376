/*
 * Caches currency reports in memory under a composite key and also groups those keys by point
 * hash, so every report for one point can be dropped with clear(hash). put writes both maps, get
 * reads the report map, and clearCache empties both.
 */
package com.quavavel.cxrate.storages;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.CurrencyReport;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton in-memory map of currency reports, keyed by point hash, formatted rate, rate type and
 * currency.
 */
public class CurrencyReportStorage {

    private static final String logTag = CurrencyReportStorage.class.getSimpleName();

    private static final CurrencyReportStorage instance = new CurrencyReportStorage();

    private Map<String, CurrencyReport> reportsByKey = new HashMap<String, CurrencyReport>();
    /**
     * Maps a point hash to the composite keys stored for it; the hash is the tag that clear takes.
     */
    private Map<String, List<String>> keysByTag = new HashMap<String, List<String>>();

    private CurrencyReportStorage() {}

    public static CurrencyReportStorage getInstance() {
        return instance;
    }

    /**
     * Null or unknown tags do nothing. The tag's key list is left in keysByTag, and any exception
     * is printed and reported instead of thrown.
     */
    public void clear(String tag) {
        try {
            if (tag != null) {
                List<String> keys = keysByTag.get(tag);
                if (keys != null) {
                    for (String key : keys) {
                        reportsByKey.remove(key);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
        }
    }

    public CurrencyReport get(String hash, double rate, RateType rateType, String currency) {
        String key = buildKey(hash, rate, rateType, currency);
        return reportsByKey.get(key);
    }

    public void put(String hash, double rate, RateType rateType, String currency, CurrencyReport report) {
        String key = buildKey(hash, rate, rateType, currency);
        reportsByKey.remove(key);
        keysByTag.remove(key);
        reportsByKey.put(key, report);
        List<String> tagKeys = keysByTag.get(hash);
        if (tagKeys == null) {
            tagKeys = new ArrayList<String>();
            keysByTag.put(hash, tagKeys);
        }
        // The contains check keeps a key from appearing twice when the same report is put again.
        if (!tagKeys.contains(key)) {
            tagKeys.add(key);
        }
    }

    /**
     * Parts are joined with no separator, and the rate is formatted for the locale stored in
     * preferences at call time, so a get matches a put only if that formatting yields the same
     * text.
     */
    private static String buildKey(String hash, double rate, RateType rateType, String currency) {
        String key = hash + Utils.prepareRateForRequest(UserPrefferences.getLocale(), rate) +
                rateType.name() + currency;
        Loger.i(logTag, "KEY=" + key);
        return key;
    }

    public void clearCache() {
        reportsByKey.clear();
        keysByTag.clear();
    }
}
