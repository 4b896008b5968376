/*
 * Lists widget skins as preview rows, painting each row's main and secondary background from its
 * skin and fading every row except the selected one. A ViewHolderWidgetSkin is built once per
 * inflated row with the language and widget title. setCheckedItem changes the selection and
 * redraws the list.
 */
package com.quavavel.cxrate.adapters.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderWidgetSkin;
import com.quavavel.cxrate.appwidget.AppWidgetSkin_1x4;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;

import java.util.List;

public class WidgetSkinListAdapter extends ArrayAdapter<AppWidgetSkin_1x4>{
	private static final String TAG = WidgetSkinListAdapter.class.getSimpleName();
	/**
	 * Static, so shared by every instance; it is used both for the superclass and for inflating
	 * rows.
	 */
	private static int itemLayoutId = R.layout.item_skin;
	private String widgetTitle;
	private Language language;
	private LayoutInflater inflater;
	/**
	 * Compared by reference in getView, so only this exact skin object is shown as selected.
	 */
	private AppWidgetSkin_1x4 selectedSkin;
	
	public WidgetSkinListAdapter(Activity activity, List<AppWidgetSkin_1x4> list, Language language, String widgetTitle, AppWidgetSkin_1x4 selectedSkin) {
		super(activity, itemLayoutId, list);
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.language = language;
		this.widgetTitle = widgetTitle;
		this.selectedSkin = selectedSkin;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// getCount comes from the list passed to the superclass, so positions beyond it get the
		// empty placeholder row.
		if (position < this.getCount()) {
			final ViewHolderWidgetSkin viewHolder;
			if (rowView == null) {
				rowView = inflater.inflate(itemLayoutId, null);
				viewHolder = new ViewHolderWidgetSkin(rowView,language,widgetTitle);
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderWidgetSkin) rowView.getTag();
			}
			
			AppWidgetSkin_1x4 widgetSkin = getItem(position);
			if (widgetSkin != null) {
				viewHolder.linearLayoutMainBg.setBackgroundResource(widgetSkin.getMainBg());
				viewHolder.linearLayoutWidgetSecondBg.setBackgroundResource(widgetSkin.getSmallBg());
				
				// With no selection, this bind applies no alpha to the row.
				if (selectedSkin != null) {
					if (selectedSkin==widgetSkin) {
						setViewAlpha(rowView, 1);
					} else {
						setViewAlpha(rowView, 0.5f);
					}
				}
			}
		} else {
			Loger.e(TAG, "R.layout.item_empty");
			rowView = inflater.inflate(R.layout.item_empty, null);
			return rowView;
		}
		
		return rowView;
	}
	
	/**
	 * A zero-length AlphaAnimation from alpha to alpha with fillAfter keeps the view drawn at that
	 * opacity at once; for example, 0.5f draws unselected skins at half opacity. The view's own
	 * alpha property is left unchanged.
	 */
	private static void setViewAlpha(View v, float alpha) {
        final AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
        animation.setDuration(0);
        animation.setFillAfter(true);
        v.startAnimation(animation);
	}
	
	/**
	 * Passing null clears the selection for later binds.
	 */
	public void setCheckedItem(AppWidgetSkin_1x4 skin) {
		this.selectedSkin = skin;
		notifyDataSetChanged();
	}

}
