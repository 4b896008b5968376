/*
 * Key made of a finance organization id and a city id, with value equality over both fields. Both
 * fields are public and read by equals and hashCode, so they must be non-null and should not
 * change while the key is in a hash collection.
 */
package com.quavavel.cxrate.domain;

public class PosKey {
	public String financeOrgId;
	public String cityId;

	public PosKey(String financeOrgId, String cityId) {
		super();
		this.financeOrgId = financeOrgId;
		this.cityId = cityId;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof PosKey) {
			PosKey other = (PosKey) o;
			if (other.financeOrgId.equals(this.financeOrgId)
					&& other.cityId.equals(this.cityId)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Summing the parts means ("a","b") and ("b","a") share a hash code, though equals still
		// tells them apart.
		return this.financeOrgId.hashCode() + this.cityId.hashCode();
	}
	
	@Override
	public String toString() {
		return financeOrgId + ", " + cityId ;
	}
}
