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
 * Singleton in-memory map of currency reports, keyed by currency, formatted rate, rate type and
 * tKey.
 */
public class CurrencyReportStorage {

    private static final String logTag = CurrencyReportStorage.class.getSimpleName();

    private static final CurrencyReportStorage instance = new CurrencyReportStorage();

    private Map<String, CurrencyReport> reportsByKey = new HashMap<String, CurrencyReport>();
    private Map<String, List<String>> keysByTag = new HashMap<String, List<String>>();

    private CurrencyReportStorage() {}

    public static CurrencyReportStorage getInstance() {
        return instance;
    }

    /**
     * Removes only the reports whose keys are listed under the tag. A null or unknown tag does
     * nothing. Exceptions are reported, not thrown.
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

    public CurrencyReport get(String currFrom, double rate, RateType rateType, String tKey) {
        String key = buildKey(currFrom, rate, rateType, tKey);
        return reportsByKey.get(key);
    }

    public void put(String currFrom, double rate, RateType rateType, String tKey, CurrencyReport report) {
        String key = buildKey(currFrom, rate, rateType, tKey);
        reportsByKey.remove(key);
        keysByTag.remove(key);
        reportsByKey.put(key, report);
        List<String> tagKeys = keysByTag.get(currFrom);
        if (tagKeys == null) {
            tagKeys = new ArrayList<String>();
            keysByTag.put(currFrom, tagKeys);
        }
        if (!tagKeys.contains(key)) {
            tagKeys.add(key);
        }
    }

    /**
     * Plain concatenation with no separator. rateType must be non-null. The rate is formatted for
     * the current locale, so one rate can give a different key after a locale change.
     */
    private static String buildKey(String currFrom, double rate, RateType rateType, String tKey) {
        String key = currFrom + Utils.prepareRateForRequest(UserPrefferences.getLocale(), rate) +
                rateType.name() + tKey;
        Loger.i(logTag, "KEY=" + key);
        return key;
    }

    public void clearCache() {
        reportsByKey.clear();
        keysByTag.clear();
    }
}
