/*
 * Posted by FacebookRequestListener when the request completes. It resets the stored Facebook
 * login details, clears the CxRate token, refreshes the settings screen, reports a logout event to
 * analytics and shows a localized success toast.
 */
package unnamed;

import android.widget.Toast;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.SettingsActivity;
import com.quavavel.cxrate.social.facebook.Social;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;

final class FacebookLogoutRunnable implements Runnable {

	final FacebookRequestListener owner;
	FacebookLogoutRunnable(FacebookRequestListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Social.resetFacebookLoginDetails(owner.activity);

		// also clear CxRate SocialToken, and refresh activity
		UserPrefferences.setCxRateToken(null);
		// The token is cleared before this refresh, so the refresh runs with the token already
		// null.
		SettingsActivity.refreshActivity(owner.activity);
		GoogleAnalyticsHelper.sendAuth(owner.activity, "logout", "facebook");

		// toast message
		Toast.makeText(
				owner.activity,
				AppResources.getString(UserPrefferences.getLanguage(),
						R.string.successfull_facebook_logout),
				Toast.LENGTH_SHORT).show();
	}
}
