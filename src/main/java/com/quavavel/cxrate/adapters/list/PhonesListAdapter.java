/*
 * Lists phone numbers as item_phones rows, each holding a ViewHolderPhones created with the
 * adapter's call mode. getView reuses recycled rows through the view tag and writes the number
 * both as the text and as the text view's tag.
 */
package com.quavavel.cxrate.adapters.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderPhones;
import com.quavavel.cxrate.development.Loger;

import java.util.List;

public class PhonesListAdapter extends ArrayAdapter<String> {

	private static final String TAG = LanguagesListAdapter.class.getSimpleName();
	private LayoutInflater inflater;

	private static int itemLayout = R.layout.item_phones;
	private int callMode;
	
	public PhonesListAdapter(Activity activity, List<String> phones, int callmode) {
		super(activity, itemLayout, phones);
		// The call mode is kept unchanged and handed to each new holder.
		this.callMode = callmode;
		
		Loger.i(TAG, this.toString());
		
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < getCount()) {
			ViewHolderPhones holder;
			if (convertView == null) {
				// Inflating against parent without attaching gives the row the parent's layout
				// params; the list attaches the row itself.
				convertView = inflater.inflate(itemLayout, parent, false);
				holder = new ViewHolderPhones(convertView, callMode);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderPhones) convertView.getTag();
			}

			final String phoneNumber = getItem(position);

			holder.textViewItemPhones.setText(phoneNumber);
			holder.textViewItemPhones.setTag(phoneNumber);
		} else {
			Loger.e(TAG, "R.layout.item_empty");
			convertView = inflater.inflate(R.layout.item_empty, parent, false);
		}

		return convertView;
	}
}
