/*
 * One rate entry: the rate value, a distance and a point count, parsed from JSON objects with keys
 * "r", "d" and "n". The three compare methods order entries by rate from highest to lowest, by
 * distance from nearest and by count from smallest. Equality and hashCode look only at the rate.
 * fromJsonArray drops entries without a rate and, when distance is required, entries without a
 * distance, recording the raw rate of the latter in App.rateWithoutDistance.
 */
package com.quavavel.cxrate.domain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavavel.cxrate.App;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.Loger;

import java.util.LinkedList;
import java.util.List;

public class Rate {

	
	private static final String logTag = Rate.class.getSimpleName();
	/**
	 * Marks a missing rate or distance while parsing, so a real value of -1 cannot be told apart
	 * from a missing one.
	 */
	public static final double INVALID_RATE = -1;

	private double rate; // r
	private double distance; // d 
	/**
	 * -1 when the JSON had no "n" value.
	 */
	private int posCount; // n
	
	
	public Rate() {

	}

	public Rate(double rate, double distance, int posCount) {
		super();
		this.rate = rate;
		this.distance = distance;
		this.posCount = posCount;
	}
	
	public double getDistance() {
		return distance;
	}

	public double getRate() {
		return rate;
	}

	public int getPosCount() {
		return posCount;
	}

	/**
	 * Higher rates sort first: a rate of 5.2 against 5.1 returns -1.
	 */
	public int compareTo(Rate another) {
		int res = 0;
		if (this.rate == another.rate) {
			return res;
		}
		return this.rate > another.rate ? -1 : 1;
	}

	/**
	 * Puts smaller distances first.
	 */
	public int compareToDistance(Rate another) {
		int res = 0;
		if (this.distance == another.distance) {
			return res;
		}
		return this.distance < another.distance ? -1 : 1;
	}
	
	/**
	 * Puts smaller point counts first, the opposite direction to compareTo.
	 */
	public int compareToPosCount(Rate another) {
		int res = 0;
		if (this.posCount == another.posCount) {
			return res;
		}
		return this.posCount < another.posCount ? -1 : 1;
	}

	@Override
	public boolean equals(Object o) {
		boolean res = false;
		if (o instanceof Rate) {
			Rate rate = (Rate) o;
			res = rate.rate == this.rate;
		}
		return res;
	}

	@Override
	public int hashCode() {
		int res = 0;
		// Scales the rate by 100000 and truncates it, e.g. 1.5 gives 150000; equal rates always
		// give equal codes.
		res = (int) (this.rate * 100000);
		
		return res;
	}

	/**
	 * Returns an empty list, never null, for a null string.
	 */
	public static List<Rate> fromJsonArray(String jsonArray, boolean isDistanceRequired) {
		List<Rate> result = new LinkedList<Rate>();
		if (jsonArray != null) {
			JsonParser jp = new JsonParser();
			JsonArray ratesArray = jp.parse(jsonArray).getAsJsonArray();
			for (JsonElement je : ratesArray) {
				double rate = INVALID_RATE;
				double distance = INVALID_RATE;
				int posCount = -1;
				JsonObject jof = je.getAsJsonObject();
				if (jof.has("r") && !jof.get("r").isJsonNull()) {
					rate = jof.get("r").getAsDouble();
				}
				if (jof.has("d") && !jof.get("d").isJsonNull()) {
					// Distance is read as a string and parsed through Utils.getParseDouble.
					distance = Utils.getParseDouble(jof.get("d").getAsString());
				}
				if (jof.has("n") && !jof.get("n").isJsonNull()) {
					// The count is read in its string form and parsed with Integer.parseInt.
					posCount = Integer.parseInt(jof.get("n").getAsString());
				}
				// An "r" value of exactly -1 is treated as missing and skipped.
				if (rate != INVALID_RATE) {
					if (isDistanceRequired) {
						if (distance != INVALID_RATE) {
							Rate rt = new Rate(rate, distance, posCount);
							result.add(rt);
						} else {
							//statistics
							Loger.e(logTag, "RATE WITHOUT DISTANCE=" + rate);
							// Stores the raw "r" text of entries dropped for lacking a distance.
							App.rateWithoutDistance.add(jof.get("r").getAsString());
						}
					} else {
						Rate rt = new Rate(rate, distance, posCount);
						result.add(rt);
					}
				}
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return rate + ", " + "d=" + distance + ", " + "n=" + posCount;
	}

}
