/*
 * Runs after the application versions are fetched and sets the update label's visibility from a
 * user preference flag. The flag works as a one-shot: when it is set, the label is shown and the
 * flag is cleared, so the next run hides the label unless something sets the flag again.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;

/**
 * Callback after getting application versions. Shows or hides the label about updating the
 * installed version of application
 * 
 */
public final class VersionLabelRunnable implements AppRunnable {

	final ViewFlipperActivity activity;

	public VersionLabelRunnable(ViewFlipperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setArgs(Object args) {

	}

	@Override
	public void run() {
		Loger.i(ViewFlipperActivity.getTag(), "!!!!!!!!!!!!!!! getApplicationVersions : ON COMPLETE !!!!!!!!!!!!!!!!");
		if (UserPrefferences.isNeedShowUpdateVersionLabel()) {
			ViewFlipperActivity.getUpdateVersionLabel(activity).setVisibility(View.VISIBLE);
			// Clearing the flag here makes the label appear once for each time the flag is raised.
			UserPrefferences.needShowUpdateVersionLabel(false);
		} else {
			ViewFlipperActivity.getUpdateVersionLabel(activity).setVisibility(View.GONE);
		}
	}
}
