/*
 * When run, shows the DOWNLOAD progress type on the held pos details activity, as ProgressRunnable
 * does with its type fixed to DOWNLOAD.
 */
package unnamed;

import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.emums.ProgressType;

/**
 * Shows the download progress on the pos details screen
 * 
 * 
 */
public final class DownloadProgressRunnable implements Runnable {
	final PosDetailsActivity activity;
	
	public DownloadProgressRunnable(PosDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		PosDetailsActivity.showProgressFor(activity, ProgressType.DOWNLOAD);
	}
}
