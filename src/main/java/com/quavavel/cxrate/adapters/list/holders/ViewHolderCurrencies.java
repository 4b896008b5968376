/*
 * Caches a currency row's wrapper, sign, code and name views. The sign and code are set in bold
 * and the name in the regular typeface.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;

public class ViewHolderCurrencies {

	public LinearLayout wrapper;
	public TextView tvSign;
	public TextView tvCode;
	public TextView tvName;
	
	public ViewHolderCurrencies(View view) {
		// The wrapper is only looked up, and the cast requires the view with id wrapper to be a
		// LinearLayout.
		wrapper = (LinearLayout) view.findViewById(R.id.wrapper);
		tvSign = (TextView) view.findViewById(R.id.tvSign);
		tvSign.setTypeface(AppResources.typeFaceRobotoBold);
		tvCode = (TextView) view.findViewById(R.id.tvCode);
		tvCode.setTypeface(AppResources.typeFaceRobotoBold);
		tvName = (TextView) view.findViewById(R.id.tvName);
		tvName.setTypeface(AppResources.typeFaceRobotoRegular);
	}

}
