/*
 * Keeps in memory the point-of-sale list for one rate query, described by a FinOrgKey, and decides
 * whether it can be shown or must be fetched again. isDataValid checks the held list against the
 * key, its age and the user's last known location. When any check fails, it reloads the list from
 * the database cache through importStorageItems. A pending force-update makes the next isDataValid
 * call return false once. The single instance is shared through getInstance.
 */
package com.quavavel.cxrate.storages;

import android.location.Location;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.db.DbContent;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.FinOrgKey;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.emums.OrgItemType;

import java.util.List;

public class AnyPosByRateStorage extends Storage<OrgItem> {

    private static final String logTag = AnyPosByRateStorage.class.getSimpleName();

    private static final AnyPosByRateStorage instance = new AnyPosByRateStorage();

    /**
     * Key of the query whose results are held; it is set only together with the list in
     * importStorageItems.
     */
    private FinOrgKey finOrgKey = null;

    private long lastUpdateTime;

    private AnyPosByRateStorage() {
    }

    public static AnyPosByRateStorage getInstance() {
        return instance;
    }

    public FinOrgKey getFinOrgKey() {
        return finOrgKey;
    }


    /**
     * A null list leaves the held items, key, time and location as they were.
     */
    public void importStorageItems(List<OrgItem> orgItems, final FinOrgKey key, Location location, long time) {
        if (orgItems != null) {
            clear();
            storage.addAll(orgItems);
            this.finOrgKey = key;
            lastUpdateTime = time;
            currentLocation = location;
            Loger.i(logTag, "Import result: storage.size() = " + storage.size());
        } else {
            Loger.i(logTag, "ITEMS == NULL");
        }
    }

    public boolean isDataValid(FinOrgKey key) {
        boolean result = false;

        // A forced update answers false once without any check and resets the flag, so the
        // following call checks normally.
        if (isForceUpdate) {
            isForceUpdate = false;
        } else {

            boolean isDataValid = true;

            long currentTime = System.currentTimeMillis();
            String cityId = UserPrefferences.getCityId();
            // This local shadows the field: it is the user's position now, while
            // this.currentLocation is where the held data was taken.
            Location currentLocation = UserPrefferences.getLastKnownLocation();

            if (!storage.isEmpty()) {

                Loger.i(logTag, "isDataValid = Storage NOT empty");

                // cached data expires after 2 hours
                if (currentTime - lastUpdateTime > AppConfig.VALID_TIME_PERIOD) {
                    isDataValid = false;
                    Loger.i(logTag, "isDataValid = TIME EXPIRED-2");
                }

                if(!finOrgKey.equals(key)) {
                    isDataValid = false;
                    Loger.i(logTag, "isDataValid = FIN ORG KEY WRONG");
                }

                if (!StorageUtils.isCoordsInValidRadius(currentLocation, this.currentLocation)) {
                    isDataValid = false;
                    Loger.i(logTag, "isDataValid = CURRENCIES WRONG");
                }

            } else {
                Loger.i(logTag, "isDataValid = Storage empty");
                isDataValid = false;
            }

            if (!isDataValid) {
                Loger.i(logTag, "isDataValid = DB requesting");


                // The key must be non-null here, since its fields feed the query.
                DbContent data = DataBaseAdapter.getInstance().getAnyPosByRateResponse(
                        UserPrefferences.getLanguage(),
                        cityId,
                        key.rateType,
                        key.rate,
                        key.currencyFrom,
                        currentLocation);

                if (data != null) {
                    String finOrgJsonResponse = data.getData();
                    if (finOrgJsonResponse != null) {
                        List<OrgItem> items = OrgItem.restoreFromJsonResponse(finOrgJsonResponse, OrgItemType.POS, currentLocation);
                        if (items != null) {
                            Loger.i(logTag, "isDataValid = Valid data present in DB");
                            // The database rows replace memory even when stale, and the result
                            // then follows the row's own age, so an expired row is loaded yet
                            // still returns false.
                            importStorageItems(items, key, data.getLocation(), data.getTime());
                            isDataValid = data.isValid(AppConfig.VALID_TIME_PERIOD);
                        }
                    }
                }
            }

            Loger.i(logTag, "isDataValid = RESULT: " + isDataValid);
            result = isDataValid;
        }

        return result;
    }

    @Override
    public boolean clear() {
        storage.clear();
        return storage.isEmpty();
    }

    @Override
    public boolean clearCache() {
        boolean dbCleared = DataBaseAdapter.getInstance().clearAnyPosByRateCache();
        boolean memoryCleared = clear();
        // The non-short-circuit & runs clear() even when the database clear fails.
        return dbCleared & memoryCleared;
    }
}
