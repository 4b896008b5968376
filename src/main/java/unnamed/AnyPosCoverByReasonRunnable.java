/*
 * Maps a result reason, supplied through setArgs, onto a cover state for the any-position view,
 * then redraws both rate-details covers. setArgs stores the reason and run reads it, so the calls
 * must come in that order.
 */
package unnamed;

import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.emums.Covers;
import com.quavavel.cxrate.emums.ResultReason;

public final class AnyPosCoverByReasonRunnable implements AppRunnable {

    private ResultReason reason;//setArgs() must be called before run()
    final ViewFlipperActivity activity;

    public AnyPosCoverByReasonRunnable(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null reason throws NullPointerException here, since Java cannot switch on a null enum.
        // Reasons with no case, OK among them, leave the cover unchanged, but the redraw below
        // still runs.
        switch (reason) {
            case IO_EXEPTION: {
                activity.coverAnyPosByRate = Covers.ERROR_IO_EXEPTION;
                break;
            }
            // Bad request and parsing error share one cover.
            case BAD_REQUEST:
            case PARSING_ERROR: {
                activity.coverAnyPosByRate = Covers.ERROR_BAD_REQUEST;
                break;
            }
            case EMPTY_RESULT: {
                activity.coverAnyPosByRate = Covers.EMPTY_RESULT;
                break;
            }
        }
        ViewFlipperActivity.updateRateDetailsCovers(activity, activity.coverAnyPosByRate, activity.coverBanks);
    }

    @Override
    public void setArgs(Object args) {
        // Arguments of any other type are ignored and the previous reason is kept.
        if (args instanceof ResultReason) {
            reason = (ResultReason)args;
        }
    }
}
