/*
 * Shows navigation entries, each row with a name and an icon taken from a Navigator. getView
 * recycles rows through a ViewHolderNavigators stored in the view tag and built with the adapter's
 * viewType. Positions past getCount fall back to an item_empty placeholder.
 */
package com.quavavel.cxrate.adapters.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderNavigators;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Navigator;

import java.util.List;

public class NavigatorsListAdapter extends ArrayAdapter<Navigator> {

	private static final String TAG = LanguagesListAdapter.class.getSimpleName();
	private LayoutInflater inflater;

	private static int itemLayout = R.layout.item_navigation;
	/**
	 * Passed to every new ViewHolderNavigators; nothing in this class assigns it, so it keeps the
	 * int default of 0.
	 */
	private int viewType;
	
	public NavigatorsListAdapter(Activity activity, List<Navigator> navigatorList) {
		super(activity, itemLayout, navigatorList);
		
		Loger.i(TAG, this.toString());
		
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < getCount()) {
			ViewHolderNavigators holder;
			if (convertView == null) {
				convertView = inflater.inflate(itemLayout, null);
				holder = new ViewHolderNavigators(convertView, viewType);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderNavigators) convertView.getTag();
			}

			final Navigator navigator = getItem(position);

			if (navigator != null) {
				holder.textViewItemNavigation.setText(navigator.getName());
				// The whole Navigator is stored as the text view's tag, so the row's view leads
				// back to its entry.
				holder.textViewItemNavigation.setTag(navigator);
				holder.imageViewItemNavigation.setImageDrawable(navigator.getIconDrawable());
			}
		} else {
			Loger.e(TAG, "R.layout.item_empty");
			convertView = inflater.inflate(R.layout.item_empty, null);
		}

		return convertView;
	}
}
