/*
 * Does the same work as BanksCompleteRefreshRunnable but as an AppRunnable: run sets the banks
 * cover to COMPLETE and redraws both covers.
 */
package unnamed;

import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.emums.Covers;

public final class BanksCompleteRunnable implements AppRunnable {

    final ViewFlipperActivity activity;

    public BanksCompleteRunnable(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.coverBanks = Covers.COMPLETE;
        ViewFlipperActivity.updateRateDetailsCovers(activity, activity.coverAnyPosByRate, activity.coverBanks);
    }

    @Override
    public void setArgs(Object args) {}
}
