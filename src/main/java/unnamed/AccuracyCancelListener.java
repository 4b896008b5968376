/*
 * Closes a DialogLocationAccuracy on click without writing to UserPrefferences, so a choice picked
 * in its list is dropped.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.fragments.dialogs.DialogLocationAccuracy;

public final class AccuracyCancelListener implements View.OnClickListener{
    final DialogLocationAccuracy accuracy;

    public AccuracyCancelListener(DialogLocationAccuracy accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public final void onClick(View v) {
        this.accuracy.dismiss();
    }
}
