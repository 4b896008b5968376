package com.quavavel.cxrate.domain;

import android.location.Location;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The sell and buy rates of one currency, as one rates page shows them. Plain fields, so Gson can
 * save and restore it.
 */
public class ScreenRates {

	private String currencyCode;
	private List<Rate> sell = new LinkedList<Rate>();
	private List<Rate> buy = new LinkedList<Rate>();

	public ScreenRates() {
	}

	public ScreenRates(String currencyCode, List<Rate> sell, List<Rate> buy) {
		this.currencyCode = currencyCode;
		this.sell = sell;
		this.buy = buy;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public List<Rate> getSell() {
		return sell;
	}

	public List<Rate> getBuy() {
		return buy;
	}

	public boolean isEmpty() {
		return sell.isEmpty() && buy.isEmpty();
	}

	/**
	 * One entry per requested currency, in the order of the list, from a rates reply: the sell and
	 * buy maps hold an array of rates per currency code. A currency the reply lacks gets empty
	 * lists. With a location the rates must carry a distance. A null reply gives null.
	 */
	public static List<ScreenRates> restoreFromJsonResponse(String json, List<String> currencies, Location location) {
		if (json == null) {
			return null;
		}
		JsonObject jo = new JsonParser().parse(json).getAsJsonObject();
		List<ScreenRates> result = new ArrayList<ScreenRates>();
		for (String currency : currencies) {
			result.add(new ScreenRates(currency, parseRates(jo, RateType.SELL, currency, location != null),
					parseRates(jo, RateType.BUY, currency, location != null)));
		}
		return result;
	}

	private static List<Rate> parseRates(JsonObject jo, RateType rateType, String currency, boolean isDistanceRequired) {
		String field = rateType.getJsonFieldName();
		if (jo.has(field) && jo.get(field).isJsonObject()) {
			JsonObject rates = jo.getAsJsonObject(field);
			if (rates.has(currency) && rates.get(currency).isJsonArray()) {
				return Rate.fromJsonArray(rates.get(currency).toString(), isDistanceRequired);
			}
		}
		return new LinkedList<Rate>();
	}

	@Override
	public String toString() {
		return currencyCode + ": sell=" + sell + ", buy=" + buy;
	}
}
