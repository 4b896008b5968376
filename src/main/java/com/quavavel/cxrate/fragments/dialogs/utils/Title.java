package com.quavavel.cxrate.fragments.dialogs.utils;

import com.quavavel.cxrate.R;

/**
 * Dialog titles that carry an icon; getResource() is the icon drawable.
 */
public enum Title {
	NAVIGATION(R.drawable.ic_navigation), CLEAR_CACHE(R.drawable.ic_title_clear_cache), LOGOUT(R.drawable.ic_title_logout);

	private final int resource;

	private Title(int resource) {
		this.resource = resource;
	}

	public int getResource() {
		return resource;
	}
}
