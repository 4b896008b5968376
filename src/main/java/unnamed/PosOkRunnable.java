package unnamed;

import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.emums.ResultReason;

/**
 * Continues the pos info workflow with an OK result
 * 
 * 
 */
public final class PosOkRunnable implements Runnable {
	final PosDetailsActivity activity;
	
	public PosOkRunnable(PosDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Same call as PosOkAppRunnable, for callers that take a plain Runnable.
		activity.posInfoWorkFlow(ResultReason.OK);
	}
}
