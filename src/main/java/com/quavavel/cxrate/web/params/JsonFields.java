/*
 * Gathers field-name strings as public constants so every caller spells each key the same way.
 * Most are literals and so compile-time constants. The like, buy/sell and issue keys are instead
 * read from enums in other classes while this class initializes, so they follow those enums and
 * are not inlined into callers.
 */
package com.quavavel.cxrate.web.params;

import com.quavavel.cxrate.activities.PosDetailsActivity;
import com.quavavel.cxrate.domain.CurrencyReport;
import com.quavavel.cxrate.domain.RateType;

public class JsonFields {

	public static final String CURRENCY_REPORTS = "currency_reports";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String ADDRESS = "address";
	/**
	 * Same value as RequestKeys.ORG_ID; ACCESS_TOKEN, TYPE, LAT, LNG, MOOD and MESSAGE below
	 * likewise equal their RequestKeys namesakes, but each class keeps its own copy.
	 */
	public static final String ORG_ID = "org_id";
	public static final String ORG_NAME = "org_name";
	public static final String PHONES = "phones";
	public static final String WORK_HOURS = "work_hours";
	public static final String RATES = "rates";
	public static final String MOOD = "mood";
	public static final String AUTHOR = "author";
	public static final String AVATAR = "avatar";
	public static final String FULL_NAME = "full_name";
	public static final String COMMENTS = "comments";
	public static final String MESSAGE = "message";
	public static final String ORGANIZATIONS = "organizations";
	public static final String FEEDBACK = "feedback";
	public static final String HASH = "hash";
	public static final String ADDED_TIME = "added_time";
	public static final String CURRENT_VERSIONS = "current_versions";
	public static final String IOS = "ios";
	public static final String ANDROID_VERSION = "android_version";
	public static final String BRAND_HEADER_BG = "brand_header_bg";
	public static final String BRAND_HEADER_IMAGE = "brand_header_image";
	public static final String BRAND_HEADER_IMAGE_ACTION = "brand_header_image_action";
	public static final String BRAND_FOOTER_BG = "brand_footer_bg";
	public static final String ACCESS_TOKEN = "access_token";
	public static final String LAT = "lat";
	public static final String LNG = "lng";
	public static final String POS = "pos";
	public static final String ATM = "atm";
	public static final String TYPE = "type";
	public static final String ORG_LOGO = "org_logo";

	/**
	 * Set during class initialization by calling LikeType accessors, so these values are whatever
	 * that enum returns; LIKE and DISLIKE each supply a count key, a voted-flag key and a total
	 * key.
	 */
	public static final String LIKES = PosDetailsActivity.LikeType.LIKE.getCountKey();
	public static final String DISLIKES = PosDetailsActivity.LikeType.DISLIKE.getCountKey();
	public static final String IS_LIKED = PosDetailsActivity.LikeType.LIKE.getIsVotedKey();
	public static final String IS_DISLIKED = PosDetailsActivity.LikeType.DISLIKE.getIsVotedKey();
	public static final String TOTAL_LIKES = PosDetailsActivity.LikeType.LIKE.getTotalKey();
	public static final String TOTAL_DISLIKES = PosDetailsActivity.LikeType.DISLIKE.getTotalKey();
	/**
	 * Buy and sell keys come from RateType.getJsonFieldName, so they change together with that
	 * enum.
	 */
	public static final String SELL = RateType.SELL.getJsonFieldName();
	public static final String BUY = RateType.BUY.getJsonFieldName();
	public static final String ISSUE_OPERATION = "issue_operation";
	public static final String ISSUE_RATE = "issue_rate";
	public static final String VOTE = "vote";
	/**
	 * One-letter keys; each value is its own constant name in lower case.
	 */
	public static final String R = "r";
	public static final String D = "d";
	public static final String O = "o";
	public static final String N = "n";
	public static final String P = "p";
	public static final String L = "l";
	public static final String I = "i";
	public static final String A = "a";
	public static final String T = "t";
	/**
	 * Taken from the values of CurrencyReport's IssueRate and IssueOperation constants, so these
	 * four stay equal to what those enums return.
	 */
	public static final String CORRECT = CurrencyReport.IssueRate.CORRECT.getValue();
	public static final String INCORRECT = CurrencyReport.IssueRate.INCORRECT.getValue();
	public static final String OPERATING = CurrencyReport.IssueOperation.OPERATING.getValue();
	public static final String NOT_OPERATING = CurrencyReport.IssueOperation.NOT_OPERATING.getValue();
}
