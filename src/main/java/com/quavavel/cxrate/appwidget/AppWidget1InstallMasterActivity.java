/*
 * Runs a step-by-step setup wizard when a widget is added, and hands the finished configuration to
 * the widget provider. On resume, it resolves the widget id from the intent extras. If the
 * settings container is still empty, it opens the language step. From there openNextFragment and
 * openPreviousFragment move along the chain language, currencies, cities, frequency, skins. Each
 * move hides the current fragment and adds a fresh one that receives the values recorded so far.
 * The public setters store the user's choices in the fields, and those fields are the state every
 * step reads. Leaving the skins step forward passes everything to
 * CxrateAppWidgetProvider_1.finishSettings.
 */
package com.quavavel.cxrate.appwidget;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The activity to be displayed to the user when adding the widget.
 */
public class AppWidget1InstallMasterActivity extends CxActivity {

	protected static final String TAG = AppWidget1InstallMasterActivity.class.getSimpleName();
	
	private FragmentManager fragmentManager;
	
	private SettingsCurrenciesFragment currenciesFragment;
	private SettingsLanguageFragment languageFragment;
	private SettingsCitiesFragment citiesFragment;
	private SettingsFrequencyFragment frequencyFragment;
	private SettingsSkinsFragment skinsFragment;
	
	/** We will be returned by the widget manager service the ID of the widget
	 * we are offering settings for. */
	private int widgetId = 0;
	private String cityId;
	private String cityName;
	private Language language = null;
	private Country country = null;
	/**
	 * This list instance is never replaced. setCurrencies clears and refills it, so the list
	 * already handed to a currencies fragment sees the new content.
	 */
	private List<Currency> currencies = new ArrayList<Currency>();
	/**
	 * -1 means "not chosen yet". openFrequencySettings swaps it for
	 * AppConfig.WIDGET_UPDATE_FREQUENCY_DEFAULT before showing the step.
	 */
	private int frequency = -1;
	/**
	 * The same static skin list is shared with the provider and passed unchanged to the skins
	 * step.
	 */
	private static final List<AppWidgetSkin_1x4> widgetSkins = CxrateAppWidgetProvider_1.skinList;
	private AppWidgetSkin_1x4 widgetSkin;
	/**
	 * The wizard mode is passed to every settings fragment so they can tell they run inside the
	 * install flow.
	 */
	private SettingsMode mode = SettingsMode.WIDGET_MASTER; // we show master fragments 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Loger.i(TAG, "onCreate");
		
		/** No widget will be returned, if user cancels */
		setResult(RESULT_CANCELED);

		setContentView(R.layout.app_widget_1_install_layout);
		
