/*
 * Builds a static preview of a widget skin. It looks up the widget's text views and containers,
 * shows the rate state instead of the error state, and makes refresh, settings and both rate areas
 * unclickable with a disabled background. The texts are filled with the city and labels in the
 * given language, fixed sample currency and rate values, and the current date and time. Nothing is
 * read from live rate data.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.domain.CurrencyForWidget;
import com.quavavel.cxrate.domain.Language;

public class ViewHolderWidgetSkin {

	public TextView textViewWidget1CityAndWidgetName;
	public TextView textViewWidget1Currency;
	public TextView textViewWidget1BUY;
	public TextView textViewWidget1rateBUY;
	public TextView textViewWidget1SELL;
	public TextView textViewWidget1rateSELL;
	public TextView textViewWidgetDataText;
	public TextView textViewWidgetTime;	
	public LinearLayout linearLayoutWidgetSecondBg;
	public LinearLayout linearLayoutMainBg;
	public LinearLayout linearLayoutWidget1ErrorContainer;
	public LinearLayout linearLayoutWidget1RateContainer;
	public LinearLayout linearLayoutWidgetRefresh;
	public LinearLayout linearLayoutWidgetSettings;
	public LinearLayout linearLayoutWidget1RateBUYWrapper;
	public LinearLayout linearLayoutWidget1RateSELLWrapper;
	
	
	public ViewHolderWidgetSkin( View root, Language language, String posCity ) {
		
		textViewWidget1CityAndWidgetName = (TextView) root.findViewById(R.id.textViewWidget1CityAndWidgetName);
		textViewWidget1Currency = (TextView) root.findViewById(R.id.textViewWidget1Currency);
		textViewWidget1BUY = (TextView) root.findViewById(R.id.textViewWidget1BUY);
		textViewWidget1rateBUY = (TextView) root.findViewById(R.id.textViewWidget1rateBUY);
		textViewWidget1SELL = (TextView) root.findViewById(R.id.textViewWidget1SELL);
		textViewWidget1rateSELL = (TextView) root.findViewById(R.id.textViewWidget1rateSELL);
		textViewWidgetDataText = (TextView) root.findViewById(R.id.textViewWidgetDataText);
		textViewWidgetTime = (TextView) root.findViewById(R.id.textViewWidgetTime);		
		linearLayoutWidgetSecondBg = (LinearLayout) root.findViewById(R.id.linearLayoutWidgetSecondBg);
		linearLayoutMainBg = (LinearLayout) root.findViewById(R.id.linearLayoutMainBg);
		linearLayoutWidget1ErrorContainer = (LinearLayout) root.findViewById(R.id.linearLayoutWidget1ErrorContainer);
		linearLayoutWidget1RateContainer = (LinearLayout) root.findViewById(R.id.linearLayoutWidget1RateContainer);
		linearLayoutWidgetRefresh = (LinearLayout) root.findViewById(R.id.linearLayoutWidgetRefresh);
		linearLayoutWidgetSettings = (LinearLayout) root.findViewById(R.id.linearLayoutWidgetSettings);
		linearLayoutWidget1RateBUYWrapper = (LinearLayout) root.findViewById(R.id.linearLayoutWidget1RateBUYWrapper);
		linearLayoutWidget1RateSELLWrapper = (LinearLayout) root.findViewById(R.id.linearLayoutWidget1RateSELLWrapper);
		
		// The error container is hidden and the rate container shown, so the preview always shows
		// the rate state.
		linearLayoutWidget1ErrorContainer.setVisibility(View.GONE);
		linearLayoutWidget1RateContainer.setVisibility(View.VISIBLE);
		// Refresh, settings and both rate wrappers are made unclickable and given the disabled
		// background, so taps on the preview do nothing.
		linearLayoutWidgetRefresh.setClickable(false);
		linearLayoutWidgetRefresh.setBackgroundResource(R.drawable.bg_2_layers_disabled);
		linearLayoutWidgetSettings.setClickable(false);
		linearLayoutWidgetSettings.setBackgroundResource(R.drawable.bg_2_layers_disabled);
		linearLayoutWidget1RateBUYWrapper.setClickable(false);
		linearLayoutWidget1RateBUYWrapper.setBackgroundResource(R.drawable.bg_2_layers_disabled);
		linearLayoutWidget1RateSELLWrapper.setClickable(false);
		linearLayoutWidget1RateSELLWrapper.setBackgroundResource(R.drawable.bg_2_layers_disabled);

		// The title joins posCity and the localized "best rate by city" string with ", " before
		// fromHtml. A null posCity becomes the text "null" through string concatenation.
		textViewWidget1CityAndWidgetName.setText(Utils.fromHtml(posCity + ", " + AppResources.getString(language, R.string.best_rate_by_city)));
		// These labels are looked up with the passed language through
		// AppResources.getString(language, id).
		textViewWidget1BUY.setText(Utils.fromHtml(AppResources.getString(language, R.string.buy)));
		textViewWidget1SELL.setText(Utils.fromHtml(AppResources.getString(language, R.string.sell)));
		// The currency and both rates are fixed sample values, "USD" and "8.8888", and do not come
		// from any data.
		textViewWidget1Currency.setText("USD");
		textViewWidget1rateBUY.setText("8.8888");
		textViewWidget1rateSELL.setText("8.8888");
		// Each line reads System.currentTimeMillis separately, so the date and the time come from
		// two readings that can differ by a few milliseconds. CurrencyForWidget formats each
		// reading.
		textViewWidgetDataText.setText(CurrencyForWidget.getDateText(System.currentTimeMillis()));
		textViewWidgetTime.setText(CurrencyForWidget.getTimeText(System.currentTimeMillis()));

	}
	
}
