/*
 * Helpers shared by the storages: a memory reset across the singleton stores, and the location
 * comparison their validity checks rely on.
 */
package com.quavavel.cxrate.storages;

import android.location.Location;

public class StorageUtils {

	/**
	 * Calls clear() on each store. For the stores defined alongside, clear() empties memory only,
	 * leaving database caches to each store's clearCache.
	 */
	public static void clearCache() {
        AnyPosByRateStorage.getInstance().clear();
		NearByAtmStorage.getInstance().clear();
		NearByPosStorage.getInstance().clear();
		OrgsStorage.getInstance().clear();
		PosesStorage.getInstance().clear();
        PosInfoStorage.getInstance().clear();
        RatesStorage.getInstance().clear();
	}
	
	/**
	 * Two null locations match, and exactly one null does not. Otherwise the absolute latitudes
	 * and absolute longitudes must each differ by at most 0.006944445 degrees. Example: latitudes
	 * 50.000 and 50.005 differ by 0.005 and pass; 50.000 and 50.010 differ by 0.010 and fail.
	 */
	public static boolean isCoordsInValidRadius(Location locationOne, Location locationTwo) {
		boolean isSimpleCheckValid = true;

		//both locations is null, data is valid
		boolean bothLocIsNull = (locationTwo == null) & (locationOne == null);
		if (!bothLocIsNull) {
			boolean oneLocationIsNull = (locationTwo == null)
					& (locationOne != null);
			if (oneLocationIsNull) {
				isSimpleCheckValid = false;
			} else {
				boolean oneLocIsNull = (locationTwo != null)
						& (locationOne == null);
				if (oneLocIsNull) {
					isSimpleCheckValid = false;
				} else if (Math.abs(Math.abs(locationOne.getLatitude())
						- Math.abs(locationTwo.getLatitude())) > 0.006944445) {
					isSimpleCheckValid = false;
				} else if (Math.abs(Math.abs(locationOne.getLongitude())
						- Math.abs(locationTwo.getLongitude())) > 0.006944445) {
					isSimpleCheckValid = false;
				}
			}
			
		}
		return isSimpleCheckValid;
	}

}
