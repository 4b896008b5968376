/*
 * Shows a single-choice list of HTML-formatted labels, each with a radio button and optionally a
 * subitem line. Each row carries the int from values at the same index. The row whose value equals
 * selectedValue is checked, and setItemValue changes that value and redraws the visible rows.
 */
package com.quavavel.cxrate.adapters.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderSingleChoiseWithSubitem;
import com.quavavel.cxrate.development.Loger;

public class SingleChoiceStringListAdapter extends ArrayAdapter<String>{
	
	private static final String TAG = SingleChoiceStringListAdapter.class.getSimpleName();
	
	private String[] labels;
	private String[] subitems;
	/**
	 * Parallel to labels and must be at least as long, since getView indexes it at every label
	 * position.
	 */
	private int[] values;
	private int selectedValue;
	private boolean hasSubitems;
	private LayoutInflater inflater;
	
	/**
	 * Without subitems, subitems stays null and each holder is built with hasSubitems false.
	 */
	public SingleChoiceStringListAdapter(Activity activity, int selectedValue, String[] labels, int[] values) {
		super(activity, R.layout.item_single_choice, labels);
		
		this.labels = labels;
		this.values = values;
		this.selectedValue = selectedValue;
		
		this.hasSubitems = false;
		
		Loger.i(TAG, this.toString());
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * subitems must be at least as long as labels, because getView reads it at each position.
	 */
	public SingleChoiceStringListAdapter(Activity activity, int selectedValue, String[] labels, String[] subitems, int[] values) {
		super(activity, R.layout.item_single_choice, labels);
		
		this.labels = labels;
		this.subitems = subitems;
		this.selectedValue = selectedValue;
		this.values = values;
		
		this.hasSubitems = true;
		
		Loger.i(TAG, this.toString());
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Each bound row gets its label, its value as an Integer tag and, when the holder has a
		// subitem view, the subitem text. The radio button is set both ways because a recycled row
		// may still be checked. Duplicate entries in values would check several rows.
		if (position < labels.length) {
			final ViewHolderSingleChoiseWithSubitem viewHolder;
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.item_single_choice, null);
				viewHolder = new ViewHolderSingleChoiseWithSubitem(rowView, hasSubitems);
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderSingleChoiseWithSubitem) rowView.getTag();
			}
			
			//set item label
			viewHolder.textViewSingleChoiseItem.setText(Utils.fromHtml(labels[position]));
			
			//tag the item with its value
			viewHolder.textViewSingleChoiseItem.setTag(values[position]);
			
			//set subitem label
			if (viewHolder.textViewSingleChoiseSubItem != null)
				viewHolder.textViewSingleChoiseSubItem.setText(Utils.fromHtml(subitems[position]));
			
			//set checked status for current item
			if (values[position] == selectedValue)
				viewHolder.radioButtonSingleChoiseItem.setChecked(true);
			else
				viewHolder.radioButtonSingleChoiseItem.setChecked(false);
								
		} else {
			Loger.e(TAG, "R.layout.item_empty");
			rowView = inflater.inflate(R.layout.item_empty, null);
			return rowView;
		}

		return rowView;
	}
	
	/**
	 * The radio buttons only change once the refresh rebinds the rows.
	 */
	public void setItemValue(int selectedValue) {
		this.selectedValue = selectedValue;
		notifyDataSetChanged();
	}

}
