package com.quavavel.cxrate.activities;

/**
 * Like or dislike of a point. getJsonString1() is the key of "did I vote so" in a point's reply,
 * getJsonString2() the key of the new total in a like reply, getJsonString3() the key of the
 * count in a point's reply, and getActionNameForRequest() the request parameter that carries the
 * LikeAction.
 */
public enum PosDetailsActivity$LikeType {
	LIKE("is_liked", "total_likes", "likes", "like"), DISLIKE("is_disliked", "total_dislikes", "dislikes", "dislike");

	private final String jsonString1;
	private final String jsonString2;
	private final String jsonString3;
	private final String actionName;

	private PosDetailsActivity$LikeType(String jsonString1, String jsonString2, String jsonString3, String actionName) {
		this.jsonString1 = jsonString1;
		this.jsonString2 = jsonString2;
		this.jsonString3 = jsonString3;
		this.actionName = actionName;
	}

	public String getJsonString1() {
		return jsonString1;
	}

	public String getJsonString2() {
		return jsonString2;
	}

	public String getJsonString3() {
		return jsonString3;
	}

	public String getActionNameForRequest() {
		return actionName;
	}
}
