/*
 * Runs app start-up. It may show a splash fragment, then guides the user through language,
 * currency and city setup before leaving for ViewFlipperActivity or NewsActivity. routeNextScreen
 * opens the first step whose preference is missing; openNextFragment and openPreviousFragment move
 * along the same chain. Each step hides the current fragment and adds a new one in FIRST_START
 * mode into one placeholder. Chosen currencies, city and country wait in fields until their
 * fragment is built. A receiver for database-update broadcasts is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.quavavel.cxrate.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.development.DeveloperUtils;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.currency.Currencies;
import com.quavavel.cxrate.domain.currency.Currency;
import com.quavavel.cxrate.fragments.SplashFragment;
import com.quavavel.cxrate.fragments.settings.SettingsCitiesFragment;
import com.quavavel.cxrate.fragments.settings.SettingsCurrenciesFragment;
import com.quavavel.cxrate.fragments.settings.SettingsLanguageFragment;
import com.quavavel.cxrate.fragments.settings.SettingsMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.DbUpdateRunnable;
import unnamed.DbUpdatedReceiver;

public class SplashActivity extends CxActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    private SplashFragment splashFragment;
    private FragmentManager fragmentManager;

    private SettingsMode mode = SettingsMode.FIRST_START;

    private SettingsLanguageFragment languageFragment;
    private SettingsCurrenciesFragment currencyFragment;
    private SettingsCitiesFragment citiesFragment;

    private String cityId = null;
    private Country country = null;

    private List<Currency> selectedCurrencies = new ArrayList<Currency>();

    /**
     * Built during construction with this activity. It listens for AppConfig.BROADCAST_DB_UPDATED
     * between onCreate and onDestroy.
     */
    private BroadcastReceiver dbUpdatedReceiver = new DbUpdatedReceiver(
            SplashActivity.this);

    /**
     * Returns null when onCreate routed on directly without opening the splash.
     */
    public static SplashFragment getSplashFragment(SplashActivity activity) {
        return activity.splashFragment;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * There are three start cases. If the database is initialized and App.isInMemory is set, it
     * routes at once with splashFragment still null, so nothing is hidden. If the database is
     * initialized but the flag is not set, it shows the splash and runs DbUpdateRunnable after
     * 2000 ms. If the database is not initialized, it only shows the splash, and no routing starts
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.addActivity(this);
        Loger.i(TAG, "onCreate");

        setContentView(R.layout.activity_splash);
        registerReceiver(this.dbUpdatedReceiver, new IntentFilter(
                AppConfig.BROADCAST_DB_UPDATED));
        fragmentManager = getSupportFragmentManager();

        if (UserPrefferences.isDatabaseInit()) {
            if (App.isInMemory) {
                routeNextScreen(splashFragment);
            } else {
                openSplash();
                new Handler().postDelayed(new DbUpdateRunnable(this), 2000L);
            }
        } else {
            openSplash();
        }
    }




    /**
     * Sets App.isInMemory before adding the splash. A later onCreate in the same process with an
     * initialized database then skips the splash and routes directly.
     */
    public void openSplash() {
        App.isInMemory = true;
        this.splashFragment = new SplashFragment();
        splashFragment.setParams(UserPrefferences.getLanguage());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.splash_fragments_placeholder, this.splashFragment, "SPLASH");
        commitTransaction(ft);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Copies into the activity's own list instead of keeping the caller's list. An empty argument
     * leaves the list empty, and openCurrencySettings then reloads it from preferences.
     */
    public void setCurrencies(List<Currency> currencies) {
        this.selectedCurrencies.clear();
        this.selectedCurrencies.addAll(currencies);
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public static void routeFrom(SplashActivity activity, Fragment from) {
        activity.routeNextScreen(from);
    }

    /**
     * Opens the first missing step in the order language, currencies, city. For example, with a
     * language saved, an empty currency list and a city set, the currency screen opens even though
     * the city is present. Only when all three are present does it call openApp.
     */
    private void routeNextScreen(Fragment from) {
        String lang = UserPrefferences.getLanguageSlugFromPrefs();
        List<String> currencies = UserPrefferences.getCurrenciesFromPrefs();
        String city = UserPrefferences.getCityId();

        DeveloperUtils.nullCheck(TAG, lang);
        DeveloperUtils.nullCheck(TAG, currencies);
        DeveloperUtils.nullCheck(TAG, city);

        if (lang == null) {
            openLanguageSettings(from);
        } else if (currencies.isEmpty()) {
            openCurrencySettings(from);
        } else if (city == null) {
            openCitiesSettings(from);
        } else {
            openApp();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Loger.i(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Loger.i(TAG, "onDestroy");
        try {
            unregisterReceiver(this.dbUpdatedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the saved currencies only when nothing has been chosen yet. The field itself
     * is handed to the fragment.
     */
    public void openCurrencySettings(Fragment from) {
        if (selectedCurrencies.isEmpty()) {
            selectedCurrencies.addAll(Currencies.getCheckedCurrencires(UserPrefferences.getCurrenciesFromPrefs()));
        }
        Loger.i(TAG, "open curs:" + selectedCurrencies);
        FragmentTransaction ft = beginHidingTransaction(from, this.mode);
        currencyFragment = new SettingsCurrenciesFragment();
        currencyFragment.setParams(UserPrefferences.getLanguage(), mode, selectedCurrencies);
        ft.add(R.id.splash_fragments_placeholder, currencyFragment, SettingsCurrenciesFragment.TAG);
        commitTransaction(ft);
    }

    public void openLanguageSettings(Fragment from) {
        FragmentTransaction ft = beginHidingTransaction(from, this.mode);
        this.languageFragment = new SettingsLanguageFragment();
        languageFragment.setParams(UserPrefferences.getLanguage(), mode);
        ft.add(R.id.splash_fragments_placeholder, languageFragment, SettingsLanguageFragment.TAG);
        commitTransaction(ft);
    }

    public void openCitiesSettings(Fragment from) {
        FragmentTransaction ft = beginHidingTransaction(from, this.mode);
        citiesFragment = new SettingsCitiesFragment();
        citiesFragment.setParams(cityId, country, UserPrefferences.getLanguage(), mode);
        ft.add(R.id.splash_fragments_placeholder, citiesFragment, SettingsCitiesFragment.TAG);
        commitTransaction(ft);
    }

    /**
     * commitAllowingStateLoss lets the step apply even after the state was saved. Any exception is
     * printed and that transition is dropped.
     */
    private static void commitTransaction(FragmentTransaction ft) {
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides rather than removes the current fragment, so it stays in the manager. from is null on
     * a direct route from onCreate. The mode argument is only logged.
     */
    private FragmentTransaction beginHidingTransaction(Fragment from, SettingsMode mode) {
        Loger.i(TAG, "openCurrencySettings:" + mode);
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        if (from != null) {
            ft.hide(from);
        }
        return ft;
    }

    /**
     * A stored version code of 0 means none was saved. Then a start count above 0 leads to
     * NewsActivity with old code 800004, and otherwise to ViewFlipperActivity. A non-zero stored
     * code that differs, for example 900 stored and 901 current, leads to NewsActivity with 900.
     * An equal code leads to ViewFlipperActivity. Every path saves the current code and finishes.
     */
    public void openApp() {
        final int oldCode = UserPrefferences.getVersionCodeFromPrefs();
        final int newCode = UserPrefferences.getVersionCode();
        Loger.i(TAG,
                "!!!!!!!!!!&&&&&&&&&&&&&&&&&&& APP UPDATE: OLD_VC:" + oldCode + ", NEW VC=" + newCode);
        if (oldCode != 0) {
            if (newCode != oldCode) {
                Intent intent = new Intent(this, NewsActivity.class);
                intent.putExtra("old_version_code", oldCode);
                startActivity(intent);
                UserPrefferences.setVersionCode(newCode);
                finish();
            } else {
                openViewFlipper(newCode);
            }
        } else if (UserPrefferences.getAppStartQuantity() > 0L) {
            Intent intent = new Intent(this, NewsActivity.class);
            intent.putExtra("old_version_code", 800004);
            startActivity(intent);
            UserPrefferences.setVersionCode(newCode);
            finish();
        } else {
            openViewFlipper(newCode);
        }
    }

    /**
     * Forward chain: language leads to currencies, currencies to cities, and cities to openApp.
     * Any other fragment type does nothing.
     */
    public void openNextFragment(Fragment from) {
        if (from instanceof SettingsLanguageFragment) {
            openCurrencySettings(from);
        }
        if (from instanceof SettingsCurrenciesFragment) {
            openCitiesSettings(from);
        }
        if (from instanceof SettingsCitiesFragment) {
            openApp();
        }
    }

    private void openViewFlipper(int newCode) {
        UserPrefferences.setVersionCode(newCode);
        Intent intent = new Intent(this, ViewFlipperActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Back chain: currencies leads to language, and cities to currencies. A language fragment has
     * no previous step and is ignored. A new fragment is added each time; the hidden earlier one
     * is not shown again.
     */
    public void openPreviousFragment(Fragment from) {
        if (from instanceof SettingsCurrenciesFragment) {
            openLanguageSettings(from);
        }
        if (from instanceof SettingsCitiesFragment) {
            openCurrencySettings(from);
        }
    }
}
