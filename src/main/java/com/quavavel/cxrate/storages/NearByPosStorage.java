/*
 * Holds the list of nearby points of sale in memory and judges whether it may be shown, reloading
 * it from the database cache when it may not. isDataValid checks distance from where the list was
 * taken if the user's location is known, and otherwise the city id and age. importStorageItems
 * records the city, location and time those checks read. The flow matches NearByAtmStorage, with
 * its own database queries and the POS item type.
 */
package com.quavavel.cxrate.storages;

import android.location.Location;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.db.DbContent;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.emums.OrgItemType;

import java.util.List;

public class NearByPosStorage extends Storage<OrgItem> {

    private static final String logTag = NearByPosStorage.class.getSimpleName();

    private static final NearByPosStorage instance = new NearByPosStorage();

    /**
     * City id of the held list; a static field, written only by importStorageItems.
     */
    private static String storedCityId = "";

    private NearByPosStorage() {
    }

    public static NearByPosStorage getInstance() {
        return instance;
    }

    @Override
    public boolean clearCache() {
        boolean dbCleared = DataBaseAdapter.getInstance().clearNearByCache();
        boolean memoryCleared = clear();
        return dbCleared & memoryCleared;
    }

    public boolean isDataValid() {
        boolean result = false;

        // A pending forced update yields false once without touching the cache and clears the
        // flag.
        if (isForceUpdate) {
            isForceUpdate = false;
        } else {
            boolean isDataValid = true;

            long currentTime = System.currentTimeMillis();
            String cityId = UserPrefferences.getCityId();
            Location currentLocation = UserPrefferences.getLastKnownLocation();

            if (!storage.isEmpty()) {//first simple check

                // A known location skips both the city and the age checks.
                if (currentLocation != null) {//if user location present - check by location
                    if (!StorageUtils.isCoordsInValidRadius(currentLocation, this.currentLocation)) {
                        isDataValid = false;
                        Loger.i(logTag, "isDataValid = CURRENCIES WRONG");
                    }
                } else {
                    Loger.i(logTag, "isDataValid = Storage NOT empty");

                    // The city matches if both ids are set and equal, or both are null; a single
                    // null invalidates. Example: stored "5" and current "7" fails.
                    if (storedCityId != null & cityId != null) {
                        if (!storedCityId.equals(cityId)) {
                            isDataValid = false;
                            Loger.i(logTag, "isDataValid = CITY ID WRONG");
                        }
                    } else if (storedCityId == null & cityId == null) {
                        //DONOTHING
                    } else isDataValid = false;

                    // cached data expires after 2 hours
                    if (currentTime - lastUpdateTime > AppConfig.VALID_NEAREST_TIME_PERIOD) {
                        isDataValid = false;
                        Loger.i(logTag, "isDataValid = TIME EXPIRED-2");
                    }
                }
            } else isDataValid = false;

            if (!isDataValid) {//Lets check Database

                Loger.i(logTag, "isDataValid = Storage empty");
                // Queried by language slug, city id and current location.
                DbContent data = DataBaseAdapter.getInstance().getNearByResponce(
                        UserPrefferences.getLanguage().getSlug(), cityId, currentLocation);

                if (data != null) {
                    String nearByJsonResponse = data.getData();
                    if (nearByJsonResponse != null) {
                        List<OrgItem> items = OrgItem.restoreFromJsonResponse(nearByJsonResponse, OrgItemType.POS, currentLocation);
                        if (items != null) {
                            Loger.i(logTag, "isDataValid = Valid data present in DB");
                            // Database rows replace memory even when stale, and the answer is then
                            // the row's own validity, so an old row is loaded but still reported
                            // invalid.
                            importStorageItems(items, cityId, data.getLocation(), data.getTime());
                            isDataValid = data.isValid(AppConfig.VALID_NEAREST_TIME_PERIOD);
                        }
                    }
                }
            }

            result = isDataValid;
        }

        return result;
    }

    public void importStorageItems(List<OrgItem> orgItems, String cityId, Location location, long time) {
        if (orgItems != null) {
            // Clearing first makes the import a full replacement, while a null list keeps
            // everything as it was.
            clear();
            storage.addAll(orgItems);
            Loger.i(logTag, "NearByStorage importStorageItems SIZE:" + storage.size());
            this.lastUpdateTime = time;
            NearByPosStorage.storedCityId = cityId;
            this.currentLocation = location;
        } else {
            Loger.i(logTag, "ITEMS == NULL");
        }
    }
}
