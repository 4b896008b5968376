/*
 * Edits the stored configuration of a widget that is already placed, through a list screen with
 * one row per setting. On resume, it reads the widget id from the "widget_id" query parameter of
 * the intent URI and loads every saved value for that id from UserPrefferences. If the provider
 * reports no settings for that id, the flow is handed to AppWidget1InstallMasterActivity.
 * Otherwise the labels are shown in the widget's language. Tapping a row adds a settings fragment
 * over the list, and the public setters record the chosen value and mark the state as changed. OK
 * saves through the provider only when something changed. Pausing reloads the widget when changed
 * is set and then closes the activity.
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
import com.quavavel.cxrate.fragments.settings.SettingsSkinsFragment;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;

import java.util.List;

/**
 * The activity for changing the settings of an already installed widget.
 */
public class AppWidget1SettingsActivity extends CxActivity implements View.OnClickListener {

	protected static final String TAG = AppWidget1SettingsActivity.class.getSimpleName();
	
	private FragmentManager fragmentManager;
	
	private SettingsCurrenciesFragment currenciesFragment;
	private SettingsLanguageFragment languageFragment;
	private SettingsCitiesFragment citiesFragment;
	private SettingsFrequencyFragment frequencyFragment;
	private SettingsSkinsFragment skinsFragment;
	
	/** The ID of the widget we are offering settings for. */
	private int widgetId = 0;
	private String cityId;
	private String cityName;
	private Language language;
	private Country country;
	/**
	 * Stays null until onResume loads the saved selection, so setCurrencies and the currency row
	 * rely on onResume having run.
	 */
	private List<Currency> currencies;
	private int frequency;
	private static final List<AppWidgetSkin_1x4> widgetSkins = CxrateAppWidgetProvider_1.skinList;
	private AppWidgetSkin_1x4 widgetSkin;
	/**
	 * The settings mode is passed to every fragment this screen opens, as opposed to the wizard
	 * mode used at install time.
	 */
	private SettingsMode mode = SettingsMode.WIDGET_SETTINGS; // we show settings fragments 
	
	private TextView titleView;

	private TextView citiesLabel;
	private TextView citiesValue;
	private TextView currenciesLabel;
	private TextView currenciesValue;
	private TextView languageLabel;
	private TextView languageValue;
	private TextView frequencyLabel;
	private TextView frequencyValue;
	private TextView skinLabel;
	private TextView skinValue;
	
	private LinearLayout citiesRow;
	private LinearLayout currenciesRow;
	private LinearLayout languageRow;
	private LinearLayout frequencyRow;
	private LinearLayout skinRow;
	
	private Button okButton;
	private Button cancelButton;
	
