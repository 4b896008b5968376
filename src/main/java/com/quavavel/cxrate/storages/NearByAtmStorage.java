/*
 * Keeps the nearby ATM list in memory and decides whether it is still fit to show, falling back to
 * the database cache when not. With a known user location, only the distance from where the list
 * was taken is checked; without one, the city id and the list's age decide. importStorageItems
 * replaces the list and records its city, location and time for those checks. A pending
 * force-update makes one isDataValid call return false.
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

public class NearByAtmStorage extends Storage<OrgItem> {

    private static final String logTag = NearByAtmStorage.class.getSimpleName();

    private static final NearByAtmStorage instance = new NearByAtmStorage();

    /**
     * City id the held list was loaded for; it is static and set only in importStorageItems.
     */
    private static String storedCityId = "";

    private NearByAtmStorage() {
    }

    public static NearByAtmStorage getInstance() {
        return instance;
    }

    /**
     * Clears the ATM rows of the database cache.
     */
    @Override
    public boolean clearCache() {
        boolean dbCleared = DataBaseAdapter.getInstance().clearNearByAtmCache();
        boolean memoryCleared = clear();
        return dbCleared & memoryCleared;
    }

    public boolean isDataValid() {
        boolean result = false;

        // A forced update returns false once and resets the flag; nothing is loaded then.
        if (isForceUpdate) {
            isForceUpdate = false;
        } else {

            boolean isDataValid = true;

            long currentTime = System.currentTimeMillis();
            String cityId = UserPrefferences.getCityId();
            Location currentLocation = UserPrefferences.getLastKnownLocation();

            if (!storage.isEmpty()) {
                Loger.i(logTag, "isDataValid = Storage NOT empty");

                // With a location, age is not checked at all; the time check below applies only in
                // the city branch.
                if (currentLocation != null) {//if user location present - check by location
                    if (!StorageUtils.isCoordsInValidRadius(currentLocation, this.currentLocation)) {
                        isDataValid = false;
                        Loger.i(logTag, "isDataValid = CURRENCIES WRONG");
                    }
                } else {//else check by city id
                    // If both ids are set they must match, both null counts as a match, and one
                    // null fails. Example: stored "12" and current "12" keep the data, while
                    // stored "12" and current null drop it.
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

            if (!isDataValid) {
                Loger.i(logTag, "isDataValid = Storage empty");
                DbContent data = DataBaseAdapter.getInstance().getNearByAtmResponce(
                        UserPrefferences.getLanguage().getSlug(), cityId, currentLocation);
                if (data != null) {
                    String nearByAtmJsonResponse = data.getData();
                    if (nearByAtmJsonResponse != null) {
                        List<OrgItem> items = OrgItem.restoreFromJsonResponse(nearByAtmJsonResponse, OrgItemType.ATM, currentLocation);
                        if (items != null) {
                            Loger.i(logTag, "isDataValid = Valid data present in DB");
                            // Loaded rows replace memory even if stale, and the answer becomes the
                            // row's validity for the nearest period, so a stale row loads but
                            // returns false.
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

    /**
     * A null list is logged and changes nothing.
     */
    public void importStorageItems(List<OrgItem> orgItems, String cityId, Location location, long time) {
        if (orgItems != null) {
            clear();
            storage.addAll(orgItems);
            Loger.i(logTag, "NearByStorage importStorageItems SIZE:" + storage.size());
            this.lastUpdateTime = time;
            NearByAtmStorage.storedCityId = cityId;
            this.currentLocation = location;
        } else Loger.i(logTag, "ITEMS == NULL");
    }
}
