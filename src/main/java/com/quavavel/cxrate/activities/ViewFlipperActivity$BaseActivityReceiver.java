/*
 * Shows the new-city dialog for ViewFlipperActivity. It reacts only to the
 * AppConfig.BROADCAST_NEW_CITY_DETECTED action whose extras hold both "city_id" and "country". It
 * turns the country string into a Country constant and passes both values, with the user's
 * language, to DialogNewCityDetect on the owning activity. Other actions, missing extras or either
 * missing key do nothing. The activity registers this receiver in onResume and unregisters it in
 * onPause, so the dialog can only come up while the activity is in the foreground.
 */
package com.quavavel.cxrate.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.fragments.dialogs.DialogNewCityDetect;

public class ViewFlipperActivity$BaseActivityReceiver extends BroadcastReceiver {
    /**
     * Owning activity; the dialog is shown on it. It is set once in the constructor and never
     * reassigned.
     */
    final ViewFlipperActivity activity;

    public ViewFlipperActivity$BaseActivityReceiver(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Loger.i(ViewFlipperActivity.getTag(), "#BaseActivityReceiver. onReceive");

        if (intent.getAction().equals(AppConfig.BROADCAST_NEW_CITY_DETECTED)) {

            Loger.i(ViewFlipperActivity.getTag(), "#BaseActivityReceiver. onReceive. ACTION=" + AppConfig.BROADCAST_NEW_CITY_DETECTED);

            Bundle b = intent.getExtras();
            if (b != null) {
                Loger.i(ViewFlipperActivity.getTag(), "#BaseActivityReceiver. onReceive b != null");
                if (b.containsKey("city_id")) {
                    Loger.i(ViewFlipperActivity.getTag(), "#BaseActivityReceiver. onReceive b.containsKey(BundleKeys.CITY_ID)");
                    String cityId = b.getString("city_id");
                    Loger.i(ViewFlipperActivity.getTag(), "#BaseActivityReceiver. onReceive CITY_ID=" + cityId);
                    if (b.containsKey("country")) {
                        Loger.i(ViewFlipperActivity.getTag(), "#BaseActivityReceiver. onReceive b.containsKey(BundleKeys.COUNTRY)");
                        // Country.valueOf needs the extra to match a Country constant name
                        // exactly, case included. Because this call sits outside the try below, a
                        // non-matching string is not caught here.
                        Country country = Country.valueOf(b.getString("country"));

                        try {
                            Loger.i(ViewFlipperActivity.getTag(), "#BaseActivityReceiver. onReceive COUNTRY=" + country);

                            // containsKey can be true while the stored value is null, so a null
                            // city id is skipped here without showing the dialog.
                            if (cityId != null) {
                                DialogNewCityDetect.show(UserPrefferences.getLanguage(), activity, cityId, country);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
