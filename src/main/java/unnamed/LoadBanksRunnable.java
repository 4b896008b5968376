/*
 * Wraps the activity's static loadBanks call in a Runnable so the bank load can be passed around
 * and run later as a task.
 */
package unnamed;

import com.quavavel.cxrate.activities.ViewFlipperActivity;

public final class LoadBanksRunnable implements Runnable {

    final ViewFlipperActivity activity;

    public LoadBanksRunnable(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewFlipperActivity.loadBanks(activity);
    }
}
