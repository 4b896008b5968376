/*
 * Receives the outcome of a Facebook login dialog and carries it into the CxRate login flow.
 * Success saves the Facebook login details for the activity and then starts a CxRate login with
 * the FACEBOOK network and the access token read from UserPrefferences. Each failure path logs,
 * and the CxRate login listener gets a distinct result: a Facebook error gives FB_FACEBOOK_ERROR,
 * a dialog error gives FB_ERROR and a cancel gives FB_CANCEL. Only the two error paths also show a
 * short toast.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.social.CxRate;
import com.quavavel.cxrate.social.CxRate$LoginResult;
import com.quavavel.cxrate.social.CxRate$SocialNetworks;
import com.quavavel.cxrate.social.facebook.Social;

public final class FacebookLoginListener implements DialogListener {
    private FragmentActivity activity;
	final com.quavavel.cxrate.social.CxRate rate;

	public FacebookLoginListener(CxRate rate, FragmentActivity activity)
	{
		this.rate = rate;
		this.activity = activity;
	}

    public final void onComplete(Bundle values)
        {
          // The save runs first, and the token is then read back from UserPrefferences for the
          // CxRate login.
          Social.saveFacebookLoginDetails(this.activity);
          rate.loginToCxRate(CxRate$SocialNetworks.FACEBOOK, UserPrefferences.getFacebookAssessToken(this.activity));
        }
        
        @Override
		public void onFacebookError(FacebookError e) {
			Toast.makeText(activity, "FacebookError " + e.getMessage() + " " + e.getErrorType(), Toast.LENGTH_SHORT).show();
	    	Loger.e(CxRate.getLogTag(), "FacebookError type:" + e.getErrorType() + "\nmessage:" + e.getMessage() + "\ncode:" + e.getErrorCode());
	    	
	    	// The SDK error type, message and code are logged before the listener is told, so the
	    	// log keeps the detail that the result code does not carry.
	    	CxRate.getLoginListener(rate).onError(CxRate$LoginResult.FB_FACEBOOK_ERROR);
		}

		@Override
		public void onError(DialogError e) {
	        Toast.makeText(activity, "DialogError " + e.getMessage(), Toast.LENGTH_SHORT).show();
	    	Loger.e(CxRate.getLogTag(), "DialogError message:" + e.getMessage());
	    	
	    	CxRate.getLoginListener(rate).onError(CxRate$LoginResult.FB_ERROR);
		}

		@Override
		public void onCancel() {
	    	// Cancelling shows no toast; it is logged as an error and reported as FB_CANCEL.
	    	Loger.e(CxRate.getLogTag(), "onCancel");
	    	
	    	CxRate.getLoginListener(rate).onError(CxRate$LoginResult.FB_CANCEL);
		}

}
