/*
 * When run, drives the activity's pos info workflow with ResultReason.OK. setArgs ignores its
 * argument, so unlike PosWorkflowRunnable the reason stays fixed whatever a caller passes.
 */
package unnamed;

import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.emums.ResultReason;

/**
 * Continues the pos info workflow with an OK result
 * 
 * 
 */
public final class PosOkAppRunnable implements AppRunnable {
	final PosDetailsActivity activity;
	
	public PosOkAppRunnable(PosDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void setArgs(Object args) {
		
	}
	
	@Override
	public void run() {
		activity.posInfoWorkFlow(ResultReason.OK);
	}
}
