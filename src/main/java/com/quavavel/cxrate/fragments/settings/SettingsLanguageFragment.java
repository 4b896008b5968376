/*
 * Lists the app languages and, on the forward button, applies the chosen one as the SettingsMode
 * requires. The host calls setParams first; otherwise onCreateView restores mode and language from
 * saved state. updateTexts sets the labels, and a LanguagesListAdapter over
 * Language.getLanguages() shows the list with the current language marked. An item click listener
 * is given this fragment and can reach the adapter and the static updateTexts, which relabels the
 * screen in another language. onClick stores the language slug in preferences for FIRST_START and
 * SETTINGS_APP, hands the language to the widget activity in the widget modes, then moves on or
 * removes the fragment.
 */
package com.quavavel.cxrate.fragments.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.SettingsActivity;
import com.quavavel.cxrate.activities.SplashActivity;
import com.quavavel.cxrate.adapters.list.LanguagesListAdapter;
import com.quavavel.cxrate.appwidget.AppWidget1InstallMasterActivity;
import com.quavavel.cxrate.appwidget.AppWidget1SettingsActivity;
import com.quavavel.cxrate.appwidget.AppWidget4InstallMasterActivity;
import com.quavavel.cxrate.appwidget.AppWidget4SettingsActivity;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;

import unnamed.LanguageItemClickListener;

public class SettingsLanguageFragment extends Fragment implements View.OnClickListener {

	public final static String TAG = SettingsLanguageFragment.class.getSimpleName();

	private TextView title;

	private Button nextButton;

	private Button cancelButton;

	private View buttonBar;

	/**
	 * Public; starts as the stored preference and onClick uses whatever value it holds when the
	 * button is pressed.
	 */
	public Language language = UserPrefferences.getLanguage();

	/**
	 * Null until onCreateView builds it.
	 */
	private LanguagesListAdapter adapter;

	/** mode */
	private SettingsMode mode;

	public SettingsLanguageFragment() {
	}

	/** Accessor for the helper classes */
	public static LanguagesListAdapter getAdapter(SettingsLanguageFragment fragment) {
		return fragment.adapter;
	}

	/**
	 * Must run before onCreateView unless the bundle can supply the mode, because updateTexts
	 * switches on it.
	 */
	public void setParams(Language language, SettingsMode mode) {
		this.language = language;
		this.mode = mode;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Mode and the selected language are saved so re-creation keeps them.
		outState.putString("screen_mode", new Gson().toJson(mode));
		outState.putString("screen_language", new Gson().toJson(language));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_language, null);
		
