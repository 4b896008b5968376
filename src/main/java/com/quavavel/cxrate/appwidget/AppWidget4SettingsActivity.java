/*
 * Shows and edits the saved settings of an existing widget whose id arrives as the "widget_id"
 * query parameter of the launching intent's data URI. onResume reloads language, city, frequency,
 * country and currencies from preferences. If CxrateAppWidgetProvider.hasWidgetSettings finds them
 * incomplete, it hands over to AppWidget4InstallMasterActivity and closes. Tapping a row adds an
 * editing fragment to the settings container, and the public setters store new values and raise
 * the changed flag. Confirm saves through finishSettings only when something changed, Cancel
 * discards, and the back key removes an open editing fragment before leaving the screen.
 */
package com.quavavel.cxrate.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.CxActivity;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.currency.Currencies;
import com.quavavel.cxrate.domain.currency.Currency;
import com.quavavel.cxrate.fragments.settings.SettingsCitiesFragment;
import com.quavavel.cxrate.fragments.settings.SettingsCurrenciesFragment;
import com.quavavel.cxrate.fragments.settings.SettingsFrequencyFragment;
import com.quavavel.cxrate.fragments.settings.SettingsLanguageFragment;
import com.quavavel.cxrate.fragments.settings.SettingsMode;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;

import java.util.List;

public class AppWidget4SettingsActivity extends CxActivity implements View.OnClickListener{
	protected static final String TAG = AppWidget4SettingsActivity.class.getSimpleName();
	
	protected String choosenLangSlugForClient;

	/**
	 * Starts at 0, which equals INVALID_APPWIDGET_ID; an intent without a data URI leaves it
	 * there, and onResume then closes the screen.
	 */
	private int widgetId = 0;
	private String cityId;
	
	private String cityName;

	private TextView titleView;
	private LinearLayout cityLayout;
	private LinearLayout currencyLayout;
	private LinearLayout langLayout;
	private TextView cityLabelText;
	private TextView cityText;
	private TextView currencyLabelText;
	private TextView currencyText;
	
	private TextView langLabelText;
	private TextView langText;

	/**
	 * Null until onResume loads the saved selection; setCurrencies edits this list in place.
	 */
	private List<Currency> currencies;
	private Country country;
	private Language language;
	private FragmentManager fragmentManager;
	private SettingsCurrenciesFragment currenciesFragment;
	private SettingsCitiesFragment citiesFragment;
	private SettingsFrequencyFragment frequencyFragment;
	private SettingsLanguageFragment languageFragment;
	private LinearLayout freqLayout;
	private TextView freqLabelText;
	private TextView freqText;
	private int frequency;
	/**
	 * Set by every setter except setCountry, and by setCityId only for a non-null id; the Confirm
	 * button saves only when it is true.
	 */
	private boolean changed;
	private LinearLayout scrollLayout;
	private Button cancelBtn;
	private Button confirmBtn;

