/*
 * Models a named place with a coordinate and computes how far it is from a device location and
 * which compass bearing leads to it. Equality, hashing and toString use both the name and the
 * coordinate, so both must be set (two-argument constructor) before an Address is compared or used
 * as a map key.
 */
package com.quavavel.cxrate.domain;

import android.location.Location;

import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.location.Coordinate;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

public class Address {
	private static final String logTag = Address.class.getSimpleName();
	private String addressName = null;
	private Coordinate coordinate;

	public Address() {
		super();
	}

	public Address(String addressString, Coordinate coordinate) {
		super();
		this.coordinate = coordinate;
		this.addressName = addressString;
	}

	@Override
	public boolean equals(Object obj) {
		Address address = (Address) obj;
		return addressName.equals(address.addressName) && coordinate.equals(address.coordinate);
	}

	@Override
	public int hashCode() {
		return addressName.hashCode() + coordinate.hashCode();
	}

	/**
	 * Returns kilometres. Location.distanceBetween writes metres into distance[0], so 1500 m
	 * becomes 1.5. The result stays 0 when currentLocation is null or when the calculation throws;
	 * in the latter case the stack trace is reported as an unhandled-exception error.
	 */
	public double getDistanceToCurrentLocation(Location currentLocation) {
		double distanceToCurrentLocation = 0;
		if (currentLocation != null)
			try {
				float[] distance = new float[3];
				Location.distanceBetween(this.coordinate.getLatitude(), this.coordinate.getLongitude(), currentLocation.getLatitude(),
						currentLocation.getLongitude(), distance);
				// meters to kilometers
				distanceToCurrentLocation = distance[0] / 1000.0;
			} catch (Exception e) {
				e.printStackTrace();
				String stackTrace = "getDistanceToCurrentLocation: EXCEPTION:\n" + Utils.getStackTrace(e);
				CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, stackTrace);
			}
		return distanceToCurrentLocation;
	}

	/**
	 * Initial great-circle bearing from currentPos to this address, in degrees clockwise from
	 * north. For a target due east along the equator, deltaLng is positive and both latitudes are
	 * 0, so Y > 0, X = 0 and atan2 gives 90.
	 */
	public float getAzimuthToAddress(Coordinate currentPos) {

		double X, Y;

		double lat1Rad, lat2Rad, deltaLngRad;

		lat1Rad = Math.toRadians(currentPos.getLatitude());
		lat2Rad = Math.toRadians(this.coordinate.getLatitude());
		deltaLngRad = Math.toRadians(this.coordinate.getLongitude() - currentPos.getLongitude());

		Y = Math.sin(deltaLngRad) * Math.cos(lat2Rad);
		X = Math.cos(lat1Rad) * Math.sin(lat2Rad) - Math.sin(lat1Rad) * Math.cos(lat2Rad) * Math.cos(deltaLngRad);

		// values from -180deg to 180deg
		float azimuth = (float) Math.toDegrees(Math.atan2(Y, X));

		// shift the result into the interval 0..360
		if (azimuth < 0) {
			// e.g. -90 becomes 270, which is due west.
			azimuth += 360;
		}

		return azimuth;

	}

	public Coordinate getCoordinetes() {
		return this.coordinate;
	}

	@Override
	public String toString() {
		return addressName + ", " + coordinate.toString();
	}

	public String getAddressString() {
		return addressName;
	}
}
