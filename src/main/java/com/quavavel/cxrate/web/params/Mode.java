package com.quavavel.cxrate.web.params;

import java.util.Locale;

/**
 * Request mode: the "mode" parameter of a request and the "mode" column of the cache table. The
 * order of the constants is the one AppConfig's mode index table follows.
 */
public enum Mode {
	ORGS, POS, RATES, CITIES, TASKS, NEAREST, WIDGET, ANY_POS_BY_RATE, TASK_REPORT, APP_REPORT, STATISTIC_REPORT, POS_INFO, ATM,
	VERSIONS, LIKES, DISLIKES, ADD_FEEDBACK, REPORT_RATE;

	/**
	 * The lower-case constant name, for example "any_pos_by_rate".
	 */
	public String getModeString() {
		return name().toLowerCase(Locale.US);
	}
}
