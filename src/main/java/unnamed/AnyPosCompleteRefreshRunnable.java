/*
 * Marks the any-position cover of the activity as complete, then redraws the rate-details covers
 * with both the any-position and banks cover values.
 */
package unnamed;

import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.emums.Covers;

public final class AnyPosCompleteRefreshRunnable implements Runnable {

    final ViewFlipperActivity activity;

    public AnyPosCompleteRefreshRunnable(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set before the update call so the redraw receives the new value, not the old one.
        activity.coverAnyPosByRate = Covers.COMPLETE;
        ViewFlipperActivity.updateRateDetailsCovers(activity, activity.coverAnyPosByRate, activity.coverBanks);
    }
}
