package com.quavavel.cxrate.emums;

/**
 * Kind of object a like, dislike or comment is about; sent as "object_type".
 */
public enum ObjectType {
	BANK_BRANCH("bank_branch");

	private final String requestString;

	private ObjectType(String requestString) {
		this.requestString = requestString;
	}

	public String getRequestString() {
		return requestString;
	}
}
