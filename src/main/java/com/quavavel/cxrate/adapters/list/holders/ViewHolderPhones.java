/*
 * Caches a phone row's text and icon views and sets the regular typeface on the text. The icon is
 * set from a drawable id, or hidden when that id is -1.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;

public class ViewHolderPhones {

	public TextView textViewItemPhones;
	public ImageView imageViewItemPhoneIcon;
	
	public ViewHolderPhones( View root, int resIdImagePhoneIcon ) {
		textViewItemPhones = (TextView) root.findViewById(R.id.textViewItemPhones);
		textViewItemPhones.setTypeface(AppResources.typeFaceRobotoRegular);
		imageViewItemPhoneIcon = (ImageView) root.findViewById(R.id.imageViewItemPhoneIcon);
		// With -1 the icon is removed and the row root gets the disabled background. Any other
		// value is treated as a drawable id, and the background is left untouched.
		if ( resIdImagePhoneIcon == -1 ) {
			imageViewItemPhoneIcon.setVisibility(View.GONE);
			root.setBackgroundResource(R.drawable.bg_2_layers_disabled);
		} else {
			imageViewItemPhoneIcon.setVisibility(View.VISIBLE);
			imageViewItemPhoneIcon.setImageResource(resIdImagePhoneIcon);
		}
	}
	
}
