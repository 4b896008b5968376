package com.quavavel.cxrate.activities;

/**
 * Adding or removing a like or dislike; getStringForRequest() is the value of the request
 * parameter the LikeType names.
 */
public enum PosDetailsActivity$LikeAction {
	ADD("add"), REMOVE("remove"), NONE("none");

	private final String stringForRequest;

	private PosDetailsActivity$LikeAction(String stringForRequest) {
		this.stringForRequest = stringForRequest;
	}

	public String getStringForRequest() {
		return stringForRequest;
	}
}
