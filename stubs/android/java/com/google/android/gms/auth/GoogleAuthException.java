package com.google.android.gms.auth;

/**
 * Stand-in for GoogleAuthException of Google Play services, for this app's build and runs: a token
 * request that the account can't be given.
 */
public class GoogleAuthException extends Exception {

	public GoogleAuthException(String message) {
		super(message);
	}
}
