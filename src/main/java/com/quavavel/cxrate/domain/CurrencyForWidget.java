/*
 * Keeps per-widget currency quotes in a process-wide static cache and builds them from a rates
 * JSON reply. restoreFromJsonResponse turns the reply into buy and sell rates per currency code. A
 * caller stores that map under a widget id with insertCurrenciesForWidget, and getCurrencies and
 * getCurrency read it back. clear drops one widget's entry and clearCache drops all of them. The
 * remaining static helpers format quote times and read the widget's city name from user
 * preferences.
 */
package com.quavavel.cxrate.domain;

import android.content.Context;
import android.text.format.Time;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.appwidget.CxrateAppWidgetProvider;
import com.quavavel.cxrate.appwidget.CxrateAppWidgetProvider_1;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.currency.Currency;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.storages.RatesStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrencyForWidget {
	private static final String logTag = Currency.class.getSimpleName();
	/**
	 * Maps widget id to a map of currency code to quote. It is static, so all widgets in the
	 * process share it, and an insert for an id replaces that id's whole map.
	 */
	private static Map<Integer, Map<String, CurrencyForWidget>> cachedCurrencies = new HashMap<Integer, Map<String, CurrencyForWidget>>();

	private String code;
	private double buyRate;
	private double sellRate;

	public CurrencyForWidget() {

	}

	public CurrencyForWidget(String currencyCode, double buyRate, double sellRate) {
		super();
		this.code = currencyCode;
		this.buyRate = buyRate;
		this.sellRate = sellRate;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * Equality and hashCode use only the code, so two quotes for the same currency with different
	 * rates are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		return (obj instanceof CurrencyForWidget) && ((CurrencyForWidget) obj).code.equals(this.code);
	}

	@Override
	public int hashCode() {
		return this.code.hashCode();
	}

	public static Map<String, CurrencyForWidget> getCurrencies(Integer widgetId) {
		return cachedCurrencies.get(widgetId);
	}

	@Override
	public String toString() {
		return code + ", " + buyRate + ", " + sellRate;
	}

	/**
	 * Any rate type other than SELL yields the buy rate.
	 */
	public double getRates(RateType rateType) {
		return rateType == RateType.SELL ? sellRate : buyRate;
	}

	/**
	 * Returns null rather than an empty map when the reply is null or when either rate table is
	 * empty. A parse problem is reported only if one of the two widget providers holds a context.
	 * Quotes are built for each code in the sell table, and each one takes its buy rate from the
	 * same code in the buy table.
	 */
	public static Map<String, CurrencyForWidget> restoreFromJsonResponse(String jsonResponse) {

		Map<String, CurrencyForWidget> quotes = null;

		JsonParser jsonParser = null;
		JsonObject jsonObject = null;
		List<String> parsingErrors = null;

		Map<String, Double> rateSELL = null;
		Map<String, Double> rateBUY = null;

		quotes = new HashMap<String, CurrencyForWidget>();
		if (jsonResponse != null) {

			jsonParser = new JsonParser();
			jsonObject = jsonParser.parse(jsonResponse).getAsJsonObject();

			parsingErrors = new ArrayList<String>();
			rateSELL = RatesStorage.parseRate(jsonObject, RateType.SELL);
			rateBUY = RatesStorage.parseRate(jsonObject, RateType.BUY);

			if (rateSELL.isEmpty())
				parsingErrors.add("{RATES SELL is EMPTY}");

			if (rateBUY.isEmpty())
				parsingErrors.add("{RATES BUY is EMPTY}");

			if (!parsingErrors.isEmpty()) {
				Context ctx = CxrateAppWidgetProvider.mContext != null ? CxrateAppWidgetProvider.mContext : CxrateAppWidgetProvider_1.mContext;
				if (ctx != null) {
					String exception = "restoreFromJsonResponse:::" + ResultReason.PARSING_ERROR + "::DETAILS:" + parsingErrors.toString() + ",JSON::"
							+ jsonResponse;
					CxStatisticsHelper.sendError(ReportTag.ERROR_PARSER, exception);
				}
			}
			
			// With either table empty no quote is built, so the method ends up returning null.
			boolean continueParsing = !rateSELL.isEmpty() & !rateBUY.isEmpty();

			if (continueParsing) {

				for (String currencyCodeTo : rateSELL.keySet())
					quotes.put(currencyCodeTo, new CurrencyForWidget(currencyCodeTo, rateBUY.get(currencyCodeTo), rateSELL.get(currencyCodeTo)));
			}
		}

		return quotes == null || quotes.isEmpty() ? quotes = null : quotes;

	}

	/**
	 * Stores the map as given. A null map later looks to getCurrencies and getCurrency the same as
	 * an unknown widget id.
	 */
	public static void insertCurrenciesForWidget(Map<String, CurrencyForWidget> rates, Integer id) {
		cachedCurrencies.put(id, rates);

	}

	public static boolean clearCache() {
		if (cachedCurrencies != null) {
			cachedCurrencies.clear();
			if (cachedCurrencies.isEmpty())
				return false;
		}
		return true;
	}

	public static boolean clear(Integer id) {
		if (cachedCurrencies != null) {
			cachedCurrencies.remove(id);
		}
		return true;
	}

	/**
	 * Returns null when the widget has no cached quotes or the code is absent; only the second
	 * case is logged.
	 */
	public static CurrencyForWidget getCurrency(String currencyCode, Integer widgetId) {
		Map<String, CurrencyForWidget> currencies = cachedCurrencies.get(widgetId);
		CurrencyForWidget currency = null;
		if (currencies != null) {
			currency = currencies.get(currencyCode);
			if (currency == null)
				Loger.e(logTag, "Currency not found : " + currencyCode);

		}
		return currency;
	}

	/**
	 * Day and month in the default time zone, e.g. 5 March gives "05/03".
	 */
	public static String getDateText(long timeInMillis) {
		String dateText = "";
		Time dateInQuote = new Time();
		dateInQuote.set(timeInMillis);
		dateText += dateInQuote.format("%d/%m");
		return dateText;
	}

	/**
	 * 24-hour hours and minutes, e.g. quarter past two in the afternoon gives "14:15".
	 */
	public static String getTimeText(long timeInMillis) {
		String timeText = "";
		Time dateInQuote = new Time();
		dateInQuote.set(timeInMillis);
		timeText += dateInQuote.format("%H:%M");
		return timeText;
	}

	/**
	 * Returns an empty string when no city is stored for the widget. Otherwise the name is
	 * uppercased with the locale from UserPrefferences rather than the device default.
	 */
	public static String getCityTextUpper(Context ctx, Integer widgetId) {
		String sCityName = UserPrefferences.getWidgetCityName(ctx, widgetId);
		return sCityName != null ? sCityName.toUpperCase(UserPrefferences.getLocale()) : "";
	}

	public static String getCityText(Context ctx, Integer widgetId) {
		String sCityName = UserPrefferences.getWidgetCityName(ctx, widgetId);
		return sCityName == null ? "" : sCityName;
	}
}
