/*
 * String constants "google" and "facebook", fit for the platform label of sendAuth.
 */
package com.quavavel.cxrate.statistics.ga;

public class GaLabels {

    public static final String GOOGLE = "google";
    public static final String FACEBOOK = "facebook";
}
