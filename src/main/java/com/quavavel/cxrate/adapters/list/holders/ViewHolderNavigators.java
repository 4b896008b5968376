/*
 * Caches a navigation row's text and icon views and sets the regular typeface on the text. The
 * icon is set from a drawable id, or hidden when that id is -1.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;

public class ViewHolderNavigators {

	public TextView textViewItemNavigation;
	public ImageView imageViewItemNavigation;
	
	public ViewHolderNavigators( View root, int resIdImageNavigation ) {
		textViewItemNavigation = (TextView) root.findViewById(R.id.textViewItemNavigation);
		textViewItemNavigation.setTypeface(AppResources.typeFaceRobotoRegular);
		imageViewItemNavigation = (ImageView) root.findViewById(R.id.imageViewItemNavigation);
		// A value of -1 means no icon. The icon is removed with GONE and the whole row root gets
		// the disabled background. Any other value is used directly as a drawable id, and the
		// root's background is left as it was.
		if ( resIdImageNavigation == -1 ) {
			imageViewItemNavigation.setVisibility(View.GONE);
			root.setBackgroundResource(R.drawable.bg_2_layers_disabled);
		} else {
			imageViewItemNavigation.setVisibility(View.VISIBLE);
			imageViewItemNavigation.setImageResource(resIdImageNavigation);
		}
	}
	
}
