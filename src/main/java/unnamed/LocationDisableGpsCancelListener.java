/*
 * Closes a DialogLocationDisableGPS on click and opens nothing else.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.fragments.dialogs.DialogLocationDisableGPS;

public final class LocationDisableGpsCancelListener implements View.OnClickListener{
    final DialogLocationDisableGPS gps;

    public LocationDisableGpsCancelListener(DialogLocationDisableGPS gps) {
        this.gps = gps;
    }

    @Override
    public final void onClick(View v) {
        this.gps.dismiss();
    }
}
