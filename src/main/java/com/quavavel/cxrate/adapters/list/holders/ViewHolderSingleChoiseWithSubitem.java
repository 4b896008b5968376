/*
 * Caches a single-choice row's text view and radio button and sets the light typeface on the text.
 * The sub-item text view is looked up only when hasSubItem is true, and in that case it is also
 * styled and made visible.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;

public class ViewHolderSingleChoiseWithSubitem {

	public TextView textViewSingleChoiseItem;
	public RadioButton radioButtonSingleChoiseItem;
	public TextView textViewSingleChoiseSubItem;
	
	public ViewHolderSingleChoiseWithSubitem(View view, boolean hasSubItem) {
		textViewSingleChoiseItem = (TextView) view.findViewById(R.id.textViewSingleChoiseItem);
		textViewSingleChoiseItem.setTypeface(AppResources.typeFaceRobotoLight);
		radioButtonSingleChoiseItem = (RadioButton) view.findViewById(R.id.radioButtonSingleChoiseItem);
		
		// When hasSubItem is false, textViewSingleChoiseSubItem stays null and the view's
		// visibility is left as the layout defines it. Callers must check the field for null
		// before using it.
		if ( hasSubItem ) {
			textViewSingleChoiseSubItem = (TextView) view.findViewById(R.id.textViewSingleChoiseSubItem);
			textViewSingleChoiseSubItem.setTypeface(AppResources.typeFaceRobotoLight);
			textViewSingleChoiseSubItem.setVisibility(View.VISIBLE);
		}
	}

}
