/*
 * Caches the rate rows shown on screen, tagged with the city and currency selection they were
 * loaded for, through one static instance. isDataValid compares that cache with the current
 * preferences, age and location, and on a mismatch reloads rows for the current city and
 * currencies from the database. A list in which every row has empty buy and sell sides counts as
 * empty. parseRate turns one rate type's JSON object into a currency-to-value map.
 */
package com.quavavel.cxrate.storages;

import android.location.Location;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.db.DbContent;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.domain.ScreenRates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RatesStorage extends Storage<ScreenRates> {

    private static final String logTag = RatesStorage.class.getSimpleName();

    private static final RatesStorage instance = new RatesStorage();

    /**
     * City and currency request string recorded at import time. Both are static and are reset to
     * empty strings by clear.
     */
    private static String cityId = "";

    private static String currencies = "";

    public static RatesStorage getInstance() {
        return instance;
    }

    private RatesStorage() {
    }

    /**
     * Returns null for an empty store, an index outside 0 to size-1, or a row whose sell and buy
     * are both empty.
     */
    public ScreenRates getItem(int position) {
        ScreenRates result = null;
        Loger.i(logTag, "CURRENCY STORAGE SIZE : " + size());
        if (!storage.isEmpty() && (position >= 0 & position < size())) {
            result = storage.get(position);
            if (result.getSell().isEmpty() && result.getBuy().isEmpty()) {
                result = null;
            }
        }
        return result;
    }


    /**
     * City and currencies are taken from the current preferences at import time, not from the
     * data. The inherited location is not set here, so the radius check in isDataValid compares
     * with whatever location the base import last stored.
     */
    public void importStorageItems(List<ScreenRates> items, long lastUpdateTime) {
        if (items != null) {
            clear();
            storage.addAll(items);
            super.lastUpdateTime = lastUpdateTime;
            cityId = UserPrefferences.getCityId();
            currencies = Utils.currencyListToRequestString(UserPrefferences.getCurrenciesFromPrefs());
        } else {
            Loger.i(logTag, "ITEMS == NULL");
        }
    }

    @Override
    public boolean clear() {
        super.lastUpdateTime = 0;
        cityId = "";
        currencies = "";
        storage.clear();
        return (storage.isEmpty());
    }


    /**
     * True when there are no rows or every row has both sides empty. Example: with three rows, one
     * of which has a buy rate, two flags are collected against a size of three, so false is
     * returned.
     */
    @Override
    public boolean isEmpty() {
        if (!storage.isEmpty()) {
            List<Boolean> emptyItemsCountList = new ArrayList<Boolean>();
            for (ScreenRates rates : storage) {
                boolean emptySell = rates.getSell().isEmpty();
                boolean emptyBuy = rates.getBuy().isEmpty();

                if (emptySell & emptyBuy) {
                    emptyItemsCountList.add(true);
                }
            }
            if (storage.size() != emptyItemsCountList.size()) {
                return false;
            }
        }
        return true;
    }

    public boolean isDataValid(Location currentLocation) {
        boolean isDataValid = false;
        if (isForceUpdate) {
            isForceUpdate = false;
        } else {
            long currentTime = System.currentTimeMillis();
            String currentCityId = UserPrefferences.getCityId();
            String currentCurrencies = Utils.currencyListToRequestString(UserPrefferences.getCurrenciesFromPrefs());
            isDataValid = true;
            // A mismatch in city, age, currency string or location marks the cache stale; all four
            // checks run on a non-empty store.
            if (!isEmpty()) {
                Loger.i(logTag, "isDataValid = Storage NOT empty");
                if (!cityId.equals(currentCityId)) {
                    isDataValid = false;
                    Loger.i(logTag, "isDataValid = CITY ID WRONG");
                }
                if (AppConfig.VALID_TIME_PERIOD < currentTime - lastUpdateTime) {
                    Loger.i(logTag, "isDataValid = TIME EXPIRED-2");
                    isDataValid = false;
                }
                if (!currencies.equals(currentCurrencies)) {
                    isDataValid = false;
                    Loger.i(logTag, "isDataValid = CURRENCIES WRONG");
                }
                if (!StorageUtils.isCoordsInValidRadius(currentLocation, super.currentLocation)) {
                    isDataValid = false;
                }
            } else {
                Loger.i(logTag, "isDataValid = Storage empty");
                isDataValid = false;
            }
            if (!isDataValid) {
                Loger.i(logTag, "isDataValid = DB requesting");
                // The row is looked up by language slug, current city and current currency string.
                // It is used only if its location passes the radius check and its data parses to a
                // non-null list.
                DbContent dbContent = DataBaseAdapter.getInstance().
                        getRatesResponce(UserPrefferences.getLanguage().getSlug(), currentCityId, currentCurrencies);
                if (dbContent != null) {
                    if (StorageUtils.isCoordsInValidRadius(currentLocation,
                            dbContent.getLocation())) {
                        String rawData = dbContent.getData();
                        if (rawData != null) {
                            Loger.i(logTag, "isDataValid = data present in DB");
                            List<ScreenRates> ratesList = ScreenRates.restoreFromJsonResponse(rawData,
                                    Utils.currencyStringToList(currentCurrencies), currentLocation);
                            if (ratesList != null) {
                                Loger.i(logTag, "data != null");
                                importStorageItems(ratesList, dbContent.getTime());
                                // The import stamps the current city and currencies, and the
                                // answer comes from the row's own validity check.
                                isDataValid = dbContent.isValid(AppConfig.VALID_TIME_PERIOD);
                            }
                        }
                    }
                }
            }

            Loger.i(logTag, "isDataValid = RESULT: " + isDataValid);
        }
        return isDataValid;
    }


    @Override
    public boolean clearCache() {
        DataBaseAdapter dba = DataBaseAdapter.getInstance();
        boolean result = dba.clearCurrenciesCache();

        boolean storageResult = clear();

        return result && storageResult;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * Parses the text with Gson and delegates; text that is not a JSON object makes
     * getAsJsonObject throw.
     */
    public static Map<String, Double> parseRate(String rateJson, RateType rateType) {
        JsonParser parser = new JsonParser();
        return parseRate(parser.parse(rateJson).getAsJsonObject(), rateType);
    }

    /**
     * Reads the field named by the rate type and copies each entry as a double. Example: a field
     * holding {"A": 1.5, "B": 2} gives A→1.5 and B→2.0. A missing or JSON-null field gives an
     * empty map, and a non-numeric value makes getAsDouble throw.
     */
    public static Map<String, Double> parseRate(JsonObject rateObject, RateType rateType) {
        Map<String, Double> result = new HashMap<String, Double>();
        if (rateObject.has(rateType.getJsonFieldName()) && !rateObject.get(rateType.getJsonFieldName()).isJsonNull()) {
            JsonObject rateInfo = rateObject.get(rateType.getJsonFieldName()).getAsJsonObject();
            if (!rateInfo.isJsonNull()) {
                Set<Map.Entry<String, JsonElement>> rateJsonList = rateInfo.entrySet();
                if (rateJsonList.size() != 0) {
                    for (Map.Entry<String, JsonElement> rate : rateJsonList) {
                        result.put(rate.getKey(), rate.getValue().getAsDouble());
                    }
                }
            }
        }
        return result;
    }
}
