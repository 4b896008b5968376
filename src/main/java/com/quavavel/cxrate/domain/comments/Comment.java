package com.quavavel.cxrate.domain.comments;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavavel.cxrate.domain.comments.User.UserType;
import com.quavavel.cxrate.view.SmileButton.Mood;
import com.quavavel.cxrate.web.params.JsonFields;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment on a point: its author, text, mood and the time it was added (milliseconds).
 */
public class Comment {

	private long addedTime;
	private User author;
	private String message;
	private Mood mood;

	public Comment(long addedTime, User author, String message, Mood mood) {
		this.addedTime = addedTime;
		this.author = author;
		this.message = message;
		this.mood = mood;
	}

	public long getAddedTime() {
		return addedTime;
	}

	public User getAuthor() {
		return author;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Null when the reply gave no mood or one this app does not know.
	 */
	public Mood getMood() {
		return mood;
	}

	/**
	 * Reads the "comments" array of a point's reply, in its order; fields it lacks stay null (0
	 * for the time).
	 */
	public static List<Comment> getFromJson(JsonArray jsonComments) {
		List<Comment> result = new ArrayList<Comment>();
		for (JsonElement je : jsonComments) {
			JsonObject jo = je.getAsJsonObject();
			User author = null;
			if (has(jo, JsonFields.AUTHOR)) {
				JsonObject ja = jo.getAsJsonObject(JsonFields.AUTHOR);
				UserType type = null;
				for (UserType t : UserType.values()) {
					if (t.getJsonString().equals(string(ja, JsonFields.TYPE))) {
						type = t;
					}
				}
				author = new User(string(ja, JsonFields.ID), string(ja, JsonFields.NAME), string(ja, JsonFields.AVATAR), type);
			}
			Mood mood = null;
			for (Mood m : Mood.values()) {
				if (m.getJsonString().equals(string(jo, JsonFields.MOOD))) {
					mood = m;
				}
			}
			long addedTime = has(jo, JsonFields.ADDED_TIME) ? jo.get(JsonFields.ADDED_TIME).getAsLong() : 0;
			result.add(new Comment(addedTime, author, string(jo, JsonFields.MESSAGE), mood));
		}
		return result;
	}

	private static boolean has(JsonObject jo, String key) {
		return jo.has(key) && !jo.get(key).isJsonNull();
	}

	private static String string(JsonObject jo, String key) {
		return has(jo, key) ? jo.get(key).getAsString() : null;
	}
}
