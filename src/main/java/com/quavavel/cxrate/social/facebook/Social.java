/*
 * Holds a single Facebook object, built at class load from the app id in AppConfig, and moves its
 * token and expiry to and from UserPrefferences. Callers restore the stored details before
 * checking the session, authorize with a fixed set of three permissions, and then save or reset
 * the stored details. cXRateLogout starts CxRate logins for any stored tokens when the user is not
 * logged in.
 */
package com.quavavel.cxrate.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.CxActivity;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.social.CxRate;
import com.quavavel.cxrate.social.CxRate$SocialNetworks;

public class Social {

  private static final String logTag = Social.class.getSimpleName();

  /**
   * Static and shared by every caller, so changes made by facebookRestore or authorize are seen by
   * all of them.
   */
  private static Facebook facebook = new Facebook(AppConfig.getFacebookApp());

  public static void facebookRestore(Context context) {
    facebook.setAccessToken(UserPrefferences.getFacebookAssessToken(context));
    facebook.setAccessExpires(UserPrefferences.getFacebookAssessExpires(context));
  }

  public static Facebook getFacebook() {
    return facebook;
  }

  public static void facebookAuth(Fragment fragment, DialogListener listener) {
    Loger.i(logTag, "facebook.authorize");
    facebook.authorize(fragment,
        new String[] {"email", "user_about_me", "user_birthday"}, listener); //$NON-NLS-1$ 
  }

  public static void facebookAuth(CxActivity activity, DialogListener listener) {
    Loger.i(logTag, "facebook.authorize");
    facebook.authorize(activity, new String[] {"email", "user_about_me", "user_birthday"}, //$NON-NLS-1$
        listener);
  }

  public static void facebookLogout(Activity activity, RequestListener requestListener) {
    // A new runner is made on each call, wrapping the shared Facebook object.
    AsyncFacebookRunner facebookRunner = new AsyncFacebookRunner(getFacebook());
    facebookRunner.logout(activity, requestListener);
  }

  public static void saveFacebookLoginDetails(Context context) {
    UserPrefferences.setFacebookAssessExpires(context, facebook.getAccessExpires());
    UserPrefferences.setFacebookAssessToken(context, facebook.getAccessToken());
  }

  public static void resetFacebookLoginDetails(Context context) {
    // 0L and null are the cleared values for the stored expiry and token.
    UserPrefferences.setFacebookAssessExpires(context, 0L);
    UserPrefferences.setFacebookAssessToken(context, null);
  }

  public static void resetGoogleLoginDetails(Context context) {
    UserPrefferences.setGoogleAssessToken(context, null);
    UserPrefferences.setGoogleAccountName(context, null);
  }

  public static void cXRateLogout(Fragment fragment) {
    // try to login - it may be already logged in facebook
    if (!UserPrefferences.isLogedIn()) {
      if (UserPrefferences.getFacebookAssessToken(fragment.getActivity()) != null) {
        // Finishing login - if it was not finished
        Loger.i(logTag, "Finishing CXRate login"); //$NON-NLS-1$
        CxRate rate = new CxRate(fragment, null);
        rate.loginToCxRate(CxRate$SocialNetworks.FACEBOOK, UserPrefferences.getFacebookAssessToken(fragment
          .getActivity()));
      }      
      if (UserPrefferences.getGoogleAssessToken(fragment.getActivity()) != null) {
        // Finishing login - if it was not finished
        Loger.i(logTag, "Finishing CXRate login"); //$NON-NLS-1$
        CxRate rate = new CxRate(fragment, null);
        rate.loginToCxRate(CxRate$SocialNetworks.GOOGLE, UserPrefferences.getGoogleAssessToken(fragment
          .getActivity()));
      }
    }
  }
}
