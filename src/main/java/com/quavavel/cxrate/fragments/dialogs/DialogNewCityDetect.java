/*
 * Asks whether to switch to a newly detected city, naming it in a localized yes/no dialog with a
 * do-not-ask-again checkbox. The static show stores the language, city id and country on a single
 * new fragment and commits it, and onDismiss clears the static instance. Those three values are
 * saved in the state bundle and restored together in onCreateDialog. That method looks the city up
 * through DataBaseAdapter to get its name and passes the id and country on to the yes listener.
 */
package com.quavavel.cxrate.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.City;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.dialogs.utils.AppDialogFragment;
import com.quavavel.cxrate.fragments.dialogs.utils.CxDialogBuilder;

import unnamed.NewCityCheckListener;
import unnamed.NewCityApplyListener;
import unnamed.NewCityDismissListener;

public class DialogNewCityDetect extends AppDialogFragment {
	
	protected final static String TAG = DialogNewCityDetect.class.getSimpleName();
	
	// DIALOG_TAG is inherited from AppDialogFragment and set when this class loads
	static {
		DIALOG_TAG = DialogNewCityDetect.class.getName();
	}
	
	private boolean shown;
	private int commitResult;
	private Language language;
	/**
	 * Key used both for the DataBaseAdapter lookup and by the apply listener.
	 */
	private String cityId;
	private Country country;
	
	@Override
	public int show(FragmentTransaction transaction, String tag) {
		return this.show(transaction, tag, false);
	}
	
	public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
		transaction.add(this, tag);
		this.shown = false;
		this.commitResult = allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
		return this.commitResult;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("language", new Gson().toJson(this.language));
		// Country goes through Gson like the language; the city id is saved as a plain string.
		outState.putString("country", new Gson().toJson(this.country));
		outState.putString("city_id", this.cityId);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			Loger.i(TAG, "!savedInstanceState.isEmpty()");
			// Language stands for all three values: when it is set, the country and city id are
			// taken as set by show too.
			if (this.language == null) {
				this.language = new Gson().fromJson(savedInstanceState.getString("language"), Language.class);
				this.country = new Gson().fromJson(savedInstanceState.getString("country"), Country.class);
				this.cityId = savedInstanceState.getString("city_id");
			}
		}
		Language language = this.language;
		String cityId = this.cityId;
		Country country = this.country;
		FragmentActivity context = getActivity();
		CxDialogBuilder cxDialogBuilder = new CxDialogBuilder(context);
		// Looked up on every build with the current language, so the city name follows that
		// language.
		City city = DataBaseAdapter.getInstance().getCityById(cityId, language);
		// An unknown id gives a null city, and the format argument then becomes the empty string
		// instead of a name.
		cxDialogBuilder.setMessage(String.format(AppResources.getString(language, R.string.set_new_city), (city == null) ? "" : city.getName()));
		cxDialogBuilder.setCheckbox(AppResources.getString(language, R.string.do_not_ask_again), new NewCityCheckListener(this));
		// The listener gets the raw id and country, not the looked-up City.
		cxDialogBuilder.setButton1(AppResources.getString(language, R.string.yes), new NewCityApplyListener(this, cityId, country));
		cxDialogBuilder.setButton2(AppResources.getString(language, R.string.no), new NewCityDismissListener(this));
		return cxDialogBuilder.create();
	}
	
	private static DialogNewCityDetect instance;

	public static void show(Language language, FragmentActivity context, String cityId, Country country) {
		if (instance == null) {
			// The shared static tag is set to this class before the transaction is prepared.
			DIALOG_TAG = DialogNewCityDetect.class.getName();
			FragmentTransaction transaction =  prepateFragmentTransaction(context);
			instance = new DialogNewCityDetect();
			instance.language = language;
			instance.cityId = cityId;
			instance.country = country;
			if (instance != null) {
				try {
					instance.show(transaction, DIALOG_TAG);
				} catch (Exception e) {
					e.printStackTrace();
					// Frees the guard after a failed commit so detection can offer the city again.
					instance = null;
				}
			}
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Clears the single-instance guard once the dialog closes.
		instance = null;
	}

	/** Dismisses this class's dialog, whichever dialog set the shared tag last. */
	public static void dismissDialog(FragmentActivity activity) {
		DIALOG_TAG = DialogNewCityDetect.class.getName();
		AppDialogFragment.dismissDialog(activity);
	}
}
