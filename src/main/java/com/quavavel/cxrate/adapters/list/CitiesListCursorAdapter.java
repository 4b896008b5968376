/*
 * Binds a cursor of cities to single-choice rows. Each row shows the city's name in the language
 * chosen by setParams, and the row whose city_id equals the stored city id is checked. setParams
 * must run before any row binds, because bindView reads its name column from the field it sets;
 * setCityId moves the check and triggers a rebind.
 */
package com.quavavel.cxrate.adapters.list;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.adapters.list.holders.ViewHolderSingleChoiseWithSubitem;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;

public class CitiesListCursorAdapter extends CursorAdapter {
	
	private static final String logTag = CitiesListCursorAdapter.class.getSimpleName();

	private String cityId;
	private String columnName;

	public CitiesListCursorAdapter(Context context, Cursor c) {
		super(context, c, true);
	}
	
	/**
	 * The slugs "en", "uk" and "ru" pick the matching name column; any other slug leaves the
	 * previous column name in place.
	 */
	public void setParams(Language language, String cityId) {
		this.cityId = cityId;
		if(language.getSlug().equals("en")) {
			this.columnName = "name_en";
		}
		if(language.getSlug().equals("uk")) {
			this.columnName = "name_uk";
		}
		if(language.getSlug().equals("ru")) {
			this.columnName = "name_ru";
		}
		Loger.i(logTag, cityId + ", " + this.columnName);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// A fresh holder is built on every bind rather than cached in the view tag.
		ViewHolderSingleChoiseWithSubitem holder = new ViewHolderSingleChoiseWithSubitem(view, false);
		Loger.i(logTag, "cursor: "+ cursor);
        holder.textViewSingleChoiseItem.setText(cursor.getString(cursor.getColumnIndex(this.columnName)));
        String rowCityId = cursor.getString(cursor.getColumnIndex("city_id"));
        // The tag lets a click handler recover the city id of the chosen row.
        holder.textViewSingleChoiseItem.setTag(rowCityId);
        // With no city id stored, radio button states are left untouched.
        if(this.cityId != null) {
        	if(rowCityId.equals(cityId)) {
        		holder.radioButtonSingleChoiseItem.setChecked(true);
        	} else {
        		holder.radioButtonSingleChoiseItem.setChecked(false);
        	}
        }
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(R.layout.item_disclosure, parent, false);
	}
	
	public void setCityId(String cityId) {
		this.cityId = cityId;
		notifyDataSetChanged();
	}
}
