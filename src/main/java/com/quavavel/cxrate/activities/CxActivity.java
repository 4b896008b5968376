/*
 * Shared base for the activities here, built on the support FragmentActivity.
 */
package com.quavavel.cxrate.activities;

import android.support.v4.app.FragmentActivity;

public abstract class CxActivity extends FragmentActivity {
	private static final String cxTag = CxActivity.class.getSimpleName();
}
