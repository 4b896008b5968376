/*
 * When run, calls the activity's getPosDetailsAfterGetLocation step, which is also the call
 * LocationReasonRunnable makes for provider and timeout reasons.
 */
package unnamed;

import com.quavavel.cxrate.activities.PosDetailsActivity;

/**
 * Requests pos details after getting location
 * 
 */
public final class PosDetailsLocationRunnable implements Runnable {
	final PosDetailsActivity activity;
	
	public PosDetailsLocationRunnable(PosDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.getPosDetailsAfterGetLocation();
	}
}