		// Cached here because onResume and beginTransactionHiding use it, and both run only after
		// onCreate.
		fragmentManager = getSupportFragmentManager();
		
	}
	
	public void setCurrencies(List<Currency> currencies) {
		this.currencies.clear();
		this.currencies.addAll(currencies);
	}

	/**
	 * The city name is looked up in the currently stored language. Because the wizard asks for
	 * language before city, that language is normally set by the time this runs.
	 */
	public void setCityId(String cityId, Country country) {
		this.country = country;
		this.cityId = cityId; 
		if(cityId != null & country != null){
			this.cityName = DataBaseAdapter.getInstance().getCityById(cityId, language).getName();
		}
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	
	public void setWidgetSkin(AppWidgetSkin_1x4 skin) {
		this.widgetSkin = skin;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsHelper.sendView(this, "/widget_1_master");
		
		Loger.i(TAG, "onResume");

		/** The widget id comes either from the widget manager or from the settings screen. */
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Loger.i(TAG, "extras != null");
			// The standard widget-manager key is tried first. If it is absent, the "widget_id"
			// extra is read instead, which is the key AppWidget1SettingsActivity uses when it
			// redirects here.
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			Loger.i(TAG, "mAppWidgetId 1:" + widgetId);
			if(widgetId == AppWidgetManager.INVALID_APPWIDGET_ID){
				widgetId = extras.getInt("widget_id", AppWidgetManager.INVALID_APPWIDGET_ID);
				Loger.i(TAG, "mAppWidgetId 2:" + widgetId);
			}
		}
		Loger.i(TAG, "mAppWidgetId:" + widgetId);

		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			// Finishing here keeps the RESULT_CANCELED set in onCreate, so the host gets no
			// widget.
			finish();
			return;
		}

		/** The widget settings screen for the master fragment. */
		if (fragmentManager.findFragmentById(R.id.settings_wrap) == null) {
			// Runs only when no fragment occupies the container, so a later resume keeps the step
			// the user is on instead of restarting the wizard.
			fillScreen();
		}
	}

	public void openCurrencySettings(Fragment currentFragment) {
		// An empty list means nothing was chosen yet, so the step starts with the full list from
		// Currencies.getCurrencies.
		if(currencies.isEmpty()){
			currencies.addAll(Currencies.getCurrencies());
		}
		FragmentTransaction transaction = beginTransactionHiding(currentFragment, mode);
		currenciesFragment = new SettingsCurrenciesFragment();
		currenciesFragment.setParams(language, mode, currencies);
		// commitAllowingStateLoss lets the step open even after the activity state was saved, at
		// the cost of the transaction possibly being lost on recreation.
		transaction.add(R.id.settings_wrap, currenciesFragment, SettingsCurrenciesFragment.TAG).commitAllowingStateLoss();
	}

	public void openLanguageSettings(Fragment currentFragment) {		
		// Language falls back in two stages: first the language saved for this widget id, then the
		// app-wide language.
		if (language == null) {
			String widgetLanguage = UserPrefferences.getWidgetLanguage(this, widgetId);
			if(widgetLanguage != null){
				language = Language.getLanguage(widgetLanguage);
			}else{
				language = UserPrefferences.getLanguage();	
			}
			 
		}
		FragmentTransaction transaction = beginTransactionHiding(currentFragment, mode);
		languageFragment = new SettingsLanguageFragment();
		languageFragment.setParams(language, mode);
		transaction.add(R.id.settings_wrap, languageFragment,SettingsLanguageFragment.TAG).commitAllowingStateLoss();
	}

	public void openCitiesSettings(Fragment currentFragment) {
		// With no city picked, the app-wide city id is offered as the starting choice.
		if (cityId == null) {
			cityId = UserPrefferences.getCityId();
		}
		FragmentTransaction transaction = beginTransactionHiding(currentFragment, mode);
		citiesFragment = new SettingsCitiesFragment();
		citiesFragment.setParams(cityId, country, language, mode);
		transaction.add(R.id.settings_wrap, citiesFragment, SettingsCitiesFragment.TAG).commitAllowingStateLoss();
	}

	public void openFrequencySettings(Fragment currentFragment) {
		if (frequency == -1) {
			frequency = AppConfig.WIDGET_UPDATE_FREQUENCY_DEFAULT;
		}
		FragmentTransaction transaction = beginTransactionHiding(currentFragment, mode);
		frequencyFragment = new SettingsFrequencyFragment();
		frequencyFragment.setParams(language, frequency, mode);
		transaction.add(R.id.settings_wrap, frequencyFragment,SettingsFrequencyFragment.TAG).commitAllowingStateLoss();
	}

	/**
	 * Hidden fragments stay added to the manager, so moving back and forth stacks new instances
	 * over hidden old ones. The mode argument only feeds the log line. The caller adds the next
	 * fragment and commits.
	 */
	private FragmentTransaction beginTransactionHiding(Fragment currentFragment, SettingsMode mode) {
		Loger.i(TAG, "openCurrencySettings:" + mode);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		return transaction;
	}
	
	/**
	 * If a language is already saved for this widget, it is loaded here. openLanguageSettings then
	 * skips its own lookup because language is no longer null.
	 */
	protected void fillScreen() {
		String widgetLanguage = UserPrefferences.getWidgetLanguage(this, widgetId);
		if(widgetLanguage != null){
			language = Language.getLanguage(widgetLanguage);
		}
		// null means there is no current fragment to hide on the first step.
		openLanguageSettings(null);
	}

	/**
	 * Each branch tests the type of the step being left. For example, leaving a
	 * SettingsCitiesFragment runs openFrequencySettings, which fills in the default frequency if
	 * needed.
	 */
	public void openNextFragment(Fragment currentFragment) {
		if (currentFragment instanceof SettingsLanguageFragment) {
			openCurrencySettings(currentFragment);
		}
		if (currentFragment instanceof SettingsCurrenciesFragment) {
			openCitiesSettings(currentFragment);
		}
		if (currentFragment instanceof SettingsCitiesFragment) {
			openFrequencySettings(currentFragment);
		}
		if (currentFragment instanceof SettingsFrequencyFragment) {
			// The skins step needs a preselected skin, so AppWidgetSkin_1x4.getDefault() is used
			// when none was chosen.
			if(widgetSkin == null){
				widgetSkin = AppWidgetSkin_1x4.getDefault();
			}
			FragmentTransaction transaction = beginTransactionHiding(currentFragment, mode);
			skinsFragment = new SettingsSkinsFragment();
			skinsFragment.setParams(cityName, widgetSkins, widgetSkin, language, mode);
			transaction.add(R.id.settings_wrap, skinsFragment, SettingsSkinsFragment.TAG).commitAllowingStateLoss();
		}
		if (currentFragment instanceof SettingsSkinsFragment) {
			// The last forward move delivers every collected value. cityName is whatever setCityId
			// last resolved.
			CxrateAppWidgetProvider_1.finishSettings(this, widgetId, language, cityId,
					cityName, currencies, frequency, widgetSkin);
		}
	}

	/**
	 * Walks the same chain in reverse. The language step has no branch because it is the first
	 * step.
	 */
	public void openPreviousFragment(Fragment currentFragment) {
		if (currentFragment instanceof SettingsCurrenciesFragment) {
			openLanguageSettings(currentFragment);
		}
		if (currentFragment instanceof SettingsCitiesFragment) {
			openCurrencySettings(currentFragment);
		}
		if (currentFragment instanceof SettingsFrequencyFragment) {
			openCitiesSettings(currentFragment);
		}
		if (currentFragment instanceof SettingsSkinsFragment) {
			openFrequencySettings(currentFragment);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	}
