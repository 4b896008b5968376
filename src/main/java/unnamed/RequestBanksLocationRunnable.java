/*
 * Wraps the activity's static requestBanksLocation call in a Runnable, so the banks location
 * request can run as a deferred task.
 */
package unnamed;

import com.quavavel.cxrate.activities.ViewFlipperActivity;

public final class RequestBanksLocationRunnable implements Runnable {

    final ViewFlipperActivity activity;

    public RequestBanksLocationRunnable(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewFlipperActivity.requestBanksLocation(activity);
    }
}
