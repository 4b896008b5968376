/*
 * Drives the four-currency rates widget. Alarms deliver custom update actions; each one reads that
 * widget's stored settings, cancels its alarms if the settings fail hasWidgetSettings, and in
 * either case starts AppWidgetService_4 to redraw it. onUpdate schedules a repeating RTC alarm per
 * widget, skipping only widgets whose settings are valid but whose stored type is another widget
 * type. A configuration activity calls finishSettings, which writes the settings to
 * UserPrefferences and then calls reloadWidget; that schedules the alarm, returns RESULT_OK,
 * starts the service and finishes the activity. Deleting a widget clears both its settings and its
 * alarms.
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

import java.util.Calendar;
import java.util.List;

public class CxrateAppWidgetProvider extends AppWidgetProvider {

	private static final String logTag = CxrateAppWidgetProvider.class.getSimpleName();

	public static final int WIDGET_LAYOUT = R.layout.app_widget_4_layout;
	/**
	 * The exact number of saved currencies that hasWidgetSettings accepts; a list of 3 or 5 fails
	 * just as an empty one does.
	 */
	public static final int MAX_CURRECY_COUNT = 4;
	public static final int WIDGET_ROW = R.layout.app_widget_4_row;

	/**
	 * Static and overwritten with the context of every broadcast received, so it holds the most
	 * recent one and is shared by all instances of this class.
	 */
	public static Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class first dispatches the standard widget broadcasts, such as update and
		// deleted, to the overridden callbacks; the custom actions are checked after that.
		super.onReceive(context, intent);

		mContext = context;
		Loger.i(logTag, "onReceive ACTION== " + intent.getAction());

		// Both the normal and the fast update action take the same path. The widget id travels in
		// the intent's data URI rather than in an extra, and PendingIntentGenerator_4 decodes it;
		// a null id leaves the broadcast handled by a log line only.
		if (intent.getAction() != null
				&& (intent.getAction().equals("com.quavavel.cxrate.ukraine.appwidget.ACTION_WIDGET_UPDATE") || intent.getAction().equals(
						"com.quavavel.cxrate.ukraine.appwidget.ACTION_WIDGET_FAST_UPDATE"))) {
			// get WIDGET_ID from intent
			Integer appWidgetId = PendingIntentGenerator_4.getWidgetId(intent.getData());
			Loger.i(logTag, "onReceive :: DATA: " + intent.getData() + ", ACTION" + intent.getAction() + ", WIDGET_ID: " + appWidgetId);

			if (appWidgetId != null) {
				Loger.i(logTag, "appWidgetId != NULL ");

				// get SETTINGS from prefs
				int frequency = UserPrefferences.getWidgetUpdateFrequency(context, appWidgetId);
				String languageStr = UserPrefferences.getWidgetLanguage(context, appWidgetId);
				Language language = null;
				if (languageStr != null) {
					language = Language.getLanguage(languageStr);
				}

				String cityId = UserPrefferences.getWidgetCityId(context, appWidgetId);
				Country country = UserPrefferences.getWidgetCountry(context, appWidgetId);
				String cityName = UserPrefferences.getWidgetCityName(context, appWidgetId);
				List<String> currencies = UserPrefferences.getWidgetCurrenciesFromPrefs(context, appWidgetId);

				// check if settings exist, if not then remove widget alarm
				if (!hasWidgetSettings(context, appWidgetId, language, country, cityName, cityId, currencies, frequency)) {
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
		// Each id loses both its stored settings and both of its alarms; an empty array does
		// nothing.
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
			int frequency = UserPrefferences.getWidgetUpdateFrequency(context, widgetId);

			String languageStr = UserPrefferences.getWidgetLanguage(context, widgetId);
			Language language = null;
			if (languageStr != null) {
				language = Language.getLanguage(languageStr);
			}
			WidgetType widgetType = UserPrefferences.getWidgetType(context, widgetId);

			String cityId = UserPrefferences.getWidgetCityId(context, widgetId);
			Country country = UserPrefferences.getWidgetCountry(context, widgetId);
			String cityName = UserPrefferences.getWidgetCityName(context, widgetId);
			List<String> currencies = UserPrefferences.getWidgetCurrenciesFromPrefs(context, widgetId);

			// widgets with valid settings of another type are skipped
			if (hasWidgetSettings(context, widgetId, language, country, cityName, cityId, currencies, frequency)) {
				// A valid widget with no stored type gets the four-currency type written back, so
				// later calls read it from prefs; a valid widget stored as
				// WIDGET_1_BEST_RATE_1_CUR hits continue and gets no alarm from this provider.
				if (widgetType == null) {
					// TYPE normal by default
					widgetType = WidgetType.WIDGET_1_BEST_RATES_4_CUR;
					UserPrefferences.setWidgetType(context, widgetId, widgetType);
				}
				if (widgetType != WidgetType.WIDGET_1_BEST_RATES_4_CUR) {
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
			// The first fire comes one second from now, then one every frequency milliseconds,
			// since setRepeating takes its interval in milliseconds; for example, a frequency of
			// 1800000 fires every 30 minutes. RTC does not wake the device, so alarms that fall
			// due during sleep are delivered on wake.
			time.add(Calendar.SECOND, 1);

			alarmManager.setRepeating(AlarmManager.RTC, time.getTimeInMillis(), frequency,
					PendingIntentGenerator_4.createUpdateWidgetIntent(context, widgetId));
		}
	}

	/**
	 * AlarmManager cancels by an equal PendingIntent, so the generator has to rebuild the same
	 * intents that were used when scheduling.
	 */
	private static void cancelWidgetAlarms(Context context, int widgetId) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(PendingIntentGenerator_4.createUpdateWidgetIntent(context, widgetId));
		alarmManager.cancel(PendingIntentGenerator_4.createUpdateWidgetFastIntent(context, widgetId));

	}

	/**
	 * Does no drawing itself: it passes the widget id as the standard extra to AppWidgetService_4,
	 * and the refresh runs in that service.
	 */
	public static void updateWidget(Context context, int appWidgetId) {

		Loger.i(logTag, "### updateWidget :  widgetId: " + appWidgetId);

		Intent updateIntent = new Intent(context, AppWidgetService_4.class);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

		context.startService(updateIntent);
	}

	/**
	 * language and currencies must be non-null, because both are dereferenced in the log line
	 * before anything is saved. The type is forced to WIDGET_1_BEST_RATES_4_CUR so that onUpdate
	 * keeps scheduling this widget.
	 */
	public static void finishSettings(FragmentActivity activity, int appWidgetID, Language language, String cityId, String cityName,
			List<Currency> currencies, int frequency) {
		Loger.i(logTag, "############################# WIDGET 4 FINISH SETTINGS ###################");
		Loger.i(logTag, "mAppWidgetId=" + appWidgetID + ", language=" + language.getSlug() + ", cityId=" + cityId + ", cityName=" + cityName
				+ ", currencies=" + currencies.toString() + ", frequency=" + frequency);
		Loger.i(logTag, "####################################################################");

		UserPrefferences.setWidgetCurrentCityId(activity, appWidgetID, cityId);
		UserPrefferences.setWidgetCurrentCityName(activity, appWidgetID, cityName);

		// The saved list must hold exactly MAX_CURRECY_COUNT entries; otherwise every later
		// hasWidgetSettings call fails and the alarms are cancelled.
		List<String> currenciesToSave = Currencies.getSelectedItems(currencies);

		UserPrefferences.setWidgetCurrenciesFromPrefs(activity, appWidgetID, currenciesToSave);

		// Saved by name and read back through Language.getLanguage in onReceive and onUpdate.
		UserPrefferences.setWidgetLanguage(activity, language.getName(), appWidgetID);

		UserPrefferences.setWidgetUpdateFrequency(activity, frequency, appWidgetID);

		UserPrefferences.setWidgetType(activity, appWidgetID, WidgetType.WIDGET_1_BEST_RATES_4_CUR);

		UserPrefferences.addWidgetId(activity, appWidgetID);

		reloadWidget(activity, appWidgetID, frequency);
	}

	/**
	 * There is no explicit cancel, because setRepeating with a PendingIntent equal to one already
	 * scheduled replaces that alarm. RESULT_OK with the widget id lets the host keep the widget
	 * the configuration activity was launched for, and setResult has to run before finish for the
	 * result to be delivered.
	 */
	public static void reloadWidget(FragmentActivity activity, int appWidgetID, int frequency) {
		// RELAUNCH ALARM SO IT UPDATES NEW SETTINGS
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(System.currentTimeMillis());
		time.add(Calendar.SECOND, 1);

		alarmManager.setRepeating(AlarmManager.RTC, time.getTimeInMillis(), frequency,
				PendingIntentGenerator_4.createUpdateWidgetIntent(activity, appWidgetID));

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetID);
		activity.setResult(FragmentActivity.RESULT_OK, resultValue);

		// launch update widget service
		updateWidget(activity, appWidgetID);

		activity.finish();
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, which is logged and
	 * reported before returning false. Example: with every field present, 4 currencies and
	 * frequency 0, it reaches the last check and returns false; with frequency 60000 instead, it
	 * returns true.
	 */
	public static boolean hasWidgetSettings(Context appContext, int widgetId, Language language, Country country, String cityName,
			String cityId, List<String> currencies, int frequency) {
		if (language == null) {
			Loger.e(logTag, "@ WIDGET, language == NULL");
			sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency);
			return false;
		} else if (cityName == null) {
			Loger.e(logTag, "@ WIDGET, cityName == NULL");
			sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency);
			return false;
		} else if (cityId == null) {
			Loger.e(logTag, "@ WIDGET, cityId == NULL");
			sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency);
			return false;
		} else if (country == null) {
			Loger.e(logTag, "@ WIDGET, country == NULL");
			sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency);
			return false;
		} else if (currencies == null) {
			Loger.e(logTag, "@ WIDGET, currencies == NULL");
			sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency);
			return false;
		} else if (currencies != null) {
			if (currencies.isEmpty()) {
				Loger.e(logTag, "@ WIDGET, currencies.isEmpty()");
				sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency);
				return false;
			} else if (currencies.size() != MAX_CURRECY_COUNT) {
				Loger.e(logTag, "@ WIDGET, currencies.size() != .MAX_CURRECY_COUNT, SIZE=" + currencies.size());
				sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency);
				return false;
			}
		}
		if (frequency == 0) {
			Loger.e(logTag, "@ WIDGET, frequency == 0");
			sendBrokenSettingsError(widgetId, language, country, cityName, cityId, currencies, frequency);
			return false;
		}
		return true;
	}

	/**
	 * Null fields appear as the text null through string concatenation, and TYPE always names the
	 * four-currency type.
	 */
	private static void sendBrokenSettingsError(int widgetId, Language language, Country country, String cityName, String cityId,
			List<String> currencies, int frequency) {
		String errorText = "WIDGET BROKEN SETTINGS, widget_id:" + widgetId + ", TYPE:" + WidgetType.WIDGET_1_BEST_RATES_4_CUR + ", language="
				+ (language == null ? null : language.getSlug()) + ", cityId=" + cityId + ", country=" + country + ", cityName=" + cityName
				+ ", currencies=" + (currencies == null ? null : currencies.toString()) + ", frequency=" + frequency;
		CxStatisticsHelper.sendError(ReportTag.ERROR_WIDGET, errorText);
	}

}
