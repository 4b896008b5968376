/*
 * Caches point-of-sale details in memory by hash through one static instance, backed by database
 * rows. isDataValid decides per hash whether the cached entry is fresh and in the current
 * language, and reloads it from the database when it is not. Whenever the final answer is false,
 * it also drops that hash from the currency-report and likes/dislikes storages, so that dependent
 * data is refetched along with it. clearCache clears the database, this map and both dependent
 * caches.
 */
package com.quavavel.cxrate.storages;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.db.DbContent;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.PosInfo;

import java.util.HashMap;
import java.util.Map;

public class PosInfoStorage {

    private static final String logTag = PosInfoStorage.class.getSimpleName();

    private static final PosInfoStorage instance = new PosInfoStorage();

    /**
     * Keyed by PosInfo.getHash(), so importing an item with an existing hash replaces the older
     * one.
     */
    private Map<String, PosInfo> posInfos = new HashMap<String, PosInfo>();

    /**
     * When set, the next isDataValid call resets it, clears the dependent report data for that
     * hash, and returns false without touching the database.
     */
    private boolean forceUpdate;

    private PosInfoStorage() {
    }

    public static PosInfoStorage getInstance() {
        return instance;
    }

    public void importStorageItem(PosInfo posInfo) {
        if (posInfo != null) {
            posInfos.put(posInfo.getHash(), posInfo);
        } else {
            Loger.i(logTag, "ITEM == NULL");
        }
    }

    public boolean clear() {
        posInfos.clear();
        return posInfos.isEmpty();
    }

    public boolean isDataValid(String hash) {
        boolean isDataValid = false;
        if (forceUpdate) {
            forceUpdate = false;
            CurrencyReportStorage.getInstance().clear(hash);
            LikesDislikesReportStorage.getInstance().remove(hash);
        } else {
            isDataValid = true;
            long currentTime = System.currentTimeMillis();
            // The in-memory entry is valid only when it is present, no older than the period, and
            // stored with the slug of the current language.
            if (!posInfos.isEmpty()) {
                Loger.i(logTag, "isDataValid = Storage NOT empty");
                if (posInfos.containsKey(hash)) {
                    Loger.i(logTag, "isDataValid = Storage contains POSINFO");
                    PosInfo posInfo = posInfos.get(hash);
                    if (AppConfig.VALID_TIME_PERIOD < currentTime - posInfo.getCreatedTime()) {
                        Loger.i(logTag, "isDataValid = TIME EXPIRED-2");
                        isDataValid = false;
                    }
                    if (!posInfo.getSlugForServer().equals(UserPrefferences.getLanguage().getSlug())) {
                        Loger.i(logTag, "isDataValid = WRONG LANGUAGE");
                        isDataValid = false;
                    }
                } else {
                    isDataValid = false;
                }
            } else {
                Loger.i(logTag, "isDataValid = Storage empty");
                isDataValid = false;
            }

            if (!isDataValid) {
                Loger.i(logTag, "isDataValid = DB requesting");
                String slug = UserPrefferences.getLanguage().getSlug();
                // The lookup is keyed by hash and the current language slug. The restored item is
                // imported only when both the row's data and the parsed result are non-null.
                DbContent dbContent = DataBaseAdapter.getInstance().getPosInfoResponse(hash, slug);
                if (dbContent != null) {
                    String rawData = dbContent.getData();
                    if (rawData != null) {
                        Loger.i(logTag, "isDataValid = Valid data present in DB");
                        PosInfo posInfo = PosInfo.restoreFromJsonResponse(rawData, slug, dbContent.getTime());
                        if (posInfo != null) {
                            importStorageItem(posInfo);
                            // The answer comes from the row's own validity check, so a stale row
                            // is still imported but reported as false.
                            isDataValid = dbContent.isValid(AppConfig.VALID_TIME_PERIOD);

                        }
                    }
                }
            }
            Loger.i(logTag, "isDataValid = RESULT: " + isDataValid);
            // Dependent reports are dropped on every false result, including when the database had
            // nothing for the hash.
            if (!isDataValid) {
                CurrencyReportStorage.getInstance().clear(hash);
                LikesDislikesReportStorage.getInstance().remove(hash);
            }
        }
        return isDataValid;
    }

    public boolean clearCache() {
        boolean dbResult = DataBaseAdapter.getInstance().clearPosInfoCache();
        boolean storageResult = clear();
        CurrencyReportStorage.getInstance().clearCache();
        LikesDislikesReportStorage.getInstance().clearCache();
        return dbResult && storageResult;
    }


    public PosInfo getItem(String posInfoHash) {
        return posInfos.get(posInfoHash);
    }


    /**
     * Removes the entry from memory and then from the database. A database failure is only logged,
     * and the memory entry is already gone.
     */
    public void removeItem(String posInfoHash) {
        posInfos.remove(posInfoHash);
        boolean result = DataBaseAdapter.getInstance().removePosInfo(posInfoHash);
        if (result) {
            Loger.i(logTag, "## POS_INFO DELETED, HASH:" + posInfoHash);
        } else {
            Loger.e(logTag, "##!!! POS_INFO DELETED ERROR, HASH:" + posInfoHash);
        }
    }


}
