/*
 * Triggers the activity's currency check with the flag false and an OK reason, unlike
 * ModeReasonRunnable's retry path, which passes true with the failure reason.
 */
package unnamed;

import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.emums.ResultReason;

public final class ViewFlipperShowRatesRunnable implements Runnable {

    final ViewFlipperActivity activity;

    public ViewFlipperShowRatesRunnable(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewFlipperActivity.checkCurrencies(activity, false, ResultReason.OK);
    }
}
