/*
 * Forwards the ResultReason given through setArgs to the activity's ratesWorkFlow when run.
 */
package unnamed;

import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.emums.ResultReason;

public final class RatesWorkFlowRunnable implements AppRunnable {

    private ResultReason reason;
    final ViewFlipperActivity activity;

    public RatesWorkFlowRunnable(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Passes null if setArgs never received a ResultReason. Arguments of other types leave the
        // earlier value in place.
        activity.ratesWorkFlow(reason);
    }

    @Override
    public void setArgs(Object args) {
        if (args instanceof ResultReason) {
            reason = (ResultReason) args;
        }
    }
}
