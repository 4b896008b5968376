package com.quavavel.cxrate.appwidget;

import com.quavavel.cxrate.R;

/**
 * The looks of the one-currency widget: a background for its header and one for its rates. Stored
 * by name() and read back with valueOf.
 */
public enum AppWidgetSkin_1x4 {
	BLUE(R.drawable.widget_skin_blue_main, R.drawable.widget_skin_blue_small),
	GRAY(R.drawable.widget_skin_gray_main, R.drawable.widget_skin_gray_small),
	GRAY_RED(R.drawable.widget_skin_gray_red_main, R.drawable.widget_skin_gray_red_small),
	GREEN(R.drawable.widget_skin_green_main, R.drawable.widget_skin_green_small),
	HELLO_KITTY(R.drawable.widget_skin_hello_kitty_main, R.drawable.widget_skin_hello_kitty_small),
	RED(R.drawable.widget_skin_red_main, R.drawable.widget_skin_red_small),
	VIOLET(R.drawable.widget_skin_violet_main, R.drawable.widget_skin_violet_small),
	WHITE(R.drawable.widget_skin_white_main, R.drawable.widget_skin_white_small);

	private final int mainBg;
	private final int smallBg;

	private AppWidgetSkin_1x4(int mainBg, int smallBg) {
		this.mainBg = mainBg;
		this.smallBg = smallBg;
	}

	public static AppWidgetSkin_1x4 getDefault() {
		return PendingIntentGenerator_1.DEFAULT_SKIN;
	}

	/** Drawable resource of the header background. */
	public int getMainBg() {
		return mainBg;
	}

	/** Drawable resource of the rates background. */
	public int getSmallBg() {
		return smallBg;
	}
}
