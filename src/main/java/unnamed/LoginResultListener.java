/*
 * Receives CxRate login callbacks for the login activity. onBefore shows the wait dialog that
 * onError and onComplete dismiss. On error, it disconnects, lets the activity handle the reason
 * and logs it. On completion, it checks the stored logged-in flag. If the flag is set, it reports
 * the network to analytics, shows a success toast and finishes the activity with a LOGED_IN
 * result; otherwise it only shows a social network error toast and the activity stays open.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.LoginActivity;
import com.quavavel.cxrate.activities.LoginActivity.AuthResult;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.fragments.dialogs.DialogWait;
import com.quavavel.cxrate.social.CxRate$CxLoginListener;
import com.quavavel.cxrate.social.CxRate$LoginResult;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;

/**
 * Login callback that reports CxRate login results to the login activity
 * 
 */
public final class LoginResultListener implements CxRate$CxLoginListener {
	final LoginActivity activity;
	
	public LoginResultListener(LoginActivity activity) {
		this.activity = activity;
	}
		

	@Override
	public void onError(CxRate$LoginResult reason) {
		// in any case - disconnect from GooglePlus
		LoginActivity.disconnectPlusOf(activity);
		activity.loginErrorAction(reason);
		Loger.e(LoginActivity.getLoginTag(), "CxLoginListener ERROR:" + reason);
		DialogWait.dismissDialog(activity);
	}

	@Override
	public void onComplete() {
		DialogWait.dismissDialog(activity);
		if (UserPrefferences.isLogedIn()) {

			// GooglePlus
			if (UserPrefferences.getGoogleAssessToken(activity) != null) {
				GoogleAnalyticsHelper.sendAuth(activity, "login", "google");
			} else if (UserPrefferences.getFacebookAssessToken(activity) != null) {
				GoogleAnalyticsHelper.sendAuth(activity, "login", "facebook");
			}

			Toast.makeText(
					activity,
					AppResources.getString(UserPrefferences.getLanguage(),
							R.string.successfull_login), Toast.LENGTH_LONG).show();

			Intent result = new Intent();
			result.putExtra("auth_result", AuthResult.LOGED_IN.name());
			// The result code is 200 rather than Activity.RESULT_OK, and the extra holds the enum
			// name as a string, so a reader can turn it back with AuthResult.valueOf.
			activity.setResult(200, result);
			activity.finish();
		} else {
			Toast.makeText(
					activity,
					AppResources.getString(UserPrefferences.getLanguage(),
							R.string.social_network_error), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBefore() {
		DialogWait.show(UserPrefferences.getLanguage(), activity);
	}
}
