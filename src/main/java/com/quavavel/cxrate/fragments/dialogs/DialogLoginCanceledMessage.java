/*
 * Shows a caller-supplied message after a canceled login, with a do-not-ask-again checkbox, a
 * try-again button and a pass button. Building the dialog resets the stored Google and Facebook
 * login details through Social. Only one instance lives at a time: the static show sets the
 * language and message on a new fragment and commits it, and onDismiss clears the static
 * reference. The language and message are written to the saved state and read back when the
 * fragment is recreated without them.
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
import com.quavavel.cxrate.social.facebook.Social;

import unnamed.LoginCanceledCheckListener;
import unnamed.LoginCanceledOkListener;
import unnamed.LoginCanceledExitListener;

public class DialogLoginCanceledMessage extends AppDialogFragment {
	
	protected final static String TAG = DialogLoginCanceledMessage.class.getSimpleName();
	
	// DIALOG_TAG is inherited from AppDialogFragment and set when this class loads
	static {
		DIALOG_TAG = DialogLoginCanceledMessage.class.getName();
	}
	
	private boolean shown;
	private int commitResult;
	private Language language;
	/**
	 * Text shown as given; unlike the button labels, it is not looked up through AppResources.
	 */
	private String message;
	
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
		// Stored as a plain string, so restoring it needs no JSON step.
		outState.putString("message", this.message);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			Loger.i(TAG, "!savedInstanceState.isEmpty()");
			// The message, not the language, decides whether to restore; the language is reloaded
			// alongside it.
			if (this.message == null) {
				this.language = new Gson().fromJson(savedInstanceState.getString("language"), Language.class);
				this.message = savedInstanceState.getString("message");
			}
		}
		Language language = this.language;
		FragmentActivity context = getActivity();
		// Runs each time the dialog is built, including after a recreation, so both resets happen
		// again then.
		Social.resetGoogleLoginDetails(context);
		Social.resetFacebookLoginDetails(context);
		CxDialogBuilder cxDialogBuilder = new CxDialogBuilder(context);
		cxDialogBuilder.setMessage(this.message);
		cxDialogBuilder.setCheckbox(AppResources.getString(language, R.string.do_not_ask_again), new LoginCanceledCheckListener(this));
		cxDialogBuilder.setButton1(AppResources.getString(language, R.string.try_again), new LoginCanceledOkListener(this));
		cxDialogBuilder.setButton2(AppResources.getString(language, R.string.just_pass), new LoginCanceledExitListener(this));
		return cxDialogBuilder.create();
	}
	
	private static DialogLoginCanceledMessage instance;

	public static void show(Language language, FragmentActivity context, String message) {
		if (instance == null) {
			// Points the shared static tag at this class before the transaction is made.
			DIALOG_TAG = DialogLoginCanceledMessage.class.getName();
			FragmentTransaction transaction =  prepateFragmentTransaction(context);
			instance = new DialogLoginCanceledMessage();
			instance.language = language;
			instance.message = message;
			if (instance != null) {
				try {
					instance.show(transaction, DIALOG_TAG);
				} catch (Exception e) {
					e.printStackTrace();
					// Lets the dialog be requested again after a failed commit.
					instance = null;
				}
			}
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Releases the guard so the next canceled login can show the message.
		instance = null;
	}
	
}
