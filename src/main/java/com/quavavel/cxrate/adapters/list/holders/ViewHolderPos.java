/*
 * Caches the views of a point-of-sale row and styles them. The logo is shown or hidden according
 * to a flag, and regular or bold typefaces are set on the name, organization name and address. One
 * click listener is attached to three views: the content area, the call button and the map button.
 * The listener therefore has to tell them apart by the view it receives.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.view.CallButton;
import com.quavavel.cxrate.view.MapButton;
import com.quavavel.cxrate.view.async.imageview.AsyncImageView;

/**
 * предоставляет внутренние переменные для доступа к элементам view
 */
public class ViewHolderPos {

	public LinearLayout linearLayoutItemPOSContent;
	public AsyncImageView asyncImageViewItemPOSLogo;
	public TextView textViewItemPOSName;
	public TextView textViewItemPOSOrganizationName;
	public TextView textViewItemPOSAddress;
	public CallButton callButtonItem;
	public MapButton mapButtonItemPOS;
	
	public ViewHolderPos( View root, View.OnClickListener onClickListener, boolean logo ) {
		linearLayoutItemPOSContent = (LinearLayout) root.findViewById(R.id.linearLayoutItemPOSContent);
		// This listener is shared with callButtonItem and mapButtonItemPOS below.
		linearLayoutItemPOSContent.setOnClickListener(onClickListener);
		asyncImageViewItemPOSLogo = (AsyncImageView) root.findViewById(R.id.asyncImageViewItemPOSLogo);
		// When logo is true, the logo is shown with the fallback drawable. When it is false, the
		// logo is set to GONE, so it takes no space in the row and no default image is set on it.
		if ( logo ) {
			asyncImageViewItemPOSLogo.setVisibility(View.VISIBLE);
			asyncImageViewItemPOSLogo.setDefaultImageResource(R.drawable.default_image);
		} else {
			asyncImageViewItemPOSLogo.setVisibility(View.GONE);
		}
		
		textViewItemPOSName = (TextView) root.findViewById(R.id.textViewItemPOSName);
		textViewItemPOSName.setTypeface(AppResources.typeFaceRobotoRegular);
		textViewItemPOSOrganizationName = (TextView) root.findViewById(R.id.textViewItemPOSOrganizationName);
		textViewItemPOSOrganizationName.setTypeface(AppResources.typeFaceRobotoRegular);
		textViewItemPOSAddress = (TextView) root.findViewById(R.id.textViewItemPOSAddress);
		textViewItemPOSAddress.setTypeface(AppResources.typeFaceRobotoBold);
		callButtonItem = (CallButton) root.findViewById(R.id.callButtonItem);
		// The call and map buttons reuse the content area's listener.
		callButtonItem.setOnClickListener(onClickListener);
		mapButtonItemPOS = (MapButton) root.findViewById(R.id.mapButtonItemPOS);
		mapButtonItemPOS.setOnClickListener(onClickListener);
	}
	
}
