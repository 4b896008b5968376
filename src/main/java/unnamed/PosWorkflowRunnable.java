/*
 * When run, passes the ResultReason given through setArgs to the activity's pos info workflow and
 * logs it first.
 */
package unnamed;

import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.ResultReason;

public final class PosWorkflowRunnable implements AppRunnable {
	final PosDetailsActivity activity;
	/**
	 * Only a ResultReason argument sets this; if setArgs never gets one, run logs and passes null
	 * to the workflow.
	 */
	private ResultReason reason;

	public PosWorkflowRunnable(PosDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setArgs(Object args) {
		if (args instanceof ResultReason) {
			reason = (ResultReason) args;
		}

	}

	@Override
	public void run() {
		Loger.e(PosDetailsActivity.getTag(), "REASON: " + reason);

		activity.posInfoWorkFlow(reason);
	}
}
