/*
 * Marks the banks cover of the activity as complete, then redraws the rate-details covers with
 * both the any-position and banks cover values.
 */
package unnamed;

import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.emums.Covers;

public final class BanksCompleteRefreshRunnable implements Runnable {

    final ViewFlipperActivity activity;

    public BanksCompleteRefreshRunnable(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set before the update call so the redraw receives the new value, not the old one.
        activity.coverBanks = Covers.COMPLETE;
        ViewFlipperActivity.updateRateDetailsCovers(activity, activity.coverAnyPosByRate, activity.coverBanks);
    }
}
