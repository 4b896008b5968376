/*
 * Screen paths for GoogleAnalyticsHelper.sendView, which passes one unchanged to Tracker.sendView.
 * Each value starts with a slash. The four list screens sit under "/home" and the explanation
 * screen under "/login", so their paths share those prefixes. Both widget entries come as a master
 * and settings pair.
 */
package com.quavavel.cxrate.statistics.ga;

public class GaScreens {

    public static final String HOME = "/home";
    public static final String NEARBY_POS = "/home/nearby_pos";
    public static final String ANY_PO_BY_RATE = "/home/any_pos_by_rate";
    public static final String NEARBY_ATM = "/home/nearby_atm";
    public static final String BANKS = "/home/banks";
    public static final String POS_DETAILS_RATES = "/pos_info_rates";
    public static final String POS_DETAILS_CONTACTS = "/pos_info_contacts";
    public static final String NEWS = "/news";
    public static final String LOGIN = "/login";
    public static final String WHY_LOGIN_NEEDED = "/login/why_login_needed";
    public static final String ABOUT_INFO = "/about_info";
    public static final String ABOUT_CONTACTS = "/about_contacts";
    public static final String APP_SETTINGS = "/app_settings";
    public static final String LOCATION_SET = "/location_set";
    public static final String COMMENTS_ADD = "/comments_add";
    public static final String MAP = "/map";
    public static final String WIDGET_4_MASTER = "/widget_4_master";
    public static final String WIDGET_4_SETTINGS = "/widget_4_settings";
    public static final String WIDGET_1_MASTER = "/widget_1_master";
    public static final String WIDGET_1_SETTINGS = "/widget_1_settings";
}
