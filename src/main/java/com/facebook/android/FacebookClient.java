/*
 * Wraps the Facebook SDK client so a login survives restarts and activity recreation. The
 * constructor reads the access token and expiry from a private preferences file named "facebook".
 * It also reads the request code and permissions of an authorization still in progress from a
 * saved-instance bundle. Every authorize overload wraps the caller's listener in
 * FacebookClientDialogListener, and the Activity overloads return early when the session is
 * already valid. onSaveInstanceState must write the same "facebookclient" keys the constructor
 * reads, and clear resets cookies, the in-memory token and the stored file together.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.FacebookClientDialogListener;

public class FacebookClient extends Facebook{

	private final SharedPreferences mPreferences;
	private final String savedAccessToken;
	private final long savedAccessExpires;

	public static SharedPreferences getPreferences(FacebookClient client) {
		return client.mPreferences;
	}

	public FacebookClient(final Context context, 
			final Bundle savedInstanceState,
			final DialogListener authDialogListener, 
			final String applicationId) {

		super(applicationId);

		mPreferences = context.getSharedPreferences("facebook", Context.MODE_PRIVATE);
		savedAccessToken = mPreferences.getString("access_token", null);
		savedAccessExpires = mPreferences.getLong("access_expires", 0);

		// A missing token leaves the base class's own value, and a stored expiry of 0 counts as
		// absent and is not applied.
		if (savedAccessToken != null){
			super.setAccessToken(savedAccessToken);
		}
		if (savedAccessExpires != 0){
			super.setAccessExpires(savedAccessExpires);
		}

		// Keys here must match onSaveInstanceState, or an authorization started before recreation
		// loses its request code and permissions.
		if (savedInstanceState != null) {
			Bundle savedBundle = savedInstanceState.getBundle("facebookclient");
			if (savedBundle != null) {
				mAuthActivityCode = savedBundle.getInt("mAuthActivityCode");
				mAuthPermissions = savedBundle.getStringArray("mAuthPermissions");
			}
		}

		super.mAuthDialogListener = new FacebookClientDialogListener(this, authDialogListener);
	}

	public void clear(Context context) {
		Util.clearCookies(context);
		this.setAccessToken(null);
		this.setAccessExpires(0);
		// commit writes synchronously, so the stored token is gone before clear returns.
		mPreferences.edit().clear().commit();
	}
	
	public void onSaveInstanceState(Bundle outState) {
		Bundle savedSession = new Bundle();
		savedSession.putInt("mAuthActivityCode",mAuthActivityCode);
		savedSession.putStringArray("mAuthPermissions", mAuthPermissions);  
		outState.putBundle("facebookclient", savedSession);
	}

	@Override
	public void authorize(Activity activity, DialogListener listener) {
		// With a valid session this returns without invoking the listener, so callers receive no
		// callback in that case.
		boolean isSessionValid = super.isSessionValid();
		if (isSessionValid) {
			return;
		}
		super.authorize(activity, new FacebookClientDialogListener(this, listener));
	}

	@Override
	public void authorize(Activity activity, String[] permissions,
			DialogListener listener) {
		boolean isSessionValid = super.isSessionValid();
		if (isSessionValid) {
			return;
		}
		super.authorize(activity, permissions, new FacebookClientDialogListener(this, listener));
	}

	@Override
	public void authorize(Activity activity, String[] permissions,
			int activityCode, DialogListener listener) {
		boolean isSessionValid = super.isSessionValid();
		if (isSessionValid) {
			return;
		}
		super.authorize(activity, permissions, activityCode, new FacebookClientDialogListener(this, listener));
	}

	/**
	 * Unlike the Activity overloads, this one does not check isSessionValid before starting
	 * authorization.
	 */
	@Override
	public void authorize(Fragment fragment, String[] permissions,
			DialogListener listener) {
		super.authorize(fragment, permissions, new FacebookClientDialogListener(this, listener));
	}

}
