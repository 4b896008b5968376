package com.quavavel.cxrate.domain;

/**
 * Country of the rates. cid() is the "cid" request parameter and the cities table's country_id;
 * currencyCode() is the national currency the rates are quoted in.
 */
public enum Country {
	UKRAINE("1", "UAH"), RUSSIA("2", "RUB");

	private final String cid;
	private final String currencyCode;

	private Country(String cid, String currencyCode) {
		this.cid = cid;
		this.currencyCode = currencyCode;
	}

	public String cid() {
		return cid;
	}

	public String currencyCode() {
		return currencyCode;
	}
}
