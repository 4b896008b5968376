/*
 * Wraps the activity's static requestAnyPosLocation call in a Runnable, so the any-position
 * location request can run as a deferred task.
 */
package unnamed;

import com.quavavel.cxrate.activities.ViewFlipperActivity;

public final class RequestAnyPosLocationRunnable implements Runnable {

    final ViewFlipperActivity activity;

    public RequestAnyPosLocationRunnable(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewFlipperActivity.requestAnyPosLocation(activity);
    }
}
