package com.quavavel.cxrate.domain;

import com.quavavel.cxrate.R;

/**
 * Buy or sell rate. WHO() is the "who" request parameter and cache column, getOperation() the
 * "operation" of a rate report, getJsonFieldName() the key of the rate maps in a reply and
 * getJsonFieldNameSecond() the key of the report counters in "currency_reports".
 */
public enum RateType {
	BUY("buy", "buying", R.string.buying), SELL("sell", "selling", R.string.selling);

	private final String code;
	private final String reportsField;
	private final int stringResWithING;

	private RateType(String code, String reportsField, int stringResWithING) {
		this.code = code;
		this.reportsField = reportsField;
		this.stringResWithING = stringResWithING;
	}

	public String WHO() {
		return code;
	}

	public String getOperation() {
		return code;
	}

	public String getJsonFieldName() {
		return code;
	}

	public String getJsonFieldNameSecond() {
		return reportsField;
	}

	/**
	 * The string resource naming the rate as an action, for example "buying".
	 */
	public int stringToUiWithING() {
		return stringResWithING;
	}
}
