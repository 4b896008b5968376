/*
 * Holds one currency's sell rate, buy rate and their currency reports, with no setters, so values
 * are fixed at construction. toString prints currency, sell rate and buy rate separated by colons.
 */
package com.quavavel.cxrate.domain;

public class PosInfoRate {

    private String currency;
    private Double rateSELL;
    private CurrencyReport currencyReportSELL;
    private Double rateBUY;
    private CurrencyReport currencyReportBUY;
    
    @Override
    public String toString() {
    return this.currency + ":" + this.rateSELL + ":" + this.rateBUY;
    };


    /**
     * The buy report comes before the sell report in the parameter list, the reverse of the rate
     * order, so check the order at call sites.
     */
    public PosInfoRate(String currency, Double rateSELL, Double rateBUY,
			CurrencyReport currencyReportBUY,
			CurrencyReport currencyReportSELL) {
		super();
		this.currency = currency;
		this.rateSELL = rateSELL;
		this.rateBUY = rateBUY;
		this.currencyReportBUY = currencyReportBUY;
		this.currencyReportSELL = currencyReportSELL;
	}


	public String getCurrency() {
        return currency;
    }


    public Double getRateSELL() {
        return rateSELL;
    }


    public Double getRateBUY() {
        return rateBUY;
    }


	public CurrencyReport getCurrencyReportBUY() {
		return currencyReportBUY;
	}


	public CurrencyReport getCurrencyReportSELL() {
		return currencyReportSELL;
	}
    
    
}