	/**
	 * Set by every value setter except setCountry, cleared by Cancel, and read by the OK handler
	 * and onPause to decide whether to save or reload.
	 */
	private boolean changed = false;
	protected String choosenLangSlugForClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.app_widget_1_settings_layout);
		App.addActivity(this);
		
		fragmentManager = getSupportFragmentManager();
		
		titleView = (TextView) findViewById(R.id.tv_app_widget_1_settings_title);
		titleView.setTypeface(AppResources.typeFaceRobotoRegular);
		
		citiesRow = (LinearLayout) findViewById(R.id.ll_app_widget_1_settings_cities);
		citiesRow.setOnClickListener(this);
		currenciesRow = (LinearLayout) findViewById(R.id.ll_app_widget_1_settings_curencies);
		currenciesRow.setOnClickListener(this);
		languageRow = (LinearLayout) findViewById(R.id.ll_app_widget_1_settings_langauges);
		languageRow.setOnClickListener(this);
		frequencyRow = (LinearLayout) findViewById(R.id.ll_app_widget_1_settings_frequency);
		frequencyRow.setOnClickListener(this);
		skinRow = (LinearLayout) findViewById(R.id.ll_app_widget_1_settings_skin);
		skinRow.setOnClickListener(this);
		
		// All rows reuse the same child ids for label and value, so each lookup is scoped to its
		// row view rather than to the whole activity.
		citiesLabel = (TextView) citiesRow.findViewById(R.id.tv_one_row_list_item_label);
		citiesLabel.setTypeface(AppResources.typeFaceRobotoBold);
		citiesValue = (TextView) citiesRow.findViewById(R.id.tv_one_row_list_item_value);
		citiesValue.setTypeface(AppResources.typeFaceRobotoRegular);
		currenciesLabel = (TextView) currenciesRow.findViewById(R.id.tv_one_row_list_item_label);
		currenciesLabel.setTypeface(AppResources.typeFaceRobotoBold);
		currenciesValue = (TextView) currenciesRow.findViewById(R.id.tv_one_row_list_item_value);
		currenciesValue.setTypeface(AppResources.typeFaceRobotoRegular);
		languageLabel = (TextView) languageRow.findViewById(R.id.tv_one_row_list_item_label);
		languageLabel.setTypeface(AppResources.typeFaceRobotoBold);
		languageValue = (TextView) languageRow.findViewById(R.id.tv_one_row_list_item_value);
		languageValue.setTypeface(AppResources.typeFaceRobotoRegular);
		skinLabel = (TextView) skinRow.findViewById(R.id.tv_one_row_list_item_label);
		skinLabel.setTypeface(AppResources.typeFaceRobotoBold);
		skinValue = (TextView) skinRow.findViewById(R.id.tv_one_row_list_item_value);
		skinValue.setTypeface(AppResources.typeFaceRobotoRegular);
		frequencyLabel = (TextView) frequencyRow.findViewById(R.id.tv_one_row_list_item_label);
		frequencyLabel.setTypeface(AppResources.typeFaceRobotoBold);
		frequencyValue = (TextView) frequencyRow.findViewById(R.id.tv_one_row_list_item_value);
		frequencyValue.setTypeface(AppResources.typeFaceRobotoRegular);
		
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setTypeface(AppResources.typeFaceRobotoRegular);
		okButton.setOnClickListener(this);
		
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setTypeface(AppResources.typeFaceRobotoRegular);
		cancelButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsHelper.sendView(this, "/widget_1_settings");
		Loger.i(TAG, "onResume");

		/** The widget id is passed to us in the intent data */
		Uri data = getIntent().getData();

		if (data != null) {
			Loger.i(TAG, "extras != null" + data.getPath());
			// The id is read only when the intent carries a URI. Without one, the field keeps its
			// previous value, which on a first resume is 0.
			widgetId = Integer.parseInt(data.getQueryParameter("widget_id"));
		}

		Loger.i(TAG, "@@@ WIDGET ID: " + widgetId);

		// AppWidgetManager.INVALID_APPWIDGET_ID is 0, so an intent without a URI on first resume
		// ends the activity here.
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}
		
		 // load the widget's saved settings
        String widgetLanguage = UserPrefferences.getWidgetLanguage(this, widgetId);
        // Language is overwritten only when one is saved. Otherwise it keeps any earlier value,
        // and on a first resume that value is null.
        if(widgetLanguage != null){
        	this.language = Language.getLanguage(widgetLanguage);
        }
    	this.country = UserPrefferences.getWidgetCountry(this, widgetId);
    	this.cityId = UserPrefferences.getWidgetCityId(this, widgetId);
    	this.cityName = UserPrefferences.getWidgetCityName(this, widgetId);
    	this.frequency = UserPrefferences.getWidgetUpdateFrequency(this, widgetId);
    	// The saved currency preference is turned into Currency objects, and their selected names
    	// are extracted again a few lines below for the settings check.
    	this.currencies = Currencies.getCheckedCurrencires(UserPrefferences.getWidgetCurrenciesFromPrefs(this, widgetId));
    	String widgetSkinName = UserPrefferences.getWidgetSkin(this, widgetId);
    	// If the saved skin name can't be resolved by valueOf, for example because it is missing,
    	// the exception is swallowed and the default skin is used.
    	try{
    		this.widgetSkin = AppWidgetSkin_1x4.valueOf(widgetSkinName);
    	}catch(Exception e){
    		this.widgetSkin = AppWidgetSkin_1x4.getDefault();
    	}
    	List<String> choosenCurrenciesNames = Currencies.getSelectedItems(currencies);
    	// All loaded values go to the provider, which decides whether this widget has a usable
    	// configuration.
    	boolean hasWidgetSettings = CxrateAppWidgetProvider_1.hasWidgetSettings(this, widgetId, language, country, cityName, cityId, choosenCurrenciesNames, frequency, widgetSkin);
    	if(!hasWidgetSettings){
    		Intent installWidgetIntent = new Intent(this, AppWidget1InstallMasterActivity.class);
    		// The id goes under "widget_id", which the install activity reads when the standard
    		// widget-manager extra is absent.
    		installWidgetIntent.putExtra("widget_id", widgetId);
    		startActivity(installWidgetIntent);
    		Loger.i(TAG, "@@@ WIDGET MASTER OPENING: " + widgetId);
    		// Finishing right after starting the wizard means back from the wizard does not return
    		// to this screen.
    		finish();
    	}else{
    		setUiTextAccordingLocale();
    	}
		
	}

	/**
	 * The value rows show fixed summary strings rather than the chosen values. Only the language
	 * drives the text, which is why setLanguage calls this again.
	 */
	public void setUiTextAccordingLocale() {
		// top button
		titleView.setText(AppResources.getString(language, R.string.settings_title));
		//cities
		citiesLabel.setText(Utils.fromHtml(AppResources.getString(language, R.string.settings_cities)));
		citiesValue.setText(Utils.fromHtml(AppResources.getString(language, R.string.settings_no_cities_selected)));
		//currencies
		currenciesLabel.setText(Utils.fromHtml(AppResources.getString(language, R.string.settings_currencies)));
		currenciesValue.setText(Utils.fromHtml(AppResources.getString(language, R.string.settings_currencies_summary_empty)));
		//language
		languageLabel.setText(Utils.fromHtml(AppResources.getString(language, R.string.settings_language)));
		languageValue.setText(Utils.fromHtml(AppResources.getString(language, R.string.settings_language_summary)));
		//frequency
		frequencyLabel.setText(Utils.fromHtml(AppResources.getString(language, R.string.settings_update_frequency)));
		frequencyValue.setText(Utils.fromHtml(AppResources.getString(language, R.string.settings_update_frequency_summary)));
		//skin
		skinLabel.setText(Utils.fromHtml(AppResources.getString(language, R.string.settings_skin)));
		skinValue.setText(Utils.fromHtml(AppResources.getString(language, R.string.settings_skin_summary)));
		// buttons
		okButton.setText(Utils.fromHtml(AppResources.getString(language, R.string.yes)));
		cancelButton.setText(Utils.fromHtml(AppResources.getString(language, R.string.no)));
	}
	
	public void setCurrencies(List<Currency> currencies) {
		this.currencies.clear();
		this.currencies.addAll(currencies);
		// Any call marks the settings as changed, even if the new list equals the old one.
		changed = true;
	}

	/**
	 * A null id keeps the current city, and updateCityName then does nothing, so changed stays
	 * untouched.
	 */
	public void setCityId(String cityId) {
		if(cityId != null){
			this.cityId = cityId;
		}
		updateCityName(cityId);
	}

	/**
	 * The name is resolved in the current language, so the stored name follows whichever language
	 * was set last.
	 */
	private void updateCityName(String cityId) {
		if(cityId != null){
			changed = true;
			this.cityName = DataBaseAdapter.getInstance().getCityById(cityId, language).getName();
		}
	}

	public void setLanguage(Language language) {
		// The language is stored first so that the relabelled UI and the refreshed city name below
		// both use the new language.
		this.language = language;
		setUiTextAccordingLocale();
		changed = true;
		updateCityName(cityId);
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
		changed = true;
	}
	
	public void setWidgetSkin(AppWidgetSkin_1x4 skin) {
		this.widgetSkin = skin;
		changed = true;
	}
	
	/**
	 * The country is only stored. It does not set changed, so a country change alone neither
	 * triggers a save on OK nor a reload on pause.
	 */
	public void setCountry(Country country) {
		this.country = country;
	}

	public void openCurrencySettings() {
		// Nothing is hidden here. The fragment is added on top of the list and goes away through
		// the back key handling in onKeyDown.
		FragmentTransaction tomCurrencySettings = fragmentManager.beginTransaction();
		currenciesFragment = new SettingsCurrenciesFragment();
		currenciesFragment.setParams(language, mode, currencies);
		tomCurrencySettings.add(R.id.settings_wrap, currenciesFragment, SettingsCurrenciesFragment.TAG).commitAllowingStateLoss();
	}

	public void openCitiesSettings() {
		FragmentTransaction tomCurrencySettings = fragmentManager.beginTransaction();
		citiesFragment = new SettingsCitiesFragment();
		citiesFragment.setParams(cityId, country, language, mode);
		tomCurrencySettings.add(R.id.settings_wrap, citiesFragment, SettingsCitiesFragment.TAG).commitAllowingStateLoss();
	}

	public void openFrequencySettings() {
		FragmentTransaction tomCurrencySettings = fragmentManager.beginTransaction();
		frequencyFragment = new SettingsFrequencyFragment();
		frequencyFragment.setParams(language, frequency, mode);
		tomCurrencySettings.add(R.id.settings_wrap, frequencyFragment, SettingsFrequencyFragment.TAG).commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		
		// The checks are separate ifs on the clicked view id, so one click opens at most the row
		// that matches it.
		if(v.getId() == citiesRow.getId()){
			openCitiesSettings();
		}
		
		if(v.getId() == currenciesRow.getId()){
			openCurrencySettings();
		}
		
		if(v.getId() == languageRow.getId()){
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			this.languageFragment = new SettingsLanguageFragment();
			languageFragment.setParams(this.language, mode);
			transaction.add(R.id.settings_wrap, languageFragment, SettingsLanguageFragment.TAG).commitAllowingStateLoss();
		}
		
		if(v.getId() == frequencyRow.getId()){
			openFrequencySettings();
		}
		
		if(v.getId() == skinRow.getId()){
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			this.skinsFragment = new SettingsSkinsFragment();
			skinsFragment.setParams(cityName, widgetSkins, widgetSkin, language, mode);
			 transaction.add(R.id.settings_wrap, skinsFragment, SettingsLanguageFragment.TAG).commitAllowingStateLoss();
		}
		
		
		if(v.getId() == cancelButton.getId()){
			// Clearing the flag before finish keeps onPause, which follows finish, from reloading
			// the widget.
			changed = false;
			finish();
		}
		
		if(v.getId() == okButton.getId()){
			// OK with no changes just closes. With changes, the values are saved here, and onPause
			// then still sees changed and reloads the widget as well.
			if(changed){
				CxrateAppWidgetProvider_1.finishSettings(this, widgetId, language, cityId, cityName, currencies, frequency, widgetSkin);
			}
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
				
		// back closes the open settings fragment, if any
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first visible fragment in this order is removed per back press. When none
			// is visible, normal back handling closes the activity.
			if( currenciesFragment != null && currenciesFragment.isVisible()){
				getSupportFragmentManager().beginTransaction().remove(currenciesFragment).commit();
			}else if(citiesFragment != null  && citiesFragment.isVisible()){
				getSupportFragmentManager().beginTransaction().remove(citiesFragment).commit();
			}else if(languageFragment != null  && languageFragment.isVisible()){
				getSupportFragmentManager().beginTransaction().remove(languageFragment).commit();
			}else if(frequencyFragment != null  && frequencyFragment.isVisible()){
				getSupportFragmentManager().beginTransaction().remove(frequencyFragment).commit();
			}else if(skinsFragment != null  && skinsFragment.isVisible()){
				getSupportFragmentManager().beginTransaction().remove(skinsFragment).commit();
			}else{
				result = super.onKeyDown(keyCode, event);
			}
		}else{
			// Keys other than back keep their default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause while changed is set, including the pause that follows OK or any
		// other departure from the screen.
		if(changed){
			CxrateAppWidgetProvider_1.reloadWidget(this, widgetId, frequency);
		}
		// Any pause closes this screen, so returning to it always goes through onCreate and a
		// fresh load in onResume.
		finish();
	}
	}
