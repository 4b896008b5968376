/*
 * Walks the user through a four-step setup for a newly placed app widget: language, then
 * currencies, then city, then update frequency, each shown as a fragment in one container. Public
 * setters store choices in fields that later steps and the final save read. openNextFragment and
 * openPreviousFragment move between steps, and each move hides the fragment being left and adds a
 * fresh one for the target step. Leaving the frequency step passes the collected values to
 * CxrateAppWidgetProvider.finishSettings. onResume must read the widget id before any step opens,
 * because the language lookup and the final save are keyed on it.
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
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class AppWidget4InstallMasterActivity extends CxActivity {
    protected static final String TAG = AppWidget4InstallMasterActivity.class.getSimpleName();

    /**
     * Stays 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID, until onResume reads it from
     * the launching intent.
     */
    private int mAppWidgetId = 0;

    private FragmentManager fragmentManager;


    /**
     * Null until resolved; openLanguageSettings fills it from the widget's saved language or,
     * failing that, the global one.
     */
    private Language language = null;

    private SettingsLanguageFragment languageFragment;
    private SettingsCitiesFragment citiesFragment;
    private SettingsCurrenciesFragment currenciesFragment;
    private SettingsFrequencyFragment frequencyFragment;

    /**
     * Owned by this activity: setCurrencies copies into it, and the same list object goes to the
     * currencies fragment and to finishSettings.
     */
    private List<Currency> currencies = new ArrayList<Currency>();
    private Country country;
    private String cityId;

    private String cityName;

    /**
     * -1 means no frequency has been chosen yet; openFrequencySettings replaces it with the
     * default.
     */
    private int frequency = -1;

    private SettingsMode mode = SettingsMode.WIDGET_MASTER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Loger.i(TAG, "onCreate");

        // The default result is cancelled, so a wizard closed early tells the widget host that
        // configuration did not complete.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.widget_settings_master_main);

        fragmentManager = getSupportFragmentManager();
    }

    public void setCurrencies(List<Currency> currs) {
        currencies.clear();
        currencies.addAll(currs);
    }

    public void setCityId(String cityId, Country country) {
        this.country = country;
        this.cityId = cityId;
    	// The name is only looked up when both values are present, and it uses whatever language
    	// is set at this moment.
    	if ((country != null) & (cityId != null)) {
    		this.cityName = DataBaseAdapter.getInstance().getCityById(cityId, this.language).getName();
    	}
    }
    
    public void setLanguage(Language language) {
    	this.language = language;
    }
    
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
    
    @Override
	protected void onResume() {
		super.onResume();

		GoogleAnalyticsHelper.sendView(this, "/widget_4_master");
        Loger.i(TAG, "onResume");

		// The id comes from the standard widget-configure extra, or from the "widget_id" extra
		// that AppWidget4SettingsActivity sends when it redirects here.
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
	        Loger.i(TAG, "extras != null");
	        mAppWidgetId = extras.getInt(
	                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	        Loger.i(TAG, "mAppWidgetId 1:" + mAppWidgetId);
	        // Because INVALID_APPWIDGET_ID is 0, a missing standard extra also lands here and
	        // falls back to the second key.
	        if (mAppWidgetId == 0) {
	        	mAppWidgetId = extras.getInt(
		                "widget_id", AppWidgetManager.INVALID_APPWIDGET_ID);
	        	Loger.i(TAG, "mAppWidgetId 2:" + mAppWidgetId);
	        }
		}
        Loger.i(TAG, "mAppWidgetId:" + mAppWidgetId);
        
        // No usable id after both lookups means nothing can be saved, so the screen closes.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
        }

		// Builds the first step only once, so later resumes keep the fragments already added.
		if (languageFragment == null)
			fillScreen();
	}

    public void openCurrencySettings(Fragment currentFragment) {
    	// An empty list means nothing has been chosen yet, so the full currency set is offered.
    	if (currencies.isEmpty()){
	        currencies.addAll(Currencies.getCurrencies());
    	}

    	FragmentTransaction ft = beginHidingTransaction(currentFragment, mode);

        currenciesFragment = new SettingsCurrenciesFragment();
        currenciesFragment.setParams(language, mode, currencies);
        ft.add(R.id.settings_master_container, currenciesFragment, SettingsCurrenciesFragment.TAG);
        ft.commitAllowingStateLoss();
    }
    
    public void openLanguageSettings(Fragment currentFragment){
    	// Uses the widget-specific language first and the global app language as the fallback.
    	if (language == null){
    		String lang = UserPrefferences.getWidgetLanguage(this, mAppWidgetId);
    		if (lang != null)
    			language = Language.getLanguage(lang);
    		else
    			language = UserPrefferences.getLanguage();
    	}
    	
    	FragmentTransaction ft = beginHidingTransaction(currentFragment, mode);
        languageFragment = new SettingsLanguageFragment();
        languageFragment.setParams(language, mode);
        ft.add(R.id.settings_master_container, languageFragment, SettingsLanguageFragment.TAG);
        ft.commitAllowingStateLoss();
    }
    
    public void openCitiesSettings(Fragment currentFragment){
    	// Falls back to the app-wide city when none was set through setCityId; cityName is not
    	// looked up on this path.
    	if (cityId == null) {
    		cityId = UserPrefferences.getCityId();
    	}
    	
    	FragmentTransaction ft = beginHidingTransaction(currentFragment, mode);
        citiesFragment = new SettingsCitiesFragment();
        citiesFragment.setParams(cityId, country, language, mode);
        ft.add(R.id.settings_master_container, citiesFragment, SettingsCitiesFragment.TAG);
        ft.commitAllowingStateLoss();
    }
    
    public void openFrequencySettings(Fragment currentFragment){
    	if (frequency == -1) {
    		frequency = AppConfig.WIDGET_UPDATE_FREQUENCY_DEFAULT;
    	}
    	
    	FragmentTransaction ft = beginHidingTransaction(currentFragment, mode);
        frequencyFragment = new SettingsFrequencyFragment();
        frequencyFragment.setParams(language, frequency, mode);
        ft.add(R.id.settings_master_container, frequencyFragment, SettingsFrequencyFragment.TAG);
        ft.commitAllowingStateLoss();
    }
    
	/**
	 * Hides the step being left instead of removing it, so earlier fragments stay in the manager.
	 * A null fragment (the first step) hides nothing.
	 */
	private FragmentTransaction beginHidingTransaction(Fragment currentFragment, SettingsMode mode) {
		Loger.i(TAG, "openCurrencySettings:"+mode);
		FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentFragment != null) ft.hide(currentFragment);
		return ft;
	}

    /**
     * Presets the language from the widget's saved preference without overriding one already
     * chosen, then opens the language step with nothing to hide.
     */
    protected void fillScreen() {	
    	String language = UserPrefferences.getWidgetLanguage(this, this.mAppWidgetId);
    	if (language != null && this.language == null)
			this.language = Language.getLanguage(language);
    			
    	openLanguageSettings(null);
	}
	
	/**
	 * Step order is language, currencies, cities, frequency; leaving the frequency step saves
	 * everything under this widget id.
	 */
	public void openNextFragment(Fragment currentFragment){
		if (currentFragment instanceof SettingsLanguageFragment)
			openCurrencySettings(currentFragment);
		if (currentFragment instanceof SettingsCurrenciesFragment)
			openCitiesSettings(currentFragment);
		if (currentFragment instanceof SettingsCitiesFragment)
			openFrequencySettings(currentFragment);
		if (currentFragment instanceof SettingsFrequencyFragment)
			CxrateAppWidgetProvider.finishSettings(this, mAppWidgetId, language, cityId, cityName, currencies, frequency);
	}
	
	/**
	 * Going back builds a new fragment for the previous step from the stored fields; the language
	 * step has no predecessor, so nothing happens there.
	 */
	public void openPreviousFragment(Fragment currentFragment){
		if (currentFragment instanceof SettingsCurrenciesFragment)
			openLanguageSettings(currentFragment);
		if (currentFragment instanceof SettingsCitiesFragment)
			openCurrencySettings(currentFragment);
		if (currentFragment instanceof SettingsFrequencyFragment)
			openCitiesSettings(currentFragment);
	}
    
		
    /**
     * Nothing is saved on pause; choices live only in fields until the final step saves them.
     */
    @Override
	protected void onPause() {
		super.onPause();
	}
}
