package com.quavavel.cxrate.components;

import com.quavavel.cxrate.domain.RateType;

/**
 * Key of a stored sort order: a currency code and a rate type. Built anew for each lookup, so
 * equal keys must be equal objects.
 */
public class SortKey {

	private final String currency;
	private final RateType rateType;

	public SortKey(String currency, RateType rateType) {
		this.currency = currency;
		this.rateType = rateType;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof SortKey) {
			SortKey other = (SortKey) obj;
			return (currency == null ? other.currency == null : currency.equals(other.currency)) && rateType == other.rateType;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return (currency == null ? 0 : currency.hashCode()) * 31 + (rateType == null ? 0 : rateType.hashCode());
	}
}
