/*
 * Checkbox handler in DialogLocationTimeout: a checked box stages "do not show again" for the
 * timeout kind the dialog was opened with. The value goes into a static UserPrefferences field
 * rather than being saved directly.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationTimeout;

public final class TimeoutCheckListener implements CompoundButton.OnCheckedChangeListener{
    final DialogLocationTimeout timeout;

    public TimeoutCheckListener(DialogLocationTimeout timeout) {
        this.timeout = timeout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag to update depends on which kind of timeout the dialog reports
        switch (DialogLocationTimeout.getTimeoutType(this.timeout)) {
            // Each timeout kind has its own static flag, so muting the single-provider prompt
            // leaves the both-providers prompt untouched.
            case GPS_OR_NETWORK:
                UserPrefferences.mIsNeedToShowLocationTimeoutDialog = !isChecked;
                return;
            // The both-providers kind stages into its separate flag in the same inverted way, so a
            // checked box stores false.
            case GPS_AND_NETWORK:
                UserPrefferences.mIsNeedToShowLocationTimeoutDialogGPSaGPS = !isChecked;
                return;
            // Any other type changes no flag.
            default:
                return;
        }
    }
}
