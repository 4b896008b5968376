/*
 * Lists phone numbers in a cancelable dialog with a blue gradient background and a close button. A
 * tap on an entry goes to PhoneItemClickListener together with the PosInfo, OrgItem, place and
 * activity. The static show fills a single new fragment with the language, phone list, PosInfo,
 * OrgItem and place and commits it under the class-name tag; onDismiss clears the static instance.
 * All five values go into the saved state, the objects as JSON and the place as a plain string.
 * onCreateDialog restores them when the phone list is missing.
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
import com.quavavel.cxrate.adapters.list.PhonesListAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.fragments.dialogs.utils.AppDialogFragment;
import com.quavavel.cxrate.fragments.dialogs.utils.CxDialogBuilder;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.PhoneListTypeToken;
import unnamed.PhonesCloseListener;
import unnamed.PhoneItemClickListener;

public class DialogPhones extends AppDialogFragment {
	
	protected final static String TAG = DialogPhones.class.getSimpleName();
	
	// DIALOG_TAG is inherited from AppDialogFragment and set when this class loads
	static {
		DIALOG_TAG = DialogPhones.class.getName();
	}
	
	private boolean shown;
	private int commitResult;
	private Language language;
	/**
	 * Handed to PhonesListAdapter as given to supply the list entries.
	 */
	private List<String> phones;
	private PosInfo posInfo;
	private OrgItem orgItem;
	private String place;
	
	@Override
	public int show(FragmentTransaction transaction, final String tag) {
		// Defaults to commit(), which throws if the activity has already saved its state.
		return this.show(transaction, tag, false);
	}
	
	public int show(FragmentTransaction transaction, final String tag, final boolean allowStateLoss) {
		transaction.add(this, tag);
		this.shown = false;
		this.commitResult = allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
		return this.commitResult;
	}
	
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("language", new Gson().toJson(this.language));
		// A List<String> is written as a JSON array of strings.
		outState.putString("phones", new Gson().toJson(this.phones));
		outState.putString("posinfo_object", new Gson().toJson(this.posInfo));
		outState.putString("org_item", new Gson().toJson(this.orgItem));
		outState.putString("place", this.place);
	}
	
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			Loger.i(TAG, "!savedInstanceState.isEmpty()");
			// The phone list stands for all five values; a fragment that came from show skips the
			// bundle entirely.
			if (this.phones == null) {
				this.language = new Gson().fromJson(savedInstanceState.getString("language"), Language.class);
				// Gson needs the full generic type to rebuild a List<String>, because a Class
				// literal cannot carry the element type, so the Type comes from
				// PhoneListTypeToken.
				Type type = new PhoneListTypeToken(this).getType();
				this.phones = new Gson().fromJson(savedInstanceState.getString("phones"), type);
				this.posInfo = new Gson().fromJson(savedInstanceState.getString("posinfo_object"), PosInfo.class);
				this.orgItem = new Gson().fromJson(savedInstanceState.getString("org_item"), OrgItem.class);
				this.place = savedInstanceState.getString("place");
			}
		}
		Language language = this.language;
		FragmentActivity context = getActivity();
		PosInfo posInfo = this.posInfo;
		OrgItem orgItem = this.orgItem;
		List<String> phones = this.phones;
		String place = this.place;
		CxDialogBuilder cxDialogBuilder = new CxDialogBuilder(context);
		// Background and button color come from AppResources without the language; only the text
		// is localized.
		cxDialogBuilder.setBackground(AppResources.getDrawable(R.drawable.blue_gradient));
		cxDialogBuilder.setCancelable(true);
		// This setButton1 variant also takes the title color.
		cxDialogBuilder.setButton1(AppResources.getColor(R.color.ButtonTitleColor), AppResources.getString(language, R.string.close), new PhonesCloseListener(this));
		// The adapter receives the phone list and the call_selector drawable. Item taps go to the
		// listener, which holds the PosInfo, activity, place and OrgItem.
		cxDialogBuilder.setList(1, new PhonesListAdapter(context, phones, R.drawable.call_selector), new PhoneItemClickListener(this, posInfo, context, place, orgItem));
		return cxDialogBuilder.create();
	}
	
	private static DialogPhones instance;

	public static void show(final Language language, final FragmentActivity context, final List<String> phones, final PosInfo posInfo, final OrgItem orgItem, final String place) {
		// Ignored while a phone dialog from an earlier call is still showing.
		if (instance == null) {
			// Reset because the tag field is static and other dialog classes overwrite it.
			DIALOG_TAG = DialogPhones.class.getName();
			FragmentTransaction transaction =  prepateFragmentTransaction(context);
			instance = new DialogPhones();
			instance.language = language;
			instance.phones = phones;
			instance.posInfo = posInfo;
			instance.orgItem = orgItem;
			instance.place = place;
			if (instance != null) {
				try {
					instance.show(transaction, DIALOG_TAG);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed commit leaves no instance behind, so the list can be shown on the
					// next call.
					instance = null;
				}
			}
		}
	}
	
	@Override
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
		// Releases the guard so another phone list can be shown.
		instance = null;
	}
	
}
