/*
 * Lists languages as single-choice rows, each with a radio button that is checked when the row's
 * slug matches the selected language. getView recycles rows through a
 * ViewHolderSingleChoiseWithSubitem kept in the view tag. Either setLanguage overload replaces the
 * selection and calls notifyDataSetChanged, so every visible radio button is redrawn.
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
import com.quavavel.cxrate.domain.Language;

import java.util.List;

public class LanguagesListAdapter extends ArrayAdapter<Language> {

	private LayoutInflater inflater;
	/**
	 * Rows are matched to this language by slug, not by object identity.
	 */
	private Language selectedLanguage;
	private static int itemLayout = R.layout.item_single_choice_with_subitem;
	private static final String TAG = LanguagesListAdapter.class.getSimpleName();

	public LanguagesListAdapter(Activity activity, List<Language> languages,
																	Language selectedLanguage) {
		super(activity, itemLayout, languages);
		this.selectedLanguage = selectedLanguage;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Loger.i(TAG, this.toString());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position past the end yields an item_empty placeholder and an error log instead of a
		// language row.
		if (position < getCount()) {
			ViewHolderSingleChoiseWithSubitem holder;
			if (convertView == null) {
				convertView = inflater.inflate(itemLayout, null);
				holder = new ViewHolderSingleChoiseWithSubitem(convertView, false);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderSingleChoiseWithSubitem) convertView.getTag();
			}
			final Language language = getItem(position);

			holder.textViewSingleChoiseItem.setText(Utils.fromHtml(language.getName()));
			// The slug rides on the text view's tag so it can be read back from the row's view.
			holder.textViewSingleChoiseItem.setTag(language.getSlug());
			// The checked state is set in both branches, so a recycled row drops an old selection.
			if (language.getSlug().equals(selectedLanguage.getSlug())) {
				holder.radioButtonSingleChoiseItem.setChecked(true);
			} else {
				holder.radioButtonSingleChoiseItem.setChecked(false);
			}
		} else {
			Loger.e(TAG, "R.layout.item_empty");
			convertView = inflater.inflate(R.layout.item_empty, null);
		}

		return convertView;
	}

	public void setLanguage(Language lang) {
		this.selectedLanguage = lang;
		notifyDataSetChanged();
	}
	
	public void setLanguage(String name) {
		// Looks the language up by name through Language.getLanguage before redrawing.
		this.selectedLanguage = Language.getLanguage(name);
		notifyDataSetChanged();
	}
}
