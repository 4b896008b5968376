package com.facebook.android;

/**
 * Stand-in for DialogError of the old Facebook Android SDK (com.facebook.android), for this app's
 * build and runs: a failure of the login dialog.
 */
public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
