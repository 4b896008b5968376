package com.facebook.android;

/**
 * Stand-in for FacebookError of the old Facebook Android SDK (com.facebook.android), for this app's
 * build and runs: an error Facebook reports, with its type and code.
 */
public class FacebookError extends RuntimeException {

	private final String mErrorType;
	private final int mErrorCode;

	public FacebookError(String message, String type, int code) {
		super(message);
		mErrorType = type;
		mErrorCode = code;
	}

	public String getErrorType() {
		return mErrorType;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
