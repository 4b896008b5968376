/*
 * When run, shows a progress type fixed at construction on the pos details activity;
 * DownloadProgressRunnable does the same with DOWNLOAD.
 */
package unnamed;

import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.emums.ProgressType;

/**
 * Shows the given progress type on the pos details screen
 * 
 */
public final class ProgressRunnable implements Runnable {

	final PosDetailsActivity activity;
	private ProgressType progressType;

	public ProgressRunnable(PosDetailsActivity activity,
			ProgressType progressType) {
		this.activity = activity;
		this.progressType = progressType;
	}

	@Override
	public void run() {
		PosDetailsActivity.showProgressFor(activity, progressType);
	}
}
