/*
 * Event category strings that GoogleAnalyticsHelper passes as each event's category.
 */
package com.quavavel.cxrate.statistics.ga;

public class GaCategories {

    public static final String AUTH = "auth";
    public static final String SOCIAL = "social";
    public static final String POS_INFO = "pos_info";
}
