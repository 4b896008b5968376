/*
 * Caches the views of an ATM list row and styles them. It gives the logo a fallback drawable and
 * sets a different typeface on each of the three text views: regular for the name, light for the
 * information and bold for the address. One click listener is attached to both the content area
 * and the map button, so the listener tells the two apart by the view it receives.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.view.MapButton;
import com.quavavel.cxrate.view.async.imageview.AsyncImageView;

public class ViewHolderAtm {
	
	public LinearLayout linearLayoutItemATMContent;
	public AsyncImageView asyncImageViewItemATMLogo;
	public TextView textViewItemATMName;
	public TextView textViewItemATMInformation;
	public TextView textViewItemATMAddress;
	public MapButton mapButtonItemATM;
	
	public ViewHolderAtm( View root, View.OnClickListener onClickListener ) {
		linearLayoutItemATMContent = (LinearLayout) root.findViewById(R.id.linearLayoutItemATMContent);
		// This is the same listener that is later given to mapButtonItemATM.
		linearLayoutItemATMContent.setOnClickListener(onClickListener);
		asyncImageViewItemATMLogo = (AsyncImageView) root.findViewById(R.id.asyncImageViewItemATMLogo);
		// Gives the logo view its fallback drawable before any image is bound to the row.
		asyncImageViewItemATMLogo.setDefaultImageResource(R.drawable.default_image);
		textViewItemATMName = (TextView) root.findViewById(R.id.textViewItemATMName);
		textViewItemATMName.setTypeface(AppResources.typeFaceRobotoRegular);
		textViewItemATMInformation = (TextView) root.findViewById(R.id.textViewItemATMInformation);
		textViewItemATMInformation.setTypeface(AppResources.typeFaceRobotoLight);
		textViewItemATMAddress = (TextView) root.findViewById(R.id.textViewItemATMAddress);
		textViewItemATMAddress.setTypeface(AppResources.typeFaceRobotoBold);
		mapButtonItemATM = (MapButton) root.findViewById(R.id.mapButtonItemATM);
		mapButtonItemATM.setOnClickListener(onClickListener);
	}

}
