/*
 * Key built from source currency, rate type, rate value, city id and country. equals compares all
 * five fields and hashCode sums their hashes, so the key can index maps. A FinOrgKey from the
 * no-argument constructor has null fields and cannot be compared or hashed.
 */
package com.quavavel.cxrate.domain;

public class FinOrgKey {

	public double rate;
	public RateType rateType;
	public String cityId;
	public Country country;
	public String currencyFrom;

	public FinOrgKey() {

	}

	public FinOrgKey(String currencyFrom, RateType rateType, double rate, String cityId, Country country) {
		super();
		this.currencyFrom = currencyFrom;
		this.rate = rate;
		this.rateType = rateType;
		this.cityId = cityId;
		this.country = country;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof FinOrgKey) {
			FinOrgKey oKey = (FinOrgKey) obj;
			return oKey.currencyFrom.equals(this.currencyFrom) && oKey.rateType.equals(this.rateType) && (oKey.rate == this.rate) && oKey.cityId.equals(this.cityId)
					&& oKey.country.equals(this.country);

		} else
			return false;
	}

	@Override
	public int hashCode() {
		// The rate enters the hash as (int)(rate * 1E07), e.g. 2.5 gives 25000000. Rates above
		// about 214.7 all saturate to Integer.MAX_VALUE, which still hashes equal rates alike.
		return this.currencyFrom.hashCode() + this.rateType.hashCode() + (int) (this.rate * 1E07) + this.cityId.hashCode() + this.country.hashCode();
	}

	@Override
	public String toString() {
		return this.currencyFrom + ", " + this.rate + ", " + this.rateType + ", " + this.cityId + ", " + this.country;
	}
}
