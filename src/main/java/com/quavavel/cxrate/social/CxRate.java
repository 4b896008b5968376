/*
 * Drives a login to the CxRate server through Facebook or Google. The Facebook path loads the
 * stored token into the shared Facebook object from Social, then either authorizes again or logs
 * in straight away. The Google path asks AccountManager for a token, and its callback ends in
 * onGetAuthToken. Both paths finish in loginToCxRate, which runs a CxLoginAsyncTask built from the
 * stored language, country and location.
 */
package com.quavavel.cxrate.social;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.facebook.android.Facebook;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.CxActivity;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.listeners.ConnectionListenerImpl;
import com.quavavel.cxrate.social.facebook.Social;
import com.quavavel.cxrate.tasks.ui.social.CxLoginAsyncTask;

import unnamed.CxRateBeforeRunnable;
import unnamed.LoginErrorNotifier;
import unnamed.LoginCompleteNotifier;
import unnamed.FacebookLoginListener;
import unnamed.GoogleAuthCallback;

/**
 * Class to talk with CxRate server
 * 
 * 
 */
public class CxRate {

  // LOG TAG
  private static final String logTag = CxRate.class.getSimpleName();

  /**
   * Only one of fragment and activity is set, by whichever constructor was used, and the other
   * stays null.
   */
  private Fragment fragment;

  private CxActivity activity;

  /**
   * May be null, as when Social builds a CxRate to finish a pending login.
   */
  private CxRate$CxLoginListener loginListener;

  public static String getLogTag() {
    return logTag;
  }

  /**
   * Static accessor for the listener of the given instance; it returns null for instances built
   * without one.
   */
  public static CxRate$CxLoginListener getLoginListener(CxRate cxRate) {
    return cxRate.loginListener;
  }

  public CxRate(Fragment fragment, CxRate$CxLoginListener loginListener) {
    this.fragment = fragment;
    this.loginListener = loginListener;
  }

  public CxRate(CxActivity activity, CxRate$CxLoginListener loginListener) {
    this.activity = activity;
    this.loginListener = loginListener;
  }

  public void loginCxRateFacebook() {

    Facebook facebook = Social.getFacebook();
    if (fragment != null) {
      // The restore must come first, because isSessionValid is checked against the token and
      // expiry just loaded from preferences. A saved session that is still valid therefore skips
      // the authorize dialog.
      Social.facebookRestore(fragment.getActivity());
      if (!facebook.isSessionValid()) {
        Social.facebookAuth(fragment, new FacebookLoginListener(this, fragment.getActivity()));
      } else {
        loginToCxRate(CxRate$SocialNetworks.FACEBOOK, UserPrefferences.getFacebookAssessToken(fragment
            .getActivity()));
      }
    }
    
    // This is a separate check rather than an else. Since only one of the two fields is set, only
    // one branch runs.
    if (activity != null){
      Social.facebookRestore(activity);
      if (!facebook.isSessionValid()) {
        Social.facebookAuth(activity, new FacebookLoginListener(this, activity));
      } else {
        loginToCxRate(CxRate$SocialNetworks.FACEBOOK, UserPrefferences.getFacebookAssessToken(activity));
      }
    }
  }

  public void loginToCxRate(CxRate$SocialNetworks network, String token) {

    Location location = UserPrefferences.getLastKnownLocation();
    Language language = UserPrefferences.getLanguage();
    Country country = UserPrefferences.getCountry();
    // new Handler() binds to the calling thread's Looper, so this method must be called from a
    // thread that has one, such as the main thread.
    Handler handler = new Handler();
    CxLoginAsyncTask cxLoginAsyncTask =
        new CxLoginAsyncTask(language, country, location, network, token,
            new ConnectionListenerImpl(handler, new CxRateBeforeRunnable(this),
                new LoginErrorNotifier(this), new LoginCompleteNotifier(this)));
    cxLoginAsyncTask.execute();
  }
  
  public void loginWithGoogle(Context context, Account account){
    AccountManager accountManager = AccountManager.get(context.getApplicationContext());
    // From API 14 the overload taking an Activity is used, while the older one takes a
    // notifyAuthFailure flag instead. In both, the token type is "oauth2:" followed by three
    // space-separated scopes, and the null handler makes the callback run on the main thread.
    if (Build.VERSION.SDK_INT >= 14) {
      accountManager.getAuthToken(account, "oauth2:" + "https://www.googleapis.com/auth/userinfo.profile" + " " //$NON-NLS-1$ //$NON-NLS-2$
          + "https://www.google.com/m8/feeds/" + " " //$NON-NLS-1$ //$NON-NLS-2$
          + "https://www.googleapis.com/auth/userinfo.email", null, activity, new GoogleAuthCallback(this, context), null); //$NON-NLS-1$ 
    } else {
      accountManager.getAuthToken(account, "oauth2:" + "https://www.googleapis.com/auth/userinfo.profile" + " " //$NON-NLS-1$ //$NON-NLS-2$
          + "https://www.google.com/m8/feeds/" + " " //$NON-NLS-1$ //$NON-NLS-2$
          + "https://www.googleapis.com/auth/userinfo.email", false, new GoogleAuthCallback(this, context), null); //$NON-NLS-1$ 
    }
  }

  public void onGetAuthToken(Context context, Bundle bundle) {

    // If the bundle has no token this is null, and that null is still stored and sent.
    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);

    UserPrefferences.setGoogleAssessToken(context, token);
    
    loginToCxRate(CxRate$SocialNetworks.GOOGLE, token);

  }

}
