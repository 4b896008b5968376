/*
 * Closes a DialogLocationCacheTiming on click without writing to UserPrefferences, so a timing
 * picked in its list is dropped.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.fragments.dialogs.DialogLocationCacheTiming;

public final class CacheTimingCancelListener implements View.OnClickListener{
    final DialogLocationCacheTiming timing;

    public CacheTimingCancelListener(DialogLocationCacheTiming timing) {
        this.timing = timing;
    }

    @Override
    public final void onClick(View v) {
        this.timing.dismiss();
    }
}
