/*
 * Caches lists of points of sale per PosKey (finance organization id plus city) through one static
 * instance, along with the update time and location each list was stored with. importStorageItems
 * writes all three maps together. isDataValid reads them to decide whether the cached list can be
 * reused, and otherwise reloads it from the database. getResult and
 * resetResultForFinanceOrganization build their key from the current city preference. A
 * placeholder Result with a null reason fails isDataValid, so resetting an entry forces a database
 * read.
 */
package com.quavavel.cxrate.storages;

import android.location.Location;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.components.Result;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.db.DbContent;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.domain.PosKey;
import com.quavavel.cxrate.emums.OrgItemType;
import com.quavavel.cxrate.emums.ResultReason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosesStorage {

    private static final String logTag = PosesStorage.class.getSimpleName();

    private static final PosesStorage instance = new PosesStorage();

    /**
     * Results, locations and updateTimes share keys. Only importStorageItems adds to all three,
     * while clear empties just this map.
     */
    private Map<PosKey, Result<List<OrgItem>>> results = new HashMap<PosKey, Result<List<OrgItem>>>();

    private Map<PosKey, Location> locations = new HashMap<PosKey, Location>();

    private Map<PosKey, Long> updateTimes = new HashMap<PosKey, Long>();

    public boolean isForceUpdate = false;


    private PosesStorage() {
    }

    public static PosesStorage getInstance() {
        return instance;
    }

    /**
     * A null result is ignored, so any existing entries for the key stay. Otherwise all three maps
     * are overwritten for that key.
     */
    public void importStorageItems(Result<List<OrgItem>> items, PosKey key, long updateTime, Location currentLoc) {
        if (items != null) {
            results.put(key, items);
            locations.put(key, currentLoc);
            updateTimes.put(key, updateTime);
        }
    }

    /**
     * Never returns null: a missing entry yields a fresh Result with a null reason and null data.
     */
    public Result<List<OrgItem>> getResult(String financeOrgId) {
        String city = UserPrefferences.getCityId();
        PosKey key = new PosKey(financeOrgId, city);
        Result<List<OrgItem>> res;
        if (!results.isEmpty()) {
            res = results.get(key);
            if (res != null) {
                return res;
            }
        }
        res = new Result<>(null, null);
        return res;
    }

    /**
     * The entry is replaced with an empty placeholder only when some result is already stored;
     * with an empty map nothing is added.
     */
    public void resetResultForFinanceOrganization(String financeOrgId) {
        String city = UserPrefferences.getCityId();
        PosKey key = new PosKey(financeOrgId, city);
        if (results != null && !results.isEmpty()) {
            results.remove(key);
            results.put(key, new Result<List<OrgItem>>(null, null));
        }
    }

    public boolean isDataValid(PosKey key) {
        boolean result;
        // A forced update is consumed once: the flag is reset and false is returned without
        // reading the database.
        if (isForceUpdate) {
            isForceUpdate = false;
            result = false;
        } else {
            long currentTime = System.currentTimeMillis();
            Location currentLoc = UserPrefferences.getLastKnownLocation();

            result = false;

            if (!results.isEmpty()) {
                Loger.i(logTag, "isDataValid = Storage NOT empty");

                Result<List<OrgItem>> storageItem;
                storageItem = results.get(key);
                if (storageItem != null) {
                    Loger.i(logTag, "isDataValid = storageItem NOT NULL");
                    // The memory entry passes only if its reason is OK, it was stored strictly
                    // less than the period ago, and the stored and current locations pass the
                    // radius check. Any other case leaves result false.
                    if (storageItem.getReason() != null) {
                        Loger.i(logTag, "isDataValid = getReason() != null");
                        if (storageItem.getReason() == ResultReason.OK) {
                            Loger.i(logTag, "isDataValid = getReason() == ResultReason.OK");
                            if (AppConfig.VALID_TIME_PERIOD > currentTime - updateTimes.get(key)) {
                                Loger.i(logTag, "isDataValid = TIME VALID");
                                result = StorageUtils.isCoordsInValidRadius(currentLoc,
                                        locations.get(key));
                                if (result) {
                                    Loger.i(logTag, "isDataValid = isCoordsInValidRadius WRONG");
                                }

                            }
                        }
                    }
                }

            }
            // Reached on every miss, including a memory entry that failed just one check. The
            // database is queried with the language slug, city, organization id and current
            // location.
            if (!result) {
                Loger.i(logTag, "isDataValid = Storage empty");
                Loger.i(logTag, "isDataValid = DB requesting");
                DbContent dbContent = DataBaseAdapter.getInstance().getPosesResponse(
                        UserPrefferences.getLanguage().getSlug(),
                        key.cityId, key.financeOrgId, currentLoc);
                if (dbContent != null) {
                    if (StorageUtils.isCoordsInValidRadius(currentLoc,
                            dbContent.getLocation())) {
                        String rawData = dbContent.getData();
                        if (rawData != null) {
                            Loger.i(logTag, "isDataValid = Valid data present in DB");
                            // Restored items are stamped with the current location, not the
                            // database entry's, and with the database entry's time.
                            List<OrgItem> posItems = OrgItem.restoreFromJsonResponse(rawData, OrgItemType.POS, currentLoc);
                            if (posItems != null) {
                                importStorageItems(new Result<>(ResultReason.OK, posItems), key,
                                        dbContent.getTime(), currentLoc);
                                // The imported entry is keyed by the caller's key with the row's
                                // time, and freshness comes from the row's validity check.
                                result = dbContent.isValid(AppConfig.VALID_TIME_PERIOD);
                            } else {
                                result = false;
                            }
                        } else {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }


            }
            Loger.i(logTag, "isDataValid = RESULT: " + result);
        }
        return result;
    }


    public boolean clear() {
        results.clear();
        return (results.isEmpty());
    }

    public boolean clearCache() {
        DataBaseAdapter dba = DataBaseAdapter.getInstance();
        boolean result = dba.clearPosesCache();

        boolean storageResult = clear();

        return result && storageResult;
    }

    /**
     * Returns 0 when no time is stored for the key.
     */
    public long getLastUpdateTime(PosKey posKey) {
        Long result = updateTimes.get(posKey);
        return (result == null) ? 0 : result;
    }
}
