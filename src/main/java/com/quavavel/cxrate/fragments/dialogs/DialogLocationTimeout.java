/*
 * Shows a localized dialog saying that a location request timed out. The caller chooses a
 * TimeoutType, and that type sets the wording. The static show stores the language and the type on
 * a single new fragment and commits it under the class-name tag. onDismiss clears the static
 * instance so later calls can show again. Both values are saved as JSON and restored together in
 * onCreateDialog, which picks the message from the type and decides whether the open-settings
 * button appears.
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

import unnamed.TimeoutCheckListener;
import unnamed.AccurateLocationListener;
import unnamed.LocationTimeoutToggleListener;

public class DialogLocationTimeout extends AppDialogFragment {
	
	/**
	 * Picks both the message text and the button set in onCreateDialog.
	 */
	public static enum TimeoutType {GPS_OR_NETWORK, GPS_AND_NETWORK};
	
	protected final static String TAG = DialogLocationTimeout.class.getSimpleName();
	
	// DIALOG_TAG is inherited from AppDialogFragment and set when this class loads
	static {
		DIALOG_TAG = DialogLocationTimeout.class.getName();
	}
	
	private boolean shown;
	private int commitResult;
	private Language language;
	/**
	 * Set only through the static show, or restored from the bundle.
	 */
	private TimeoutType timeoutType;
	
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
		// Gson writes an enum constant as its quoted name, so the bundle holds for example
		// "GPS_OR_NETWORK".
		outState.putString("timeout_type", new Gson().toJson(this.timeoutType));
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			Loger.i(TAG, "!savedInstanceState.isEmpty()");
			if (this.language == null) {
				this.language = new Gson().fromJson(savedInstanceState.getString("language"), Language.class);
				// Restored only inside the language check, so a fragment that kept its language
				// also keeps its type.
				this.timeoutType = new Gson().fromJson(savedInstanceState.getString("timeout_type"), TimeoutType.class);
			}
		}
		Language language = this.language;
		FragmentActivity context = getActivity();
		CxDialogBuilder cxDialogBuilder = new CxDialogBuilder(context);
		// GPS_OR_NETWORK uses timeout_gps_network and GPS_AND_NETWORK uses timeout_gps.
		switch (this.timeoutType) {
		case GPS_OR_NETWORK:
			cxDialogBuilder.setMessage(AppResources.getString(language, R.string.timeout_gps_network));
			break;
		case GPS_AND_NETWORK:
			cxDialogBuilder.setMessage(AppResources.getString(language, R.string.timeout_gps));
			break;
		}
		cxDialogBuilder.setCancelable(true);
		cxDialogBuilder.setCheckbox(AppResources.getString(language, R.string.do_not_ask_again), new TimeoutCheckListener(this));
		// Only GPS_OR_NETWORK gets the open-settings button; GPS_AND_NETWORK shows just the
		// checkbox and the pass button.
		if (this.timeoutType == TimeoutType.GPS_OR_NETWORK) {
			cxDialogBuilder.setButton1(AppResources.getString(language, R.string.open_settings), new AccurateLocationListener(this, context, language));
		}
		cxDialogBuilder.setButton2(AppResources.getString(language, R.string.just_pass), new LocationTimeoutToggleListener(this));
		return cxDialogBuilder.create();
	}
	
	private static DialogLocationTimeout instance;

	public static void show(Language language, FragmentActivity context, TimeoutType type) {
		if (instance == null) {
			// Written before preparing the transaction because the tag field is shared by all
			// dialog classes.
			DIALOG_TAG = DialogLocationTimeout.class.getName();
			FragmentTransaction transaction =  prepateFragmentTransaction(context);
			instance = new DialogLocationTimeout();
			instance.language = language;
			instance.timeoutType = type;
			if (instance != null) {
				try {
					instance.show(transaction, DIALOG_TAG);
				} catch (Exception e) {
					e.printStackTrace();
					// Frees the guard when the commit throws, so a later call is not ignored.
					instance = null;
				}
			}
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		instance = null;
	}

	/**
	 * Static accessor that lets code holding an instance read the private type; a null argument
	 * throws NullPointerException.
	 */
	public static TimeoutType getTimeoutType(DialogLocationTimeout dialogLocationTimeout) {
		return dialogLocationTimeout.timeoutType;
	}

	/** Dismisses this class's dialog, whichever dialog set the shared tag last. */
	public static void dismissDialog(FragmentActivity activity) {
		DIALOG_TAG = DialogLocationTimeout.class.getName();
		AppDialogFragment.dismissDialog(activity);
	}
}
