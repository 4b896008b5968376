/*
 * When run, dismisses the wait dialog and logs in to CxRate through the activity's CxRate object,
 * using the Google access token stored in user preferences. setArgs ignores its argument, so the
 * result depends only on the activity and the stored token.
 */
package unnamed;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.LoginActivity;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.fragments.dialogs.DialogWait;
import com.quavavel.cxrate.social.CxRate$SocialNetworks;

/**
 * After Google oauth finished, log in to CxRate with the stored Google token
 * 
 */
public final class GoogleLoginRunnable implements AppRunnable {

	final LoginActivity activity;

	public GoogleLoginRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setArgs(Object args) {
		
	}

	@Override
	public void run() {
		DialogWait.dismissDialog(activity);
		LoginActivity.getCxRate(activity).loginToCxRate(CxRate$SocialNetworks.GOOGLE,
				UserPrefferences.getGoogleAssessToken(activity));
	}
}
