/*
 * Runs the activity's rate workflow with an OK result. It then reports any rates collected in the
 * shared App.rateWithoutDistance collection as a parser error and empties that collection.
 */
package unnamed;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

public final class RatesWithoutDistanceRunnable implements AppRunnable {

    final ViewFlipperActivity activity;

    public RatesWithoutDistanceRunnable(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ratesWorkFlow(ResultReason.OK);
        // Clearing after the report sends each collected entry once; an empty collection sends
        // nothing.
        if (!App.rateWithoutDistance.isEmpty()) {
            CxStatisticsHelper.sendError(ReportTag.ERROR_PARSER, "RATES WITHOUT DISTANCE :::: " + App.rateWithoutDistance.toString());
            App.rateWithoutDistance.clear();
        }
    }

    @Override
    public void setArgs(Object args) {}
}
