package unnamed;

import com.quavavel.cxrate.activities.ViewFlipperActivity;

/**
 * Loads pos info on the view flipper screen
 * 
 * 
 */
public final class ViewFlipperRunnable implements Runnable {

	final ViewFlipperActivity activity;
	
	public ViewFlipperRunnable(ViewFlipperActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Delegates to the activity's static loader for this activity instance.
		ViewFlipperActivity.loadAnyPosByRate(activity);
	}
}
