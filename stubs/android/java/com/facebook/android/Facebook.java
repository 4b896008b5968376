package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import java.util.UUID;

/**
 * Stand-in for the Facebook class of the old Facebook Android SDK (com.facebook.android), for this
 * app's build and runs. Sign-in is a service this project does not rebuild: authorize grants the
 * asked permissions with a token made here and answers the listener as the login dialog would,
 * later on the main thread. Nothing goes to Facebook.
 */
public class Facebook {

	private static final int DEFAULT_AUTH_ACTIVITY_CODE = 32665;

	/** Seconds a token made by authorize stays valid (60 days, as long-lived tokens). */
	private static final long TOKEN_LIFETIME_SECONDS = 60L * 24 * 60 * 60;

	protected int mAuthActivityCode;
	protected String[] mAuthPermissions;
	protected DialogListener mAuthDialogListener;

	private String mAccessToken = null;
	private long mAccessExpires = 0;

	/** The app id names the app to Facebook, which this stand-in never reaches. */
	public Facebook(String appId) {
	}

	public void authorize(Activity activity, DialogListener listener) {
		startAuthorize(activity, new String[] {}, DEFAULT_AUTH_ACTIVITY_CODE, listener);
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		startAuthorize(activity, permissions, DEFAULT_AUTH_ACTIVITY_CODE, listener);
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		startAuthorize(activity, permissions, activityCode, listener);
	}

	public void authorize(Fragment fragment, String[] permissions, DialogListener listener) {
		startAuthorize(fragment.getActivity(), permissions, DEFAULT_AUTH_ACTIVITY_CODE, listener);
	}

	private void startAuthorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		mAuthActivityCode = activityCode;
		mAuthPermissions = permissions;
		mAuthDialogListener = listener;
		new Handler(activity.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String token = UUID.randomUUID().toString();
				setAccessToken(token);
				setAccessExpires(System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000);
				Bundle values = new Bundle();
				values.putString("access_token", token);
				values.putString("expires_in", String.valueOf(TOKEN_LIFETIME_SECONDS));
				mAuthDialogListener.onComplete(values);
			}
		});
	}

	/**
	 * authorize starts no activity for a result (it signs in by itself), so no activity result
	 * belongs to a login here.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return mAccessToken != null
				&& (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	public static interface DialogListener {

		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
