/*
 * Shows a cancelable message dialog, built with CxDialogBuilder, with Open and Cancel buttons. The
 * Open listener receives this fragment, the activity and the language, and the Cancel listener
 * only the fragment. The static show(language, activity) commits a new fragment only while the
 * static instance field is null, and onDismiss or a failed commit clears it. The language is saved
 * as a Gson JSON string and restored on recreation, and the static dismissDialog points the shared
 * DIALOG_TAG at this class before delegating to AppDialogFragment.dismissDialog.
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
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.dialogs.utils.AppDialogFragment;
import com.quavavel.cxrate.fragments.dialogs.utils.CxDialogBuilder;

import unnamed.LocationDisableGpsOpenListener;
import unnamed.LocationDisableGpsCancelListener;

public class DialogLocationDisableGPS extends AppDialogFragment {

	protected final static String TAG = DialogLocationDisableGPS.class.getSimpleName();
	
	private Language language;
	
	/**
	 * Non-null from the static show until onDismiss or a failed commit; calls made in between are
	 * ignored.
	 */
	private static DialogLocationDisableGPS instance;

	static {
		DIALOG_TAG = DialogLocationDisableGPS.class.getName();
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
				// Restores only into an empty object, so a language set by the static show is
				// kept.
				if(language == null) {
					Gson gson = new Gson();
					language = gson.fromJson(savedInstanceState.getString("language"), Language.class);
				}
			}
		}
		
    	Language language = this.language;
		FragmentActivity activity = getActivity();
    	
    	CxDialogBuilder builder = new CxDialogBuilder(activity);
    	builder.setMessage(AppResources.getString(language, R.string.d_l_d_g_message));
    	builder.setCancelable(true);
    	builder.setButton1(AppResources.getString(language, R.string.d_button_open), new LocationDisableGpsOpenListener(this, activity, language));
    	builder.setButton2(AppResources.getString(language, R.string.d_button_cancel), new LocationDisableGpsCancelListener(this));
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
			DIALOG_TAG = DialogLocationDisableGPS.class.getName();
			FragmentTransaction ft = prepateFragmentTransaction(activity);
			
			instance = new DialogLocationDisableGPS();
			instance.language = language;
	
	    	if(instance != null) {
	    		try {
	    			instance.show(ft, DIALOG_TAG);
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    			// Clearing instance after a failed commit lets a later call retry instead of
	    			// staying blocked.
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

	/** Dismisses this class's dialog, whichever dialog set the shared tag last. */
	public static void dismissDialog(FragmentActivity activity) {
		// Every dialog class's initializer and static show overwrite this inherited static, so it
		// is set to this class's name right before delegating.
		DIALOG_TAG = DialogLocationDisableGPS.class.getName();
		AppDialogFragment.dismissDialog(activity);
	}
}
