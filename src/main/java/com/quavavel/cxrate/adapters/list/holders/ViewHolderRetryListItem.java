/*
 * Caches the message text and the retry button of a retry row. It sets the regular typeface on
 * both and sets the button label in code.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;

/**
 * предоставляет внутренние переменные для доступа к элементам view
 */
public class ViewHolderRetryListItem {

	public TextView text;
	public Button button;
	
	public ViewHolderRetryListItem( View root ) {
		text = (TextView) root.findViewById(R.id.text);
		text.setTypeface(AppResources.typeFaceRobotoRegular);
		button = (Button) root.findViewById(R.id.button);
		button.setTypeface(AppResources.typeFaceRobotoRegular);
		// The label comes from the do_retry string at construction time, which replaces any text
		// the layout gave the button.
		button.setText(AppResources.getString(R.string.do_retry));
	}
	
}
