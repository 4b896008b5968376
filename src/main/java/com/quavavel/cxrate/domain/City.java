/*
 * Holds a city's id, display name and Country, all fixed at construction. The no-argument
 * constructor is private, so instances come only from the three-argument one, and toString returns
 * just the name.
 */
package com.quavavel.cxrate.domain;

public class City {
	private static final String logTag = City.class.getSimpleName();
	private String cityId;
	private Country country;
	private String cityName = null;

	private City() {

	}

	public City(String cityId, Country country, String cityName) {
		super();
		this.cityId = cityId;
		this.cityName = cityName;
		this.country = country;
	}

	public String getName() {
		return cityName;
	}

	public Country getCountry() {
		return country;
	}

	public String getId() {
		return cityId;
	}

	@Override
	public String toString() {
		return cityName ;
	}

}
