/*
 * Turns one currency rate into a row with three parts: the currency label, a buy cell and a sell
 * cell, each cell with an optional badge. The constructor inflates the row layout into this view
 * and caches the five text views, so it must run before setRate. setRate copies a PosInfoRate into
 * those views. It can be called again on the same instance to show another rate.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.domain.PosInfoRate;
import com.quavavel.cxrate.domain.RateType;

public class RateListWrapper extends LinearLayout {

	private static final String logTag = RateListWrapper.class.getSimpleName();
	public TextView textViewListItemPosDetailsRateCurrency;
	public TextView textViewListItemPosDetailsRateBUY;
	private TextView textViewListItemPosDetailsRateBUYBadge;
	public TextView textViewListItemPosDetailsRateSELL;
	private TextView textViewListItemPosDetailsRateSELLBadge;
	
	
	public RateListWrapper(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the parent attaches the inflated views as children of this LinearLayout,
        // which is why the findViewById calls below, made on this, can find them.
        inflater.inflate(R.layout.inflate_list_item_atm_details_rates, this);
        textViewListItemPosDetailsRateCurrency = (TextView) findViewById(R.id.textViewListItemPosDetailsRateCurrency);
        textViewListItemPosDetailsRateCurrency.setTypeface(AppResources.typeFaceRobotoBold);
        textViewListItemPosDetailsRateBUY = (TextView) findViewById(R.id.textViewListItemPosDetailsRateBUY);
        textViewListItemPosDetailsRateBUY.setTypeface(AppResources.typeFaceRobotoBold);
        textViewListItemPosDetailsRateBUYBadge = (TextView) findViewById(R.id.textViewListItemPosDetailsRateBUYBadge);
        textViewListItemPosDetailsRateBUYBadge.setTypeface(AppResources.typeFaceRobotoBold);
        textViewListItemPosDetailsRateSELL = (TextView) findViewById(R.id.textViewListItemPosDetailsRateSELL);
        textViewListItemPosDetailsRateSELL.setTypeface(AppResources.typeFaceRobotoBold);
        textViewListItemPosDetailsRateSELLBadge = (TextView) findViewById(R.id.textViewListItemPosDetailsRateSELLBadge);
        textViewListItemPosDetailsRateSELLBadge.setTypeface(AppResources.typeFaceRobotoBold);        
	}

	public void setRate(PosInfoRate rate, OnClickListener l) {
		// The currency goes through Utils.fromHtml, so markup in the currency string is rendered
		// instead of shown as text.
		textViewListItemPosDetailsRateCurrency.setText(Utils.fromHtml(rate.getCurrency()));

		textViewListItemPosDetailsRateBUY.setText(Utils.prepareRateForPosInfo(rate.getRateBUY()));
		// The displayed text is the formatted rate, but the tag holds the raw getRateBUY value.
		// The tag joins currency, the string form of RateType.BUY and that raw value with "::".
		// The same listener l is set on both cells, so it can tell them apart only by the tag or
		// by the view it receives.
		textViewListItemPosDetailsRateBUY.setTag(rate.getCurrency() + "::" + RateType.BUY + "::" + rate.getRateBUY());
		textViewListItemPosDetailsRateBUY.setOnClickListener(l);
		
		textViewListItemPosDetailsRateSELL.setText(Utils.prepareRateForPosInfo(rate.getRateSELL()));
		textViewListItemPosDetailsRateSELL.setTag(rate.getCurrency() + "::" + RateType.SELL + "::" + rate.getRateSELL());
		textViewListItemPosDetailsRateSELL.setOnClickListener(l);

		// The badge shows the report's total count only when the report exists and the count is
		// above zero. A null report, or a count of zero or below, hides the badge with GONE. Both
		// cases set visibility explicitly, so a rebound wrapper cannot keep a badge from an
		// earlier rate.
		if ( rate.getCurrencyReportBUY() != null )   {
			if (rate.getCurrencyReportBUY().getTotalCount()>0) {
				textViewListItemPosDetailsRateBUYBadge.setVisibility(View.VISIBLE);
				// The int count is turned into its decimal text, so a count of 3 shows "3".
				textViewListItemPosDetailsRateBUYBadge.setText(new StringBuilder().append(rate.getCurrencyReportBUY().getTotalCount()).toString());
			} else {
				textViewListItemPosDetailsRateBUYBadge.setVisibility(View.GONE);
			}
		} else {
			textViewListItemPosDetailsRateBUYBadge.setVisibility(View.GONE);
		}
		
		// Same rules as the buy badge, applied to the sell report.
		if ( rate.getCurrencyReportSELL() != null)   {
			if (rate.getCurrencyReportSELL().getTotalCount()>0) {
				textViewListItemPosDetailsRateSELLBadge.setVisibility(View.VISIBLE);
				textViewListItemPosDetailsRateSELLBadge.setText(new StringBuilder().append(rate.getCurrencyReportSELL().getTotalCount()).toString());
			} else {
				textViewListItemPosDetailsRateSELLBadge.setVisibility(View.GONE);
			}
		} else {
			textViewListItemPosDetailsRateSELLBadge.setVisibility(View.GONE);
		}
		
	}
	
}
