/*
 * Bundles one navigation option's type, display name, icon and launching Intent, all set in the
 * constructor and exposed only through getters. NavigatorType ties each supported kind, including
 * the stock browser, to an Android package name.
 */
package com.quavavel.cxrate.domain;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class Navigator {

	/**
	 * A navigation app, known by its package.
	 */
	public enum NavigatorType {
		GOOGLE("com.google.android.apps.maps"), YANDEX_NAVI("ru.yandex.yandexnavi"), YANDEX_MAPS("ru.yandex.yandexmaps"),
		DEFAULT_BROWSER("com.android.browser");

		private final String packageName;

		private NavigatorType(String packageName) {
			this.packageName = packageName;
		}

		public String getPackageName() {
			return packageName;
		}
	}

	private Drawable iconDrawable;
	private String navigatorName;
	private NavigatorType navigatorType;
	private Intent navigatorIntent;

	public Navigator(NavigatorType type, Drawable iconDrawable, String appName, Intent intent) {
		super();
		this.iconDrawable = iconDrawable;
		this.navigatorName = appName;
		this.navigatorType = type;
		this.navigatorIntent = intent;
	}

	public Intent getIntent() {
		return this.navigatorIntent;
	}

	public Drawable getIconDrawable() {
		return this.iconDrawable;
	}

	public String getName() {
		return this.navigatorName;
	}

	public NavigatorType getType() {
		return this.navigatorType;
	}

}