	/**
	 * Passed to every editing fragment; the setup wizard passes WIDGET_MASTER instead.
	 */
	private SettingsMode mode = SettingsMode.WIDGET_SETTINGS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_settings_main);

		App.addActivity(this);

		fragmentManager = getSupportFragmentManager();
		
		titleView = (TextView) findViewById(R.id.widget_title);
		titleView.setTypeface(AppResources.typeFaceRobotoRegular);
		
		cityLayout = (LinearLayout) findViewById(R.id.city_layout);
		cityLayout.setOnClickListener(this);
		
		currencyLayout = (LinearLayout) findViewById(R.id.currency_layout);
		currencyLayout.setOnClickListener(this);
		
		langLayout = (LinearLayout) findViewById(R.id.lang_layout);
		langLayout.setOnClickListener(this);
		
		freqLayout = (LinearLayout) findViewById(R.id.freq_layout);
		freqLayout.setOnClickListener(this);
		
		scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
		scrollLayout.setVisibility(TextView.GONE);
				
		// Each row layout holds its own textLabel and textValue children, so the lookups go
		// through the row view to get that row's pair rather than the first match in the activity.
		cityLabelText = (TextView) cityLayout.findViewById(R.id.textLabel);
		cityLabelText.setTypeface(AppResources.typeFaceRobotoBold);
		cityText = (TextView) cityLayout.findViewById(R.id.textValue);
		cityText.setTypeface(AppResources.typeFaceRobotoRegular);

		currencyLabelText = (TextView) currencyLayout.findViewById(R.id.textLabel);
		currencyLabelText.setTypeface(AppResources.typeFaceRobotoBold);
		currencyText = (TextView) currencyLayout.findViewById(R.id.textValue);
		currencyText.setTypeface(AppResources.typeFaceRobotoRegular);
		
		langLabelText = (TextView) langLayout.findViewById(R.id.textLabel);
		langLabelText.setTypeface(AppResources.typeFaceRobotoBold);
		langText = (TextView) langLayout.findViewById(R.id.textValue);
		langText.setTypeface(AppResources.typeFaceRobotoRegular);
		
		freqLabelText = (TextView) freqLayout.findViewById(R.id.textLabel);
		freqLabelText.setTypeface(AppResources.typeFaceRobotoBold);
		freqText = (TextView) freqLayout.findViewById(R.id.textValue);
		freqText.setTypeface(AppResources.typeFaceRobotoRegular);

		confirmBtn = (Button) findViewById(R.id.btnConfirm);
		confirmBtn.setTypeface(AppResources.typeFaceRobotoRegular);
		confirmBtn.setOnClickListener(this);

		cancelBtn = (Button) findViewById(R.id.btnCancel);
		cancelBtn.setTypeface(AppResources.typeFaceRobotoRegular);
		cancelBtn.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		GoogleAnalyticsHelper.sendView(this, "/widget_4_settings");

		Loger.i(TAG, "onResume");

		Uri uri = this.getIntent().getData();
		
		if (uri != null) {
			Loger.i(TAG, "uri != null," + uri.getPath());
			// parseInt throws NumberFormatException if the parameter is missing or not a number,
			// and nothing here catches it.
			widgetId = Integer.parseInt(uri.getQueryParameter("widget_id"));
		}
		Loger.i(TAG, "@@@ WIDGET ID: " + widgetId);
        // This check runs on every resume; if a later intent has no URI, the id read earlier is
        // kept.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
        }
		// All fields are re-read from preferences on each resume, so values picked but not yet
		// confirmed are replaced by the saved ones when the activity returns from the background.
		String lang = null;
		lang = UserPrefferences.getWidgetLanguage(this, this.widgetId);
		if (lang != null)
			language = Language.getLanguage(lang);
		
		cityId = UserPrefferences.getWidgetCityId(this, widgetId);
		cityName = UserPrefferences.getWidgetCityName(this, widgetId);
		
		frequency = UserPrefferences.getWidgetUpdateFrequency(this, widgetId);
		
		country = UserPrefferences.getWidgetCountry(this, this.widgetId);
		
		// Currencies.getCheckedCurrencires turns the saved currencies into Currency objects, and
		// getSelectedItems derives the string list that the completeness check expects.
		currencies = Currencies.getCheckedCurrencires(UserPrefferences.getWidgetCurrenciesFromPrefs(this, this.widgetId));
		List<String> displayCurrencies = Currencies.getSelectedItems(currencies);
		
		// When the saved set is incomplete, the setup wizard takes over under the same id, passed
		// as the "widget_id" extra that the wizard checks after the standard one.
		if (!CxrateAppWidgetProvider.hasWidgetSettings(this, 
				widgetId, 
				language, 
				country, 
				cityName, 
				cityId, 
				displayCurrencies, 
				frequency)) {
			Intent in = new Intent(this, AppWidget4InstallMasterActivity.class);
			in.putExtra("widget_id", widgetId);
			startActivity(in);
			
			Loger.i(TAG, "@@@ WIDGET MASTER OPENING: " + widgetId);
			finish();
		} else {
			setUiTextAccordingLocale();
		}
	}

	/**
	 * Every label and value text comes from string resources for the current language, not from
	 * the selected values, so this single call relabels the whole screen after a language change.
	 */
	public void setUiTextAccordingLocale() {
		titleView.setText(AppResources.getString(language, R.string.settings_title));
        cityLabelText.setText(Utils.fromHtml(AppResources.getString(language, R.string.city_label)));
        cityText.setText(Utils.fromHtml(AppResources.getString(language, R.string.widget_city)));
        currencyLabelText.setText(Utils.fromHtml(AppResources.getString(language, R.string.display_currencies)));
        currencyText.setText(Utils.fromHtml(AppResources.getString(language, R.string.currencies_label)));
        langLabelText.setText(Utils.fromHtml(AppResources.getString(language, R.string.lang_label)));
        langText.setText(Utils.fromHtml(AppResources.getString(language, R.string.settings_language)));
        freqLabelText.setText(Utils.fromHtml(AppResources.getString(language, R.string.freq_label)));
        freqText.setText(Utils.fromHtml(AppResources.getString(language, R.string.frequency)));
        confirmBtn.setText(Utils.fromHtml(AppResources.getString(language, R.string.btn_save)));
        cancelBtn.setText(Utils.fromHtml(AppResources.getString(language, R.string.btn_cancel)));
	}
	
	/**
	 * Edits the list loaded in onResume in place, so it must not run before that.
	 */
	public void setCurrencies(List<Currency> currs) {
		currencies.clear();
		currencies.addAll(currs);
		changed = true;
	}
	
	/**
	 * A null id keeps the old city and, because updateCityName ignores null, leaves changed
	 * untouched.
	 */
	public void setCityId(String cityId){
		if (cityId != null)
			this.cityId = cityId;
		updateCityName(cityId);
	}

	/**
	 * The city is looked up in the current language, and changed is raised only when a lookup
	 * happens.
	 */
	private void updateCityName(String cityId) {
		if (cityId != null) {
    		changed = true;
    		cityName = DataBaseAdapter.getInstance().getCityById(cityId, language).getName();
    	}
	}
	
	/**
	 * The city name depends on the language, so it is looked up again before the labels are
	 * redrawn.
	 */
	public void setLanguage(Language language) {
		this.language = language;
		changed = true;
		
		updateCityName(cityId);
		setUiTextAccordingLocale();
	}
	
	public void setFrequency(int frequency) {
		this.frequency = frequency;
		changed = true;
	}
	
	/**
	 * Does not set changed, and country is not among the values Confirm saves.
	 */
	public void setCountry(Country country) {
		this.country = country;
	}
	
	/**
	 * Adds the fragment to the settings container without hiding anything and without a back stack
	 * entry; onKeyDown removes it again.
	 */
	public void openCurrencySettings(){
        FragmentTransaction ft = fragmentManager.beginTransaction();

        currenciesFragment = new SettingsCurrenciesFragment();
        currenciesFragment.setParams(language, mode, currencies);
        ft.add(R.id.settings_container, currenciesFragment, SettingsCurrenciesFragment.TAG);
        ft.commitAllowingStateLoss();
    }
	
	public void openFrequencySettings(){
        FragmentTransaction ft = fragmentManager.beginTransaction();

        frequencyFragment = new SettingsFrequencyFragment();
        frequencyFragment.setParams(language, frequency, mode);
        ft.add(R.id.settings_container, frequencyFragment, SettingsFrequencyFragment.TAG);
        ft.commitAllowingStateLoss();
    }
	
	public void openCitiesSettings() {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        citiesFragment = new SettingsCitiesFragment();
        citiesFragment.setParams(cityId, country, language, mode);
        ft.add(R.id.settings_container, citiesFragment, SettingsCitiesFragment.TAG);
        ft.commitAllowingStateLoss();
    }

	/**
	 * Each tap is tested against all rows and buttons in turn; since the view ids differ, at most
	 * one branch matches.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == cityLayout.getId()) {
			openCitiesSettings();
		}
		if (v.getId() == currencyLayout.getId()) {
			openCurrencySettings();
		}
		if (v.getId() == langLayout.getId()) {
        	FragmentTransaction ft = fragmentManager.beginTransaction();
        	languageFragment = new SettingsLanguageFragment();
        	languageFragment.setParams(language, mode);
            ft.add(R.id.settings_container, languageFragment, SettingsLanguageFragment.TAG);
            ft.commitAllowingStateLoss();
		}
		if (v.getId() == freqLayout.getId()) {
			openFrequencySettings();
		}
		if (v.getId() == cancelBtn.getId()) {
			finish();
		}
		if (v.getId() == confirmBtn.getId()) {
			// Unchanged settings are not rewritten; the screen closes either way.
			if (changed) {
				CxrateAppWidgetProvider.finishSettings(this, widgetId, language, cityId, cityName, currencies, frequency);
			}
			finish();
		}
	}
	
	@Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The fragments are not on a back stack, so without this the back key would close the
        // whole screen. Instead, the first visible fragment, checked in this order, is removed and
        // the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // back button
        	if (currenciesFragment != null && currenciesFragment.isVisible()) {
	            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	            transaction.remove(currenciesFragment).commit();
	            return true;
	        } else if (citiesFragment != null && citiesFragment.isVisible()) {
	            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	            transaction.remove(citiesFragment).commit();
	            return true;
	        } else if (languageFragment != null && languageFragment.isVisible()) {
	            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	            transaction.remove(languageFragment).commit();
	            return true;
	        } else if (frequencyFragment != null && frequencyFragment.isVisible()) {
	            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	            transaction.remove(frequencyFragment).commit();
	            return true;
	        }
        }

        // Back with no editing fragment visible, or any other key, gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * No extra work on pause: edits stay in fields until Confirm saves them.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
