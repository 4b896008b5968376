/*
 * Shows a localized, cancelable dialog built from the no_location_allowed string, with a
 * do-not-ask-again checkbox, an open-settings button and the platform cancel label. Only one
 * instance exists at a time. The static show creates it, fills in the language and commits it
 * under the class-name tag, and onDismiss clears the static reference. The language goes into the
 * saved state as JSON and is read back in onCreateDialog when a recreated fragment arrives without
 * it.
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

import unnamed.ImproveCheckListener;
import unnamed.ImproveOpenSettingsListener;
import unnamed.ImproveDismissListener;

public class DialogLocationImprove extends AppDialogFragment {
	
	protected final static String TAG = DialogLocationImprove.class.getSimpleName();
	
	// DIALOG_TAG is inherited from AppDialogFragment and set when this class loads
	static {
		DIALOG_TAG = DialogLocationImprove.class.getName();
	}
	
	private boolean shown;
	private int commitResult;
	private Language language;
	
	@Override
	public int show(FragmentTransaction transaction, String tag) {
		// With false, a commit after the activity saved its state throws instead of going through
		// in a form that could be lost on restore.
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
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			Loger.i(TAG, "!savedInstanceState.isEmpty()");
			// A fragment rebuilt by the framework starts with null fields; a non-null language
			// means show already set it, and the bundle is skipped.
			if (this.language == null) {
				this.language = new Gson().fromJson(savedInstanceState.getString("language"), Language.class);
			}
		}
		Language language = this.language;
		FragmentActivity context = getActivity();
		CxDialogBuilder cxDialogBuilder = new CxDialogBuilder(context);
		cxDialogBuilder.setMessage(AppResources.getString(language, R.string.no_location_allowed));
		cxDialogBuilder.setCancelable(true);
		cxDialogBuilder.setCheckbox(AppResources.getString(language, R.string.do_not_ask_again), new ImproveCheckListener(this));
		cxDialogBuilder.setButton1(AppResources.getString(language, R.string.open_settings), new ImproveOpenSettingsListener(this, context, language));
		// The second label comes from the platform resource android.R.string.cancel, still looked
		// up through AppResources with the chosen language.
		cxDialogBuilder.setButton2(AppResources.getString(language, android.R.string.cancel), new ImproveDismissListener(this));
		return cxDialogBuilder.create();
	}
	
	private static DialogLocationImprove instance;

	public static void show(Language language, FragmentActivity context) {
		if (instance == null) {
			// The tag field is static and shared by every AppDialogFragment subclass, so it is set
			// to this class's name before the transaction is prepared.
			DIALOG_TAG = DialogLocationImprove.class.getName();
			FragmentTransaction transaction =  prepateFragmentTransaction(context);
			instance = new DialogLocationImprove();
			instance.language = language;
			if (instance != null) {
				try {
					instance.show(transaction, DIALOG_TAG);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed commit leaves the guard clear so the dialog can be requested again.
					instance = null;
				}
			}
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Releases the single-instance guard however the dialog was closed.
		instance = null;
	}
	
}
