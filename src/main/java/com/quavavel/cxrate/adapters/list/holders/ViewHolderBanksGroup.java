/*
 * Caches the logo, name and closer-distance views of a bank group row. It gives the logo a
 * fallback drawable and sets the regular typeface on both text views.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.view.async.imageview.AsyncImageView;

public class ViewHolderBanksGroup {
	
	public LinearLayout root;
	
	public AsyncImageView imageViewItemFinOrgLogo;
	public TextView textViewItemFinOrgName;
	public TextView textViewItemFinOrgCloserDistance;

	public ViewHolderBanksGroup( View root ) {
		// The constructor parameter root shadows the field. So this.root is the child with id
		// root, found under the passed view, and the cast requires that child to be a
		// LinearLayout.
		this.root = (LinearLayout) root.findViewById(R.id.root);
		imageViewItemFinOrgLogo = (AsyncImageView) root.findViewById(R.id.imageViewItemFinOrgLogo);
		imageViewItemFinOrgLogo.setDefaultImageResource(R.drawable.default_image);
		textViewItemFinOrgName = (TextView) root.findViewById(R.id.textViewItemFinOrgName);
		textViewItemFinOrgName.setTypeface(AppResources.typeFaceRobotoRegular);
		textViewItemFinOrgCloserDistance = (TextView) root.findViewById(R.id.textViewItemFinOrgCloserDistance);
		textViewItemFinOrgCloserDistance.setTypeface(AppResources.typeFaceRobotoRegular);
	}

}
