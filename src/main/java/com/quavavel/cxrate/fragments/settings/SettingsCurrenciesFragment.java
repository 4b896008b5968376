/*
 * Shows the currencies the user can tick and, on the forward button, merges the edits into the
 * list and hands the result back according to the screen's SettingsMode. The host calls setParams
 * with a language, a mode and the full currency list before the view is built. onCreateView labels
 * the buttons by mode and builds a CurrenciesListAdapter over the same list, with a selection
 * listener that is given this fragment and can reach its mode, list, edit map and adapter through
 * the static accessors. onClick applies clickedCurrencies to currencies, checks the selected count
 * for the mode and host activity, then writes preferences, passes the list to the host or removes
 * the fragment. Mode, list and edits are saved as JSON strings so they survive re-creation.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.SplashActivity;
import com.quavavel.cxrate.adapters.list.CurrenciesListAdapter;
import com.quavavel.cxrate.appwidget.AppWidget1InstallMasterActivity;
import com.quavavel.cxrate.appwidget.AppWidget1SettingsActivity;
import com.quavavel.cxrate.appwidget.AppWidget4InstallMasterActivity;
import com.quavavel.cxrate.appwidget.AppWidget4SettingsActivity;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.currency.Currencies;
import com.quavavel.cxrate.domain.currency.Currency;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CurrencyListTypeToken;
import unnamed.CurrencyMapTypeToken;
import unnamed.CurrencySelectionListener;

public class SettingsCurrenciesFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Log tag used by every Loger call in this class.
	 */
	public final static String TAG = SettingsCurrenciesFragment.class.getSimpleName();

	private TextView title;
	private Button nextButton;
	private Button cancelButton;

	/**
	 * Starts as the stored preference language and is replaced by setParams or setLanguage; it
	 * decides the language of the button, title and toast texts.
	 */
	public Language language = UserPrefferences.getLanguage();

	/**
	 * Created in onCreateView and null before it, so setLanguage must not be called until the view
	 * exists.
	 */
	private CurrenciesListAdapter adapter;

	/** mode */
	private SettingsMode mode;
	
	/** currencies */
	private List<Currency> currencies = new ArrayList<Currency>();
	/** clicked currencies */
	private Map<String, Currency> clickedCurrencies = new HashMap<String, Currency>();

	/** selected currencies count */
	public int selectedCurrenciesCount = 0;
	
	/**
	 * The framework re-creates fragments through this constructor without calling setParams, which
	 * is why onCreateView falls back to the saved state bundle.
	 */
	public SettingsCurrenciesFragment() { }
	
	
	/** Accessors for the helper classes */
	public static SettingsMode getMode(SettingsCurrenciesFragment fragment) {
		// Each accessor returns the live field, not a copy, so a helper that changes the returned
		// list or map changes this fragment's state.
		return fragment.mode;
	}

	public static List<Currency> getCurrencies(SettingsCurrenciesFragment fragment) {
		return fragment.currencies;
	}

	public static Map<String, Currency> getClickedCurrencies(SettingsCurrenciesFragment fragment) {
		return fragment.clickedCurrencies;
	}

	public static CurrenciesListAdapter getAdapter(SettingsCurrenciesFragment fragment) {
		return fragment.adapter;
	}
	

	/**
	 * Must run before onCreateView unless saved state can supply the mode, because the mode switch
	 * there needs a non-null mode.
	 */
	public void setParams(Language language, SettingsMode mode, List<Currency> currencies) {
		this.language = language;
		this.mode = mode;

		// The fragment keeps its own list object; addAll copies references, so the Currency
		// elements are shared with the caller's list.
		this.currencies.clear();
		this.currencies.addAll(currencies);
		
		// Counted from the argument, which at this point holds the same elements as
		// this.currencies.
		selectedCurrenciesCount = Currencies.getSelectedItemsCount(currencies);
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Keys written here are the ones onCreateView reads back.
		outState.putString("screen_mode", new Gson().toJson(mode));
		outState.putString("currencies", new Gson().toJson(currencies));
		outState.putString("clicked_currencies", new Gson().toJson(clickedCurrencies));
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_currencies, null);
		
		Loger.i(TAG, currencies.toString());
		
		// State is restored only when setParams was not called on this instance, which shows up as
		// a null mode; values from setParams always win over the bundle.
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			if (mode == null) {
				mode = new Gson().fromJson(savedInstanceState.getString("screen_mode"), SettingsMode.class);				
				
				// The type token supplies the generic List type so Gson rebuilds the elements as
				// Currency objects.
				Type currencyListType = new CurrencyListTypeToken(this).getType();
				List<Currency> currencies = new Gson().fromJson(savedInstanceState.getString("currencies"), currencyListType);
				// Unlike setParams this replaces the list object itself, and it is null if the key
				// was absent, hence the check below.
				this.currencies = currencies;				
				
				Type currencyMapType = new CurrencyMapTypeToken(this).getType();
				this.clickedCurrencies = new Gson().fromJson(savedInstanceState.getString("clicked_currencies"), currencyMapType);	
				
				if (currencies != null) {
					selectedCurrenciesCount = Currencies.getSelectedItemsCount(currencies);
				}				
			}
		}
		
		
		title = (TextView) view.findViewById(R.id.search_textFrom);
		
		nextButton = (Button) view.findViewById(R.id.button3);
		nextButton.setOnClickListener(this);
		nextButton.setTypeface(AppResources.typeFaceRobotoRegular);
		
		cancelButton = (Button) view.findViewById(R.id.button2);
		cancelButton.setOnClickListener(this);
		cancelButton.setTypeface(AppResources.typeFaceRobotoRegular);
		
		
		Language language = this.language;
		
		// A null mode throws here; FIRST_START and WIDGET_MASTER get back/next labels,
		// SETTINGS_APP and WIDGET_SETTINGS get cancel/ok.
		switch(mode){
			case FIRST_START:
				cancelButton.setText(AppResources.getString(language, R.string.button_back));
				nextButton.setText(AppResources.getString(language, R.string.button_next));
				break;
				
			case SETTINGS_APP:
				cancelButton.setText(AppResources.getString(language, R.string.cancel));
				nextButton.setText(AppResources.getString(language, R.string.ok));	
				break;
				
			case WIDGET_MASTER:
				cancelButton.setText(AppResources.getString(language, R.string.button_back));
				nextButton.setText(AppResources.getString(language, R.string.button_next));
				break;
				
			case WIDGET_SETTINGS:
				cancelButton.setText(AppResources.getString(language, R.string.cancel));
				nextButton.setText(AppResources.getString(language, R.string.ok));
				break;			
		}		
		
		title.setText(AppResources.getString(language, R.string.choose_currencies));
		
		
		ListView currenciesListView = (ListView) view.findViewById(R.id.search_listView);
		// The adapter is given the same list object, so ticks it shows and edits made through the
		// listener act on currencies.
		adapter = new CurrenciesListAdapter(getActivity(), language, currencies,
				new CurrencySelectionListener(this));
		currenciesListView.setAdapter(adapter);
		
		
				
		return view;
	}
	
	
	/** SetLanguage */
	public void setLanguage(Language language){
		this.language = language;
		// Throws NullPointerException if called before onCreateView, since adapter is still null.
		adapter.setLanguage(language);
	}	
	

	/** On Click method */
	public void onClick(View view) {
		Loger.i(TAG, "onClick:");

		/** next button */ 
		if (view.getId() == nextButton.getId()){
			Loger.i(TAG, "onClick buttonNextOk:" + mode);
			
			// Every branch first folds clickedCurrencies into currencies; the map is not cleared
			// afterwards, so a later press applies the same entries again.
			switch (mode) {
				/** First start */ 
				case FIRST_START:
					// Skipping replaceCurrency when nothing was clicked leaves the list exactly as
					// setParams or the bundle gave it.
					if (!clickedCurrencies.isEmpty()) {
						Currencies.replaceCurrency(currencies, clickedCurrencies);
					}
					((SplashActivity)getActivity()).setCurrencies(currencies);
					
					// The list is handed to SplashActivity before this check, so the host holds
					// the edits even when the count is zero and the toast is shown instead of
					// moving on.
					if (Currencies.getSelectedItemsCount(currencies) > 0){
						UserPrefferences.setCurrenciesToPrefs(Currencies.getSelectedItems(currencies));
						
						((SplashActivity)getActivity()).openNextFragment(this);
					} else {
						// This message comes from the app resources rather than from the chosen
						// language, unlike the widget toasts below.
						Toast.makeText(getActivity(), UserPrefferences.getResources().getString(R.string.letCurrenciesShouldBeMoreThan1),
							Toast.LENGTH_LONG).show();
					}	
					break;
				/** App settings */
				case SETTINGS_APP:
					if (!clickedCurrencies.isEmpty()) {
						Currencies.replaceCurrency(currencies, clickedCurrencies);
					}
					
					// At least one currency must be selected; the selected items are stored and
					// the fragment removes itself, for example 2 selected stores those 2 and
					// closes.
					if (Currencies.getSelectedItemsCount(currencies) > 0){
						UserPrefferences.setCurrenciesToPrefs(Currencies.getSelectedItems(currencies));
						
						getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
					}else{
						Toast.makeText(getActivity(), UserPrefferences.getResources().getString(R.string.letCurrenciesShouldBeMoreThan1),
								Toast.LENGTH_LONG).show();
					}	
					break;
				/** Widget master */
				case WIDGET_MASTER:
					if (!clickedCurrencies.isEmpty()) {
						Currencies.replaceCurrency(currencies, clickedCurrencies);
					}
					// The four-currency widget needs exactly four: with 3 selected it shows
					// letCurrenciesShouldBe4 and stays, with 4 it passes the list on and opens the
					// next step.
					if (getActivity() instanceof AppWidget4InstallMasterActivity) {
						if (Currencies.getSelectedItemsCount(currencies)==4){
							((AppWidget4InstallMasterActivity)getActivity()).setCurrencies(currencies);
							
							((AppWidget4InstallMasterActivity)getActivity()).openNextFragment(this);
						}else{
							Toast.makeText(getActivity(), AppResources.getString(language, R.string.letCurrenciesShouldBe4),
									Toast.LENGTH_SHORT).show();
						}
					}					
					if (getActivity() instanceof AppWidget1InstallMasterActivity) {
						if (!clickedCurrencies.isEmpty()) {
							Currencies.replaceCurrency(currencies, clickedCurrencies);
						}
						// The one-currency widget master accepts any count above zero here.
						if (Currencies.getSelectedItemsCount(currencies)>0){
							((AppWidget1InstallMasterActivity)getActivity()).setCurrencies(currencies);
							((AppWidget1InstallMasterActivity)getActivity()).openNextFragment(this);
						}else{
							Toast.makeText(getActivity(), AppResources.getString(language, R.string.letCurrenciesShouldBeMoreThan1),
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				/** Widget settings */
				case WIDGET_SETTINGS:
					if (!clickedCurrencies.isEmpty()) {
						Currencies.replaceCurrency(currencies, clickedCurrencies);
					}
					// Widget settings never write preferences; the list goes only to the host
					// activity, and the fragment closes once the count fits.
					if (getActivity() instanceof AppWidget4SettingsActivity) {
						if (Currencies.getSelectedItemsCount(currencies)==4){
							((AppWidget4SettingsActivity)getActivity()).setCurrencies(currencies);
							
							getActivity().getSupportFragmentManager().beginTransaction()
								.remove(this).commit();
						}else{
							Toast.makeText(getActivity(), AppResources.getString(language, R.string.letCurrenciesShouldBe4),
									Toast.LENGTH_SHORT).show();
						}
					}
					if (getActivity() instanceof AppWidget1SettingsActivity) {
						// The one-currency settings host needs exactly one: 2 selected shows
						// letCurrencyShouldBe1, 1 selected passes the list and closes.
						if (Currencies.getSelectedItemsCount(currencies)==1){
							((AppWidget1SettingsActivity)getActivity()).setCurrencies(currencies);
							
							getActivity().getSupportFragmentManager().beginTransaction()
								.remove(this).commit();
						}else{
							Toast.makeText(getActivity(), AppResources.getString(language, R.string.letCurrencyShouldBe1),
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
			}			
		}
		
		/** Back button */ 
		if (view.getId() == cancelButton.getId()){
			Loger.i(TAG, "onClick buttonBackCancel:" + mode);
			// Edits are applied before the mode check, so going back in FIRST_START or
			// WIDGET_MASTER carries them to the host, while the settings modes just remove the
			// fragment without storing anything.
			if (!clickedCurrencies.isEmpty()) {
				Currencies.replaceCurrency(currencies, clickedCurrencies);
			}			
			switch (mode) {
				/** First start */ 
				case FIRST_START:
					((SplashActivity)getActivity()).setCurrencies(currencies);
					
					((SplashActivity)getActivity()).openPreviousFragment(this);			
					break;
				/** App settings */
				case SETTINGS_APP:
					getActivity().getSupportFragmentManager().beginTransaction()
						.remove(this).commit();
					break;
				/** Widget master */
				case WIDGET_MASTER:
					if (getActivity() instanceof AppWidget4InstallMasterActivity) {
						((AppWidget4InstallMasterActivity)getActivity()).setCurrencies(currencies);
						
						((AppWidget4InstallMasterActivity)getActivity()).openPreviousFragment(this);	
					}	
					if (getActivity() instanceof AppWidget1InstallMasterActivity) {
						((AppWidget1InstallMasterActivity)getActivity()).setCurrencies(currencies);
						
						((AppWidget1InstallMasterActivity)getActivity()).openPreviousFragment(this);	
					}
					break;
				/** Widget settings */
				case WIDGET_SETTINGS:
					getActivity().getSupportFragmentManager().beginTransaction()
						.remove(this).commit();
					break;
			}
		}
	}

}
