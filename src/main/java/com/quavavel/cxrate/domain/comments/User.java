package com.quavavel.cxrate.domain.comments;

/**
 * The author of a comment: the "author" object of a comment in a reply.
 */
public class User {

	/**
	 * Kind of author; its JSON string is the author's "type" field.
	 */
	public enum UserType {
		USER("user");

		private final String jsonString;

		private UserType(String jsonString) {
			this.jsonString = jsonString;
		}

		public String getJsonString() {
			return jsonString;
		}
	}

	private String id;
	private String name;
	private String avatarUrl;
	private UserType type;

	public User(String id, String name, String avatarUrl, UserType type) {
		this.id = id;
		this.name = name;
		this.avatarUrl = avatarUrl;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public UserType getType() {
		return type;
	}
}
