/*
 * Classifies a server reply by plain substring search for fixed JSON fragments, without parsing
 * the JSON. parseResponce checks the fragments in a fixed order, first authentication, then
 * empty-result messages, then bad-request messages, then success markers, and returns the
 * ResultReason of the first match, or null when none occurs. Requestable.sendRequest calls it only
 * with a non-null reply.
 */
package com.quavavel.cxrate.web;

import com.quavavel.cxrate.emums.ResultReason;

public class ResponceParser {

	// BAD REQUESTS
	protected static final String ON_FORBIDDEN = "\"message\":\"Forbidden\"";
	/**
	 * The fragments include the quotes and a colon with no spaces, so a reply written with spaces
	 * around the colon matches none of them.
	 */
	protected static final String ON_BAD_REQUEST_JSON_RATE = "\"reason\":\"server_error\"";
	protected static final String CANNOT_ADD_DISLIKE = "\"message\":\"cannot add dislike\"";
	protected static final String CANNOT_ADD_LIKE = "\"message\":\"cannot add like\"";
	protected static final String CANNOT_REMOVE_LIKE = "\"message\":\"cannot remove like\"";
	protected static final String CANNOT_REMOVE_DISLIKE = "\"message\":\"cannot remove dislike\"";

	// EMPTY RESULTS
	protected static final String EMPTY_RESULT = "\"message\":\"Prepare result: Empty result\"";
	protected static final String EMPTY_RESULT_NO_POS = "\"message\":\"No POS returned\"";
	protected static final String EMPTY_RESULT_NO_RATES = "\"message\":\"Rates by date: empty result\"";
	protected static final String EMPTY_RESULT_NO_WIDGET_RATES = "\"message\":\"Most profitable rates for widget: empty result\"";
	protected static final String EMPTY_RESULT_NO_CITIES = "\"message\":\"No cities\"";
	protected static final String EMPTY_RESULT_NO_POS_INFO = "\"message\":\"point not found\"";

	// AUTHENTICATION
	protected static final String NOT_AUTHENTICATED = "\"message\":\"not authenticated\"";

	// RESULT IS OK
	protected static final String ON_RESULT_SUCCESS = "\"result\":\"success\"";
	protected static final String ON_RESULT_OK = "\"result\":\"ok\"";
	protected static final String ON_STATUS_SUCCESS = "\"status\":\"success\"";

	/**
	 * The order decides mixed replies: one that holds both "result":"ok" and "message":"No POS
	 * returned" yields EMPTY_RESULT, because the empty checks come first. result must be non-null,
	 * since contains is called on it.
	 */
	public static ResultReason parseResponce(String result) {
		if (result.contains(NOT_AUTHENTICATED)) {
			return ResultReason.NOT_AUTHENTICATED;
		} else if (result.contains(EMPTY_RESULT_NO_POS_INFO)) {
			return ResultReason.EMPTY_RESULT;
		} else if (result.contains(EMPTY_RESULT)) {
			return ResultReason.EMPTY_RESULT;
		} else if (result.contains(EMPTY_RESULT_NO_CITIES)) {
			return ResultReason.EMPTY_RESULT;
		} else if (result.contains(EMPTY_RESULT_NO_POS)) {
			return ResultReason.EMPTY_RESULT;
		} else if (result.contains(EMPTY_RESULT_NO_RATES)) {
			return ResultReason.EMPTY_RESULT;
		} else if (result.contains(EMPTY_RESULT_NO_WIDGET_RATES)) {
			return ResultReason.EMPTY_RESULT;
		} else if (result.contains(ON_FORBIDDEN)) {
			return ResultReason.BAD_REQUEST;
		} else if (result.contains(ON_BAD_REQUEST_JSON_RATE)) {
			return ResultReason.BAD_REQUEST;
		} else if (result.contains(CANNOT_ADD_DISLIKE)) {
			return ResultReason.BAD_REQUEST;
		} else if (result.contains(CANNOT_ADD_LIKE)) {
			return ResultReason.BAD_REQUEST;
		} else if (result.contains(CANNOT_REMOVE_DISLIKE)) {
			return ResultReason.BAD_REQUEST;
		} else if (result.contains(CANNOT_REMOVE_LIKE)) {
			return ResultReason.BAD_REQUEST;
		} else if (result.contains(ON_RESULT_OK)) {
			return ResultReason.OK;
		} else if (result.contains(ON_RESULT_SUCCESS)) {
			return ResultReason.OK;
		} else if (result.contains(ON_STATUS_SUCCESS)) {
			return ResultReason.OK;
		}
		// Reached when no fragment occurs; sendRequest treats this null as success.
		return null;
	}
}
