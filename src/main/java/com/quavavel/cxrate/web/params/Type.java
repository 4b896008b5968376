package com.quavavel.cxrate.web.params;

/**
 * Device type. Its guid part is the two characters the request guid carries between the random
 * parts.
 */
public enum Type {
	ANDROID_PHONE("0a"), ANDROID_TABLET("0b");

	private final String guidPart;

	private Type(String guidPart) {
		this.guidPart = guidPart;
	}

	public String getGuidPart() {
		return guidPart;
	}
}