		// Restored only when setParams was not called on this instance; setParams values always
		// win.
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			if (mode == null) {
				mode = new Gson().fromJson(savedInstanceState.getString("screen_mode"), SettingsMode.class);
				// Without the key the preference language from field initialisation stays in
				// place.
				if (savedInstanceState.containsKey("screen_language")) {
					language = new Gson().fromJson(savedInstanceState.getString("screen_language"), Language.class);
				}
			}
		}

		title = (TextView) view.findViewById(R.id.textViewFirstStartLanguageHeader);

		nextButton = (Button) view.findViewById(R.id.button3);
		nextButton.setOnClickListener(this);
		nextButton.setTypeface(AppResources.typeFaceRobotoRegular);

		cancelButton = (Button) view.findViewById(R.id.button2);
		cancelButton.setOnClickListener(this);
		cancelButton.setTypeface(AppResources.typeFaceRobotoRegular);

		buttonBar = view.findViewById(R.id.linearLayoutSelectCurrenciesButtonsBar);

		// Called only after all four views are found, because updateTexts changes each of them.
		updateTexts(language);


		ListView languageListView = (ListView) view
				.findViewById(R.id.listViewFirstStartLanguages);

		adapter = new LanguagesListAdapter(getActivity(),
				Language.getLanguages(), language);
		languageListView.setAdapter(adapter);


		languageListView.setOnItemClickListener(new LanguageItemClickListener(this));

		return view;
	}
	
	
	/** Accessor for the helper classes */
	public static void updateTexts(SettingsLanguageFragment fragment, Language language) {
		// Static wrapper so a helper outside this class can call the private updateTexts.
		fragment.updateTexts(language);
	}
	
	
	private void updateTexts(Language language){

		// Texts come from the argument rather than the field, so the screen can be shown in a
		// language that is not yet stored; a null mode throws.
		switch(mode){
			case FIRST_START:			
				cancelButton.setVisibility(View.INVISIBLE);
				buttonBar.setVisibility(View.INVISIBLE);
				
				nextButton.setText(AppResources.getString(language, R.string.button_next));			

				title.setText(AppResources.getString(language,
						R.string.language_select_language_app_you_want_sire));
				break;
				
			// WIDGET_MASTER behaves like FIRST_START: only the forward button is visible.
			case WIDGET_MASTER:			
				cancelButton.setVisibility(View.INVISIBLE);
				buttonBar.setVisibility(View.INVISIBLE);
				
				nextButton.setText(AppResources.getString(language, R.string.button_next));			

				title.setText(AppResources.getString(language,
						R.string.language_select_language_app_you_want_sire));
				break;
				
			// Both settings modes show cancel and ok, with a different title text from the
			// first-run and install flows.
			case SETTINGS_APP:
			case WIDGET_SETTINGS:				
				cancelButton.setText(AppResources.getString(language, R.string.cancel));
				nextButton.setText(AppResources.getString(language, R.string.ok));
				
				title.setText(AppResources.getString(language,
						R.string.language_select_language_app_you_want_sire_seignor));
				break;			
		}
		
	}

	/** On Click method */
	public void onClick(View view) {
		Loger.i(TAG, "onClick:");

		/** next button */
		if (view.getId() == nextButton.getId()) {
			Loger.i(TAG, "onClick buttonNextOk:" + mode);

			switch (mode) {
			/** First start */
			case FIRST_START:
				// language must be non-null here, since getSlug is called without a check.
				UserPrefferences.setLanguage(language.getSlug());
				
				
				((SplashActivity) getActivity()).openNextFragment(this);
				break;
			/** App settings */
			case SETTINGS_APP:
				/** if settings activity */
				if (getActivity() instanceof SettingsActivity) {					
					if (language != null) {
						UserPrefferences.setLanguage(language.getSlug());
					}
					
					((SettingsActivity) getActivity()).setUiTextAccordingLocale();
					
					getActivity().getSupportFragmentManager()
							.beginTransaction()
							.remove(this)
							.commit();
				}

				break;
			/** Widget master */
			case WIDGET_MASTER:
				// Widget modes hand the language to the host activity and do not write
				// preferences.
				if (getActivity() instanceof AppWidget4InstallMasterActivity) {					
					((AppWidget4InstallMasterActivity) getActivity())
							.setLanguage(language);

					((AppWidget4InstallMasterActivity) getActivity())
							.openNextFragment(this);
				}
				if (getActivity() instanceof AppWidget1InstallMasterActivity) {					
					((AppWidget1InstallMasterActivity) getActivity())
							.setLanguage(language);

					((AppWidget1InstallMasterActivity) getActivity())
							.openNextFragment(this);
				}
				break;
			case WIDGET_SETTINGS:
				if (getActivity() instanceof AppWidget4SettingsActivity) {					
					((AppWidget4SettingsActivity) getActivity())
							.setLanguage(language);
					
					getActivity().getSupportFragmentManager()
							.beginTransaction()
							.remove(this)
							.commit();
				}
				if (getActivity() instanceof AppWidget1SettingsActivity) {					
					((AppWidget1SettingsActivity) getActivity())
							.setLanguage(language);
					
					getActivity().getSupportFragmentManager()
							.beginTransaction()
							.remove(this)
							.commit();
				}				
				break;
			}
		}

		/** Back button */
		if (view.getId() == cancelButton.getId()) {
			Loger.i(TAG, "onClick buttonCancel:" + mode);
			// Only the settings modes act on cancel, removing the fragment without storing the
			// selected language; FIRST_START and WIDGET_MASTER hide the cancel button in
			// updateTexts and do nothing here.
			switch (mode) {
			/** First start */
			case FIRST_START:
				break;
			/** App settings */
			case SETTINGS_APP:
			case WIDGET_SETTINGS:
				getActivity().getSupportFragmentManager()
						.beginTransaction()
						.remove(this)
						.commit();
				break;
			}
		}
	}

}
