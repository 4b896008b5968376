/*
 * Confirm handler for DialogLocationCacheTiming: it stores the timing held by the dialog through
 * the dialog's host activity, then closes the dialog.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationCacheTiming;

public final class CacheTimingConfirmListener implements View.OnClickListener{
    final DialogLocationCacheTiming timing;

    public CacheTimingConfirmListener(DialogLocationCacheTiming timing) {
        this.timing = timing;
    }

    @Override
    public final void onClick(View v) {
        // Null means no row was picked, so the saved timing stays unchanged, and the dialog is
        // dismissed in either case.
        if(DialogLocationCacheTiming.getCacheTiming(this.timing) != null) {
            UserPrefferences.setLocationCacheTiming(this.timing.getActivity(), DialogLocationCacheTiming.getCacheTiming(this.timing));
        }
        this.timing.dismiss();
    }
}
