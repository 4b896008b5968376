package com.quavavel.cxrate.errors;

/**
 * What an error screen shows: a message string resource and a picture drawable resource. Plain
 * fields, so Gson can save and restore it.
 */
public class ErrorMessage {

	private int messageRes;
	private int monsterRes;

	public ErrorMessage(int messageRes, int monsterRes) {
		this.messageRes = messageRes;
		this.monsterRes = monsterRes;
	}

	public int getMessageRes() {
		return messageRes;
	}

	public int getMonsterRes() {
		return monsterRes;
	}
}
