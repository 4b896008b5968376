/*
 * Asks the user to confirm logging out in a localized, titled, cancelable yes/no dialog. The
 * static show keeps at most one instance. It sets the instance's language and commits it under the
 * class-name tag, and onDismiss drops the static reference. The language is kept as JSON in the
 * saved state and restored in onCreateDialog when a recreated fragment lacks it.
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
import com.quavavel.cxrate.fragments.dialogs.utils.Title;

import unnamed.LogoutConfirmListener;
import unnamed.LogoutCancelListener;

public class DialogLogoutConfirm extends AppDialogFragment {
	
	protected final static String TAG = DialogLogoutConfirm.class.getSimpleName();
	
	// DIALOG_TAG is inherited from AppDialogFragment and set when this class loads
	static {
		DIALOG_TAG = DialogLogoutConfirm.class.getName();
	}
	
	private boolean shown;
	private int commitResult;
	private Language language;
	
	@Override
	public int show(FragmentTransaction transaction, String tag) {
		// false selects commit(), which throws IllegalStateException once the activity has saved
		// its state.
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
			// Skipped when the field is already set, that is for a fragment that came from show
			// rather than from the framework rebuilding it.
			if (this.language == null) {
				this.language = new Gson().fromJson(savedInstanceState.getString("language"), Language.class);
			}
		}
		Language language = this.language;
		FragmentActivity context = getActivity();
		CxDialogBuilder cxDialogBuilder = new CxDialogBuilder(context);
		cxDialogBuilder.setMessage(AppResources.getString(language, R.string.logout_confirmation));
		// The title takes both a Title.LOGOUT value and the localized logout text.
		cxDialogBuilder.setTitle(Title.LOGOUT, AppResources.getString(language, R.string.logout));
		cxDialogBuilder.setCancelable(true);
		// The yes listener receives the activity as well as the fragment; the no listener receives
		// only the fragment.
		cxDialogBuilder.setButton1(AppResources.getString(language, R.string.yes), new LogoutConfirmListener(this, context));
		cxDialogBuilder.setButton2(AppResources.getString(language, R.string.no), new LogoutCancelListener(this));
		return cxDialogBuilder.create();
	}
	
	private static DialogLogoutConfirm instance;

	public static void show(Language language, FragmentActivity context) {
		// A second call while the dialog is up does nothing.
		if (instance == null) {
			DIALOG_TAG = DialogLogoutConfirm.class.getName();
			FragmentTransaction transaction =  prepateFragmentTransaction(context);
			instance = new DialogLogoutConfirm();
			instance.language = language;
			if (instance != null) {
				try {
					instance.show(transaction, DIALOG_TAG);
				} catch (Exception e) {
					e.printStackTrace();
					// Clearing the guard on failure keeps later calls from being ignored.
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
	
}
