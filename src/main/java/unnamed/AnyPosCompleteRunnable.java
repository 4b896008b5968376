/*
 * Does the same work as AnyPosCompleteRefreshRunnable but as an AppRunnable: run sets the
 * any-position cover to COMPLETE and redraws both covers.
 */
package unnamed;

import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.emums.Covers;

public final class AnyPosCompleteRunnable implements AppRunnable {

    final ViewFlipperActivity activity;

    public AnyPosCompleteRunnable(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.coverAnyPosByRate = Covers.COMPLETE;
        ViewFlipperActivity.updateRateDetailsCovers(activity, activity.coverAnyPosByRate, activity.coverBanks);
    }

    @Override
    public void setArgs(Object args) {}
}
