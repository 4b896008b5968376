/*
 * Shows a short message explaining that an action needs login, with one button that removes this
 * fragment from its activity. Both texts are localized with the Language handed in through
 * setParams, so that call has to come before onCreateView. The Language is saved as JSON in
 * onSaveInstanceState and read back in onCreateView, which lets the fragment survive recreation
 * without setParams being called again.
 */
package com.quavavel.cxrate.fragments.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;

public class WhyNeedLoginFragment extends Fragment implements View.OnClickListener {
	public static final String TAG = WhyNeedLoginFragment.class.getSimpleName();

	private Language language;

	private TextView messageText;
	private Button dismissButton;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_why_need_login_fragment, null);

		// On recreation the saved JSON replaces any language set earlier; Gson turns the "null"
		// string written for a null language back into null.
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			String languageString = savedInstanceState.getString("language");
			language = new Gson().fromJson(languageString, Language.class);
		}

		messageText = (TextView) view.findViewById(R.id.text_message);
		messageText.setTypeface(AppResources.typeFaceRobotoRegular);

		dismissButton = (Button) view.findViewById(R.id.button_dismiss);
		dismissButton.setTypeface(AppResources.typeFaceRobotoRegular);
		dismissButton.setOnClickListener(this);

		// Both lookups pass the current language, so a language restored or set above decides
		// which localized strings appear.
		dismissButton.setText(AppResources.getString(language, R.string.login_this_dialog_dismiss_button_title));
		messageText.setText(AppResources.getString(language, R.string.login_this_action));

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stored under the same "language" key that onCreateView reads; a null language is written
		// as the JSON text "null".
		outState.putString("language", new Gson().toJson(language));
	}

	@Override
	public void onClick(View v) {
		Loger.i(TAG, "onClick:");

		// The dismiss button is the only view that registers this listener, and this check keeps
		// it that way if more views are added.
		if (v.getId() == dismissButton.getId()) {
			// The fragment removes itself through the activity's support fragment manager; commit
			// is queued, so removal happens after this handler returns.
			getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
		}
	}

	public void setParams(Language language) {
		this.language = language;
	}

}
