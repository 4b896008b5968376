/*
 * Holds integer identifiers 1 to 6 for the app's screens, with a reference to the App passed at
 * construction.
 */
package com.quavavel.cxrate;

public class App$ActivityConstants {
	final App app;
	
	public App$ActivityConstants(App app) {
		this.app = app;
	}

	public static final  int RATES_ACTIVITY  = 1;
	public static final int POS_DETAILS = 2;
	public static final int SETTINGS = 3;
	public static final int LOGIN_ACTIVITY = 4;
	public static final int MAP = 5;
	public static final int COMMENTS = 6;
	
}
