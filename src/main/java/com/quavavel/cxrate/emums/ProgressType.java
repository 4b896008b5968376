package com.quavavel.cxrate.emums;

import com.quavavel.cxrate.R;

/**
 * Kind of progress overlay, with the message it shows.
 */
public enum ProgressType {
	DOWNLOAD(R.string.loading_text), NONE(R.string.please_wait);

	private final int stringRes;

	private ProgressType(int stringRes) {
		this.stringRes = stringRes;
	}

	public int getStringRes() {
		return stringRes;
	}
}
