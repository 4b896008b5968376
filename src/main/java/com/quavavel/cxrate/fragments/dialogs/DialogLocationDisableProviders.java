/*
 * Shows a localized dialog built from the disable_providers string, with a do-not-ask-again
 * checkbox, an open-settings button and a pass button. At most one copy exists at a time. The
 * static show stores the language on a new fragment and commits it under the class-name tag, and
 * onDismiss or a failed commit clears the static instance. The language is saved as JSON in the
 * state bundle and read back in onCreateDialog when a recreated fragment has lost it. DIALOG_TAG
 * is a single static field shared with the other dialog classes, so show and dismissDialog write
 * this class's name into it right before use.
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

import unnamed.ProvidersDisableCheckListener;
import unnamed.ProvidersDisableOpenSettingsListener;
import unnamed.ProvidersDisableDismissListener;

public class DialogLocationDisableProviders extends AppDialogFragment {
	
	protected final static String TAG = DialogLocationDisableProviders.class.getSimpleName();
	
	// DIALOG_TAG is inherited from AppDialogFragment and set when this class loads
	static {
		DIALOG_TAG = DialogLocationDisableProviders.class.getName();
	}
	
	private boolean shown;
	/**
	 * Holds whatever the last commit returned; show also hands that value back to the caller.
	 */
	private int commitResult;
	private Language language;
	
	@Override
	public int show(FragmentTransaction transaction, String tag) {
		// Passing false selects commit(), which throws IllegalStateException if the activity has
		// already saved its state; the static show catches that.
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
		// Stored as a JSON string so the language survives the fragment being rebuilt; Gson writes
		// a null language as the JSON literal null.
		outState.putString("language", new Gson().toJson(this.language));
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			Loger.i(TAG, "!savedInstanceState.isEmpty()");
			// Only fills an empty field, so a fragment that still holds the language from show
			// keeps it.
			if (this.language == null) {
				this.language = new Gson().fromJson(savedInstanceState.getString("language"), Language.class);
			}
		}
		Language language = this.language;
		FragmentActivity context = getActivity();
		CxDialogBuilder cxDialogBuilder = new CxDialogBuilder(context);
		cxDialogBuilder.setMessage(AppResources.getString(language, R.string.disable_providers));
		cxDialogBuilder.setCheckbox(AppResources.getString(language, R.string.do_not_ask_again), new ProvidersDisableCheckListener(this));
		cxDialogBuilder.setButton1(AppResources.getString(language, R.string.open_settings), new ProvidersDisableOpenSettingsListener(this, context, language));
		cxDialogBuilder.setButton2(AppResources.getString(language, R.string.just_pass), new ProvidersDisableDismissListener(this));
		return cxDialogBuilder.create();
	}
	
	/**
	 * Non-null from creation until dismissal or a failed commit, and blocks a second dialog of
	 * this class while set.
	 */
	private static DialogLocationDisableProviders instance;

	public static void show(Language language, FragmentActivity context) {
		if (instance == null) {
			// Reassigned here because another dialog class may have written its own name into the
			// shared static tag since this class loaded.
			DIALOG_TAG = DialogLocationDisableProviders.class.getName();
			FragmentTransaction transaction =  prepateFragmentTransaction(context);
			instance = new DialogLocationDisableProviders();
			instance.language = language;
			if (instance != null) {
				try {
					instance.show(transaction, DIALOG_TAG);
				} catch (Exception e) {
					e.printStackTrace();
					// Clearing the guard lets a later call try again instead of being ignored.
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

	/** Dismisses this class's dialog, whichever dialog set the shared tag last. */
	public static void dismissDialog(FragmentActivity activity) {
		DIALOG_TAG = DialogLocationDisableProviders.class.getName();
		AppDialogFragment.dismissDialog(activity);
	}
}
