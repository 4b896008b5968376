/*
 * Singleton that supplies the widget update frequency names, localized through AppResources for a
 * given Language, and the numeric frequencies from AppConfig.
 */
package com.quavavel.cxrate.appwidget;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.domain.Language;

public class WidgetUpdateFrequency {

    private static final WidgetUpdateFrequency instance = new WidgetUpdateFrequency();

    private WidgetUpdateFrequency() {
    }

    public static WidgetUpdateFrequency getInstance() {
        return  instance;
    }


    public String[] getFrequenciesNames(Language lang) {
        return AppResources.getStringArray(lang, R.array.widget_update_frequencies);
    }


    public int[] getFrequencies() {
        // Returns the AppConfig array itself, so a caller that writes into it changes the shared
        // configuration.
        return AppConfig.WIDGET_UPDATE_FREQUENCIES;
    }
}
