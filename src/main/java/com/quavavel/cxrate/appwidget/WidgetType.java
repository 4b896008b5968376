package com.quavavel.cxrate.appwidget;

/**
 * The kind of a home-screen widget, stored by name() per widget id: four currencies or one.
 */
public enum WidgetType {
	WIDGET_1_BEST_RATES_4_CUR,
	WIDGET_1_BEST_RATE_1_CUR
}
