package com.quavavel.cxrate.emums;

/**
 * Kind of finance organisation. The request string goes in the "only" filter and the cache's
 * "only" column; the type string is the "t" field of an organisation in a reply.
 */
public enum OrgType {
	BANK("bank"), EXCHANGER("exchanger");

	private final String code;

	private OrgType(String code) {
		this.code = code;
	}

	public String getRequestString() {
		return code;
	}

	public String getTypeString() {
		return code;
	}
}
