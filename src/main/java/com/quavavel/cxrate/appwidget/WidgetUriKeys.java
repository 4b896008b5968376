/*
 * URI prefix and query parameter names shared by the widget intent builders and getWidgetId.
 */
package com.quavavel.cxrate.appwidget;

public class WidgetUriKeys {
    public static final String
        PREFIX = "cxrate://widget",
            CURRENCY_CODE = "currency_code",
            RATE_TYPE = "rate_type",
            RATE = "rate",
            CITY_ID = "city_id",
            WIDGET_ID_FOR_SETTINGS= "widget_id";
}
