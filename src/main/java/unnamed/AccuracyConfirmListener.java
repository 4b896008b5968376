/*
 * Confirm handler for DialogLocationAccuracy: it saves the accuracy choice held by the dialog,
 * then closes the dialog.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationAccuracy;

public final class AccuracyConfirmListener implements View.OnClickListener{
    final DialogLocationAccuracy accuracy;

    public AccuracyConfirmListener(DialogLocationAccuracy accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public final void onClick(View v) {
        // Null means no list row was picked, so the stored preference is left as it was, but the
        // dialog still closes.
        if(DialogLocationAccuracy.getAccuracy(this.accuracy) != null) {
            UserPrefferences.setIsNeedUseAccurateLocation(DialogLocationAccuracy.getAccuracy(this.accuracy));
        }
        this.accuracy.dismiss();
    }
}
