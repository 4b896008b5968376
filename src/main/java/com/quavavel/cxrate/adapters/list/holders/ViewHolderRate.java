/*
 * Caches a rate row's rate text, distance text, quantity text and no-location image. It also
 * exposes two drawable ids as constants. The distance and quantity texts get the regular typeface.
 * The rate text gets none, so it keeps whatever the layout defines.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;

public class ViewHolderRate {

	
	/**
	 * Drawable ids for a report icon and a distance icon, public so that code filling this row can
	 * reach them.
	 */
	public static final int ICON_QUANTITY = R.drawable.icon_report;
	public static final int ICON_DISTANCE = R.drawable.ic_distance_to;

	
	public TextView textViewItemRate;
	
	public TextView textViewListItemOfferDistance;
	
	public TextView textViewListItemPosQuantity;
	
	public ImageView imageViewListItemOfferDistanceNoLocation;

	public ViewHolderRate( View root ) {
		// No typeface is set on textViewItemRate, unlike the two text views below.
		textViewItemRate = (TextView ) root.findViewById(R.id.textViewItemRate);
		textViewListItemOfferDistance = (TextView ) root.findViewById(R.id.textViewListItemOfferDistance);
		textViewListItemOfferDistance.setTypeface(AppResources.typeFaceRobotoRegular);
		textViewListItemPosQuantity = (TextView ) root.findViewById(R.id.textViewListItemPosQuantity);
		textViewListItemPosQuantity.setTypeface(AppResources.typeFaceRobotoRegular);
		imageViewListItemOfferDistanceNoLocation = (ImageView) root.findViewById(R.id.imageViewListItemOfferDistanceNoLocation);
	}
	
}
