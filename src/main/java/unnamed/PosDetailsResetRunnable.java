/*
 * When run, calls the static current-pos getter and discards its result, then requests location
 * for the held activity, so the flow starts again from the location step.
 */
package unnamed;

import com.quavavel.cxrate.activities.PosDetailsActivity;

/**
 * Reset old state, start from the beginning
 * 
 * 
 */
public final class PosDetailsResetRunnable implements Runnable {
	final PosDetailsActivity activity;
	
	public PosDetailsResetRunnable(PosDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		PosDetailsActivity activity = this.activity;
		PosDetailsActivity.getCurrentPos();
		PosDetailsActivity.requestLocationFor(activity);
	}
}
