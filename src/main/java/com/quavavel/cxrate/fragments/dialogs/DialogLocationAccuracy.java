/*
 * Offers a single-choice list of location accuracy options with Confirm and Cancel buttons, built
 * with CxDialogBuilder. onCreateDialog preselects row 1 when UserPrefferences reports accurate
 * location in use and row 0 otherwise. The item, confirm and cancel listeners each receive this
 * fragment, which they can pass to the static getAccuracy and setAccuracy. The static
 * show(language, activity) commits a new fragment only while the static instance field is null,
 * and onDismiss clears it; only the language is saved across recreation.
 */
package com.quavavel.cxrate.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.adapters.list.SingleChoiceStringListAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.dialogs.utils.AppDialogFragment;
import com.quavavel.cxrate.fragments.dialogs.utils.CxDialogBuilder;

import unnamed.AccuracyConfirmListener;
import unnamed.AccuracyCancelListener;
import unnamed.AccuracyItemClickListener;

public class DialogLocationAccuracy extends AppDialogFragment {

	protected final static String TAG = DialogLocationAccuracy.class.getSimpleName();
	
	private Language language;
	/**
	 * Boolean choice read and written within this class only through the static accessors below;
	 * null until setAccuracy is called.
	 */
	private Boolean accuracy;
	
	/**
	 * Non-null from the static show until onDismiss or a failed commit; calls made in between do
	 * nothing.
	 */
	private static DialogLocationAccuracy instance;

	static {
		DIALOG_TAG = DialogLocationAccuracy.class.getName();
	}
	
	private boolean shown;
	private int transactionId;

	@Override
	public int show(FragmentTransaction ft, String tag) {
		return show(ft, tag, false);
	}

	/**
	 * With allowStateLoss true the commit is allowed after the host saved its state, where
	 * commit() would throw; the one-argument overload passes false.
	 */
	public int show(FragmentTransaction ft, String tag, boolean allowStateLoss) {
		ft.add(this, tag);
		shown = false;
		transactionId = allowStateLoss ? ft.commitAllowingStateLoss() : ft.commit();
		return transactionId;
	}
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	if(savedInstanceState != null) {
			if(!savedInstanceState.isEmpty()) {
				Loger.i(TAG, "!savedInstanceState.isEmpty()");
				// There is no language == null check here, so a non-empty bundle always replaces
				// the field with the saved language.
				Gson gson = new Gson();
				language = gson.fromJson(savedInstanceState.getString("language"), Language.class);
			}
		}
		
    	Language language = this.language;
		FragmentActivity activity = getActivity();
    	
    	CxDialogBuilder builder = new CxDialogBuilder(activity);
    	builder.setCancelable(true);
    	builder.setButton1(AppResources.getString(language, R.string.d_button_confirm), new AccuracyConfirmListener(this));
    	builder.setButton2(AppResources.getString(language, R.string.d_button_cancel), new AccuracyCancelListener(this));
    	
    	// The second argument is the preselected row: true from isNeedUseAccurateLocation gives 1,
    	// false gives 0. Then come the title array, the description array and
    	// AppConfig.LOCATION_ACCURACY_ITEMS.
    	SingleChoiceStringListAdapter listAdapter = new SingleChoiceStringListAdapter(getActivity(), UserPrefferences.isNeedUseAccurateLocation() ? 1 : 0, 
    														AppResources.getStringArray(language, R.array.d_f_s_location_settings_title), 
    														AppResources.getStringArray(language, R.array.d_f_s_location_settings_description), 
    														AppConfig.LOCATION_ACCURACY_ITEMS);
    	builder.setList(1, listAdapter, new AccuracyItemClickListener(this));
    	return builder.create();
    }
    
    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Gson gson = new Gson();
		
		outState.putString("language", gson.toJson(language));
	}
    
	public static void show(Language language, FragmentActivity activity) {
		if(instance == null) {
			// Reassigns the inherited DIALOG_TAG, which other dialog classes also write, right
			// before committing under it.
			DIALOG_TAG = DialogLocationAccuracy.class.getName();
			FragmentTransaction ft = prepateFragmentTransaction(activity);
			
			instance = new DialogLocationAccuracy();
			instance.language = language;
	
	    	if(instance != null) {
	    		try {
	    			instance.show(ft, DIALOG_TAG);
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    			instance = null;
	    		}
	    	}
		}
    }
	
	@Override
	public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the guard so the static show can open the dialog again.
        instance = null;
    }
	
	/**
	 * Static accessors take the dialog explicitly; a null instance argument throws
	 * NullPointerException.
	 */
	public static Boolean getAccuracy(DialogLocationAccuracy instance) {
		return instance.accuracy;
	}
	
	public static void setAccuracy(DialogLocationAccuracy instance, Boolean accuracy) {
		instance.accuracy = accuracy;
	}
}
