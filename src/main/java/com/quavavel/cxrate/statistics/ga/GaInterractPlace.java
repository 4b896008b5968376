/*
 * Lowercase string constants that name places in the app where a user acts: four lists, the map
 * and the two point-details tabs.
 */
package com.quavavel.cxrate.statistics.ga;

public class GaInterractPlace {

    public static final String LIST_NEARBY_POS = "list_nearby_pos";
    public static final String MAP = "map";
    public static final String LIST_ANY_POS_BY_RATE = "list_any_pos_by_rate";
    public static final String LIST_NEARBY_ATM = "list_nearby_atm";
    public static final String LIST_BANKS = "list_banks";
    public static final String POSINFO_RATES_TAB = "posinfo_rates_tab";
    public static final String POSINFO_INFO_TAB = "posinfo_info_tab";
}
