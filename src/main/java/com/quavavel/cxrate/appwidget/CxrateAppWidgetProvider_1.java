/*
 * Drives the one-currency rates widget the same way the four-currency provider does, with a stored
 * skin added to its settings. Alarms deliver this widget's own update actions. Each one reads the
 * stored settings, parses the skin name with a fallback to the default skin, cancels the alarms
 * when hasWidgetSettings fails, and in either case starts AppWidgetService_1. onUpdate schedules a
 * repeating alarm per widget and skips valid widgets of another stored type. finishSettings saves
 * the configuration, including the skin, before reloadWidget schedules the alarm, returns
 * RESULT_OK, starts the service and closes the activity.
 */
package com.quavavel.cxrate.appwidget;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.currency.Currencies;
import com.quavavel.cxrate.domain.currency.Currency;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CxrateAppWidgetProvider_1 extends AppWidgetProvider {

	private static final String logTag = CxrateAppWidgetProvider_1.class.getSimpleName();

	public static final int WIDGET_LAYOUT = R.layout.app_widget_1_layout;
	/**
	 * hasWidgetSettings accepts only a list of exactly one currency.
	 */
	public static final int MAX_CURRECY_COUNT = 1;

	/**
	 * Built once when the class loads, holding the eight skins in the order the static block adds
	 * them.
	 */
	public static final List<AppWidgetSkin_1x4> skinList;

	/**
	 * Static and overwritten with the context of every broadcast received, so it holds the most
	 * recent one and is shared by all instances.
	 */
	public static Context mContext;

	static {
		skinList = new ArrayList<AppWidgetSkin_1x4>();
		skinList.add(AppWidgetSkin_1x4.BLUE);
		skinList.add(AppWidgetSkin_1x4.GRAY);
		skinList.add(AppWidgetSkin_1x4.GRAY_RED);
		skinList.add(AppWidgetSkin_1x4.GREEN);
		skinList.add(AppWidgetSkin_1x4.HELLO_KITTY);
		skinList.add(AppWidgetSkin_1x4.RED);
		skinList.add(AppWidgetSkin_1x4.VIOLET);
		skinList.add(AppWidgetSkin_1x4.WHITE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class dispatches the standard widget broadcasts to the overridden callbacks
		// before the custom actions below are checked.
		super.onReceive(context, intent);

		mContext = context;
		Loger.i(logTag, "onReceive ACTION== " + intent.getAction());

		// These action strings contain the 1currency segment, so this provider does not react to
		// the four-currency widget's actions. PendingIntentGenerator_1 decodes the widget id from
		// the data URI, and a null id ends with a log line only.
		if (intent.getAction() != null
				&& (intent.getAction().equals("com.quavavel.cxrate.ukraine.appwidget.1currency.ACTION_WIDGET_UPDATE") || intent.getAction().equals(
						"com.quavavel.cxrate.ukraine.appwidget.1currency.ACTION_WIDGET_FAST_UPDATE"))) {
			// get WIDGET_ID from intent
			Integer appWidgetId = PendingIntentGenerator_1.getWidgetId(intent.getData());
			Loger.i(logTag, "onReceive :: DATA: " + intent.getData() + ", ACTION" + intent.getAction() + ", WIDGET_ID: " + appWidgetId);

			if (appWidgetId != null) {
				Loger.i(logTag, "appWidgetId != NULL ");

				// get SETTINGS from prefs
				String languageStr = UserPrefferences.getWidgetLanguage(context, appWidgetId);
				Language language = null;
				if (languageStr != null) {
					language = Language.getLanguage(languageStr);
				}

				int frequency = UserPrefferences.getWidgetUpdateFrequency(context, appWidgetId);
				String cityId = UserPrefferences.getWidgetCityId(context, appWidgetId);
				String cityName = UserPrefferences.getWidgetCityName(context, appWidgetId);
				List<String> currencies = UserPrefferences.getWidgetCurrenciesFromPrefs(context, appWidgetId);
				Country country = UserPrefferences.getWidgetCountry(context, appWidgetId);

				String skinStr = UserPrefferences.getWidgetSkin(context, appWidgetId);
				AppWidgetSkin_1x4 skin = null;
				// valueOf throws NullPointerException for a missing name and
				// IllegalArgumentException for an unknown one. Catching Exception maps both to the
				// default skin, so an unreadable skin on its own never makes the settings count as
				// broken.
				try {
					skin = AppWidgetSkin_1x4.valueOf(skinStr);
				} catch (Exception e) {
					skin = AppWidgetSkin_1x4.getDefault();
				}

				// check if settings exist, if not then remove widget alarm
				if (!hasWidgetSettings(context, appWidgetId, language, country, cityName, cityId, currencies, frequency, skin)) {
					cancelWidgetAlarms(context, appWidgetId);
				}

				updateWidget(context, appWidgetId);
			} else {
				Loger.i(logTag, "appWidgetId == NULL ");

			}
		}

		// The id comes from the standard extra, with INVALID_APPWIDGET_ID as the fallback when it
		// is missing, so only a real id reaches onDeleted.
		if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
			// remove preferences with this particular widgetId when deleting
			// the widget
			Bundle extras = intent.getExtras();
			if (extras != null) {
				Loger.i(logTag, "bundle != null");
				int widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
				Loger.i(logTag, "appWidgetId:" + widgetId);
				if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
					Loger.i(logTag, "onReceive ::ACTION_APPWIDGET_DELETED , WIDGET_ID: " + widgetId);
					onDeleted(context, new int[] { widgetId });
				}
			}
		}
	}

	// DELETE ALARMS AND WIDGET SETTINGS WHEN WIDGET DELETED
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		Loger.i(logTag, "onDeleted");
		int N = appWidgetIds.length;
		// Each id loses its stored settings, including the skin, and both of its alarms; an empty
		// array does nothing.
		for (int i = 0; i < N; i++) {
			Loger.i(logTag, "onDeleted,  ACTION_APPWIDGET_DELETED : " + appWidgetIds[i]);
			UserPrefferences.removeWidgetSettings(context, appWidgetIds[i]);
			// remove widget alarm
			cancelWidgetAlarms(context, appWidgetIds[i]);
		}
	}

	// SET ALARMS FOR UPDATE WIDGETS AFTER EVERY frequency PERIOD
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		for (int nextWidget = 0; nextWidget < appWidgetIds.length; nextWidget++) {
			Loger.i(logTag, "onReceive ::ACTION_APPWIDGET_UPDATE , WIDGET_ID: " + appWidgetIds[nextWidget]);

			int widgetId = appWidgetIds[nextWidget];

			// get SETTINGS from prefs
			String languageStr = UserPrefferences.getWidgetLanguage(context, widgetId);
			Language language = null;
			if (languageStr != null) {
				language = Language.getLanguage(languageStr);
			}

			int frequency = UserPrefferences.getWidgetUpdateFrequency(context, widgetId);
			WidgetType widgetType = UserPrefferences.getWidgetType(context, widgetId);

			String cityId = UserPrefferences.getWidgetCityId(context, widgetId);
			String cityName = UserPrefferences.getWidgetCityName(context, widgetId);
			List<String> currencies = UserPrefferences.getWidgetCurrenciesFromPrefs(context, widgetId);
			Country country = UserPrefferences.getWidgetCountry(context, widgetId);

			String skinStr = UserPrefferences.getWidgetSkin(context, widgetId);
			AppWidgetSkin_1x4 skin = null;
			try {
				skin = AppWidgetSkin_1x4.valueOf(skinStr);
			} catch (Exception e) {
				skin = AppWidgetSkin_1x4.getDefault();
			}

			// widgets with valid settings of another type are skipped
			if (hasWidgetSettings(context, widgetId, language, country, cityName, cityId, currencies, frequency, skin)) {
				// A valid widget with no stored type gets the one-currency type written back; a
				// valid widget stored as WIDGET_1_BEST_RATES_4_CUR hits continue and gets no alarm
				// from this provider.
				if (widgetType == null) {
					// TYPE one-currency by default
					widgetType = WidgetType.WIDGET_1_BEST_RATE_1_CUR;
					UserPrefferences.setWidgetType(context, widgetId, widgetType);
				}
				if (widgetType != WidgetType.WIDGET_1_BEST_RATE_1_CUR) {
					continue;
				}
			}

			// Widgets whose settings fail the check also reach this point and are scheduled. Both
			// alarms are cancelled first, so no earlier normal or fast alarm stays registered next
			// to the new one.
			cancelWidgetAlarms(context, widgetId);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Calendar time = Calendar.getInstance();
			time.setTimeInMillis(System.currentTimeMillis());
			time.add(Calendar.SECOND, 1);

			// The first fire comes one second from now, then one every frequency milliseconds; for
			// example, 900000 means every 15 minutes. RTC alarms that fall due during sleep are
			// delivered on wake.
			alarmManager.setRepeating(AlarmManager.RTC, time.getTimeInMillis(), frequency,
					PendingIntentGenerator_1.createUpdateWidgetIntent(context, widgetId));
		}
	}

	/**
	 * AlarmManager cancels by an equal PendingIntent, so PendingIntentGenerator_1 has to rebuild
	 * the same normal and fast intents that were used when scheduling.
	 */
	private static void cancelWidgetAlarms(Context context, int widgetId) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(PendingIntentGenerator_1.createUpdateWidgetIntent(context, widgetId));
		alarmManager.cancel(PendingIntentGenerator_1.createUpdateWidgetFastIntent(context, widgetId));

	}

	/**
	 * Does no drawing itself: it passes the widget id as the standard extra to AppWidgetService_1,
	 * and the refresh runs in that service.
	 */
	public static void updateWidget(Context context, int appWidgetId) {

		Loger.i(logTag, "### updateWidget :  widgetId: " + appWidgetId);

		Intent updateIntent = new Intent(context, AppWidgetService_1.class);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

		context.startService(updateIntent);
	}

	/**
	 * language and currencies must be non-null, because both are dereferenced in the log line
	 * before anything is saved. The skin saved here is read back as a name by getWidgetSkin and
	 * parsed with valueOf in onReceive and onUpdate.
	 */
	public static void finishSettings(FragmentActivity activity, int appWidgetID, Language language, String cityId, String cityName,
			List<Currency> currencies, int frequency, AppWidgetSkin_1x4 skin) {
		Loger.i(logTag, "############################# WIDGET 1 FINISH SETTINGS ###################");
		Loger.i(logTag, "mAppWidgetId=" + appWidgetID + ", language=" + language.getSlug() + ", cityId=" + cityId + ", cityName=" + cityName
				+ ", currencies=" + currencies.toString() + ", frequency=" + frequency + ", skin=" + skin);
		Loger.i(logTag, "###################################################################");

		UserPrefferences.setWidgetCurrentCityId(activity, appWidgetID, cityId);
		UserPrefferences.setWidgetCurrentCityName(activity, appWidgetID, cityName);

		// The saved list must hold exactly one entry; otherwise every later hasWidgetSettings call
		// fails and the alarms are cancelled.
		List<String> currenciesToSave = Currencies.getSelectedItems(currencies);

		UserPrefferences.setWidgetCurrenciesFromPrefs(activity, appWidgetID, currenciesToSave);

		UserPrefferences.setWidgetLanguage(activity, language.getName(), appWidgetID);

		UserPrefferences.setWidgetUpdateFrequency(activity, frequency, appWidgetID);

		// Forcing the one-currency type keeps onUpdate from skipping this widget.
		UserPrefferences.setWidgetType(activity, appWidgetID, WidgetType.WIDGET_1_BEST_RATE_1_CUR);

		UserPrefferences.setWidgetSkin(activity, appWidgetID, skin);

		UserPrefferences.addWidgetId(activity, appWidgetID);

		reloadWidget(activity, appWidgetID, frequency);
	}

	/**
	 * setRepeating with a PendingIntent equal to one already scheduled replaces that alarm, so no
	 * cancel is needed. RESULT_OK with the widget id lets the host keep the configured widget, and
	 * setResult has to precede finish for the result to be delivered.
	 */
	public static void reloadWidget(FragmentActivity activity, int appWidgetID, int frequency) {
		// RELAUNCH ALARM SO IT UPDATES NEW SETTINGS
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(System.currentTimeMillis());
		time.add(Calendar.SECOND, 1);

		alarmManager.setRepeating(AlarmManager.RTC, time.getTimeInMillis(), frequency,
				PendingIntentGenerator_1.createUpdateWidgetIntent(activity, appWidgetID));

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetID);
		activity.setResult(FragmentActivity.RESULT_OK, resultValue);

		// launch update widget service
		updateWidget(activity, appWidgetID);

		activity.finish();
	}

	/**
	 * Unlike the four-currency check, the null branches do not return on their own; each logs and
	 * reports, then falls through to the final false. Frequency and skin are checked only after
	 * the currency list passes, so true needs every field non-null, exactly one currency, a
	 * non-zero frequency and a skin. Example: one currency, frequency 900000 and skin BLUE return
	 * true, while two currencies return false at the size check.
	 */
	public static boolean hasWidgetSettings(Context appContext, int widgetId, Language language, Country country, String cityName,
			String cityId, List<String> currencies, int frequency, AppWidgetSkin_1x4 skin) {
		if (language == null) {
			Loger.e(logTag, "@ WIDGET, language == NULL");
			sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency, skin);
		} else if (cityName == null) {
			Loger.e(logTag, "@ WIDGET, cityName == NULL");
			sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency, skin);
		} else if (cityId == null) {
			Loger.e(logTag, "@ WIDGET, cityId == NULL");
			sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency, skin);
		} else if (country == null) {
			Loger.e(logTag, "@ WIDGET, country == NULL");
			sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency, skin);
		} else if (currencies == null) {
			Loger.e(logTag, "@ WIDGET, currencies == NULL");
			sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency, skin);
		} else if (currencies != null) {
			if (currencies.isEmpty()) {
				Loger.e(logTag, "@ WIDGET, currencies.isEmpty()");
				sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency, skin);
				return false;
			} else if (currencies.size() != MAX_CURRECY_COUNT) {
				Loger.e(logTag, "@ WIDGET, currencies.size() != .MAX_CURRECY_COUNT, SIZE=" + currencies.size());
				sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency, skin);
				return false;
			}
			if (frequency == 0) {
				Loger.e(logTag, "@ WIDGET, frequency == 0");
				sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency, skin);
			} else if (skin == null) {
				Loger.e(logTag, "@ WIDGET, widgetSkin == NULL");
				sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency, skin);
			} else {
				return true;
			}
		}
		return false;
	}

	private static void sendBrokenSettingsError(int widgetId, Language language, Country country, String cityName, String cityId,
			List<String> currencies, int frequency, AppWidgetSkin_1x4 skin) {
		// Null fields appear as the text null, and the skin is written by its enum name. TYPE
		// always names the one-currency type.
		String errorText = "WIDGET BROKEN SETTINGS, widget_id:" + widgetId + ", TYPE:" + WidgetType.WIDGET_1_BEST_RATE_1_CUR + ", language="
				+ (language == null ? null : language.getSlug()) + ", cityId=" + cityId + ", country=" + country + ", cityName=" + cityName
				+ ", currencies=" + (currencies == null ? null : currencies.toString()) + ", frequency=" + frequency + ", widgetSkin="
				+ (skin != null ? skin.name() : null);
		CxStatisticsHelper.sendError(ReportTag.ERROR_WIDGET, errorText);
	}
}
