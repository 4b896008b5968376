/*
 * Shows the app settings as a list of rows, each opening an overlay fragment, a dialog or the
 * login screen. onCreate binds every row, its title and subtitle views and the click listeners
 * once. onResume reads the GPS state and then calls setUiTextAccordingLocale, which refills all
 * texts and ends in refreshLoginState; that method sets the login texts and shows or hides the
 * location rows. Settings fragments are added on top of the rows into one placeholder, and the
 * back key removes them again in a fixed priority. The accurate-location preference is read in
 * onResume and compared in onStop, so a change clears the stored last location.
 */
package com.quavavel.cxrate.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.CheckUtils;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.DeveloperSettingsFragment;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.currency.Currencies;
import com.quavavel.cxrate.fragments.dialogs.DialogClearCache;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationAccuracy;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationCacheTiming;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationDisableGPS;
import com.quavavel.cxrate.fragments.dialogs.DialogLogoutConfirm;
import com.quavavel.cxrate.fragments.dialogs.DialogWait;
import com.quavavel.cxrate.fragments.settings.SettingsCitiesFragment;
import com.quavavel.cxrate.fragments.settings.SettingsCurrenciesFragment;
import com.quavavel.cxrate.fragments.settings.SettingsLanguageFragment;
import com.quavavel.cxrate.fragments.settings.SettingsMode;
import com.quavavel.cxrate.location.LocationGetter;
import com.quavavel.cxrate.social.facebook.Social;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;

import unnamed.FacebookRequestListener;

public class SettingsActivity extends CxActivity implements View.OnClickListener {
    protected static final String TAG = SettingsActivity.class
            .getSimpleName();

    public static boolean isSettingsChanged = false;

    protected String choosenLangSlugForClient;

    private LinearLayout citiesRow;
    private LinearLayout gpsRow;
    private LinearLayout currencyRow;
    private LinearLayout languageRow;
    private LinearLayout facebookRow;
    private LinearLayout loginRow;
    private LinearLayout clearCacheRow;
    private LinearLayout accuracyRow;
    private LinearLayout cacheTimingRow;
    private TextView titleText;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper. cxrateLogout
     * passes it to FacebookRequestListener.
     */
    private Handler handler = new Handler();
    private FragmentManager fragmentManager;
    /**
     * The overlay fields below hold the newest fragment of each kind, because every open creates a
     * new instance. onKeyDown tests them for visibility to decide what Back removes.
     */
    private SettingsCurrenciesFragment currenciesFragment;
    private DeveloperSettingsFragment developerFragment;


    private SettingsCitiesFragment citiesFragment;
    private SettingsLanguageFragment languageFragment;

    private TextView currencyTitle;
    private TextView currencySubtitle;
    private TextView loginTitle;
    private TextView loginSubtitle;
    private TextView facebookTitle;

    /**
     * Only updated in onResume on devices that have GPS, so elsewhere it stays false. While it is
     * false, refreshLoginState forces the accurate-location preference off.
     */
    private boolean gpsEnabled = false;
    private TextView accuracyTitle;
    private TextView accuracySubtitle;
    private TextView cacheTimingTitle;
    private TextView cacheTimingSubtitle;
    private TextView citiesTitle;
    private TextView citiesSubtitle;
    private TextView languageTitle;
    private TextView languageSubtitle;
    private TextView clearCacheTitle;
    private TextView clearCacheSubtitle;
    private TextView gpsTitle;
    private Button developerButton;
    /**
     * Snapshot of the accurate-location preference taken at the end of onResume; onStop compares
     * the live preference with it to detect a change made while this screen was shown.
     */
    private boolean needAccurateLocation;


    /**
     * Only views, typefaces and listeners are set up here; all texts are filled in onResume. The
     * facebook and gps rows get no click listener, so taps on them are not handled by onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        App.addActivity(this);

        fragmentManager = getSupportFragmentManager();

        developerButton = (Button) findViewById(R.id.settings_debug_button);
        developerButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.settings_title_text);
        titleText.setTypeface(AppResources.typeFaceRobotoRegular);

        citiesRow = (LinearLayout) findViewById(R.id.settings_cities_row);
        citiesRow.setOnClickListener(this);

        currencyRow = (LinearLayout) findViewById(R.id.settings_currency_row);
        currencyRow.setOnClickListener(this);

        languageRow = (LinearLayout) findViewById(R.id.settings_language_row);
        languageRow.setOnClickListener(this);


        facebookRow = (LinearLayout) findViewById(R.id.settings_facebook_row);
        loginRow = (LinearLayout) findViewById(R.id.settings_login_row);
        loginRow.setOnClickListener(this);

        clearCacheRow = (LinearLayout) findViewById(R.id.settings_clear_cache_row);
        clearCacheRow.setOnClickListener(this);

        gpsRow = (LinearLayout) findViewById(R.id.settings_gps_row);
        accuracyRow = (LinearLayout) findViewById(R.id.settings_accuracy_row);
        accuracyRow.setOnClickListener(this);
        cacheTimingRow = (LinearLayout) findViewById(R.id.settings_cache_cords_timing_row);
        cacheTimingRow.setOnClickListener(this);


        // Every row includes the same row layout, so the title and subtitle are looked up inside
        // their own row; the same ids exist once per row.
        citiesTitle = (TextView) citiesRow.findViewById(R.id.settings_one_row_layout_title);
        citiesTitle.setTypeface(AppResources.typeFaceRobotoBold);
        citiesSubtitle = (TextView) citiesRow.findViewById(R.id.settings_one_row_layout_subtitle);
        citiesSubtitle.setTypeface(AppResources.typeFaceRobotoRegular);

        currencyTitle = (TextView) currencyRow.findViewById(R.id.settings_one_row_layout_title);
        currencyTitle.setTypeface(AppResources.typeFaceRobotoBold);
        currencySubtitle = (TextView) currencyRow.findViewById(R.id.settings_one_row_layout_subtitle);
        currencySubtitle.setTypeface(AppResources.typeFaceRobotoRegular);

        languageTitle = (TextView) languageRow.findViewById(R.id.settings_one_row_layout_title);
        languageTitle.setTypeface(AppResources.typeFaceRobotoBold);
        languageSubtitle = (TextView) languageRow.findViewById(R.id.settings_one_row_layout_subtitle);
        languageSubtitle.setTypeface(AppResources.typeFaceRobotoRegular);

        // The facebook and gps rows only have their title bound; their subtitle views are never
        // read or written here.
        facebookTitle = (TextView) facebookRow.findViewById(R.id.settings_one_row_layout_title);
        facebookTitle.setTypeface(AppResources.typeFaceRobotoBold);

        loginTitle = (TextView) loginRow.findViewById(R.id.settings_one_row_layout_title);
        loginTitle.setTypeface(AppResources.typeFaceRobotoBold);
        loginSubtitle = (TextView) loginRow.findViewById(R.id.settings_one_row_layout_subtitle);
        loginSubtitle.setTypeface(AppResources.typeFaceRobotoRegular);

        clearCacheTitle = (TextView) clearCacheRow.findViewById(R.id.settings_one_row_layout_title);
        clearCacheTitle.setTypeface(AppResources.typeFaceRobotoBold);
        clearCacheSubtitle = (TextView) clearCacheRow.findViewById(R.id.settings_one_row_layout_subtitle);
        clearCacheSubtitle.setTypeface(AppResources.typeFaceRobotoRegular);

        accuracyTitle = (TextView) accuracyRow.findViewById(R.id.settings_one_row_layout_title);
        accuracyTitle.setTypeface(AppResources.typeFaceRobotoBold);
        accuracySubtitle = (TextView) accuracyRow.findViewById(R.id.settings_one_row_layout_subtitle);
        accuracySubtitle.setTypeface(AppResources.typeFaceRobotoRegular);

        cacheTimingTitle = (TextView) cacheTimingRow.findViewById(R.id.settings_one_row_layout_title);
        cacheTimingTitle.setTypeface(AppResources.typeFaceRobotoBold);
        cacheTimingSubtitle = (TextView) cacheTimingRow.findViewById(R.id.settings_one_row_layout_subtitle);
        cacheTimingSubtitle.setTypeface(AppResources.typeFaceRobotoRegular);

        gpsTitle = (TextView) gpsRow.findViewById(R.id.settings_one_row_layout_title);
        gpsTitle.setTypeface(AppResources.typeFaceRobotoBold);

    }


    /**
     * The order matters. gpsEnabled must be current before setUiTextAccordingLocale reaches
     * refreshLoginState. needAccurateLocation is read after that call, so a reset forced there for
     * a disabled GPS is already in the snapshot and onStop does not treat it as a change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView(this, "/app_settings");
        Loger.i(TAG, "onResume");

        // On devices without GPS the check is skipped and gpsEnabled keeps its previous value,
        // initially false.
        if (CheckUtils.isHasGps(App.context)) {
            gpsEnabled = CheckUtils.isGpsLocationProviderEnabled(this);
        }

        setUiTextAccordingLocale();
        needAccurateLocation = UserPrefferences.isNeedUseAccurateLocation();
    }

    /**
     * Static entry point that lets code holding an instance re-run refreshLoginState, which is
     * private.
     */
    public static void refreshActivity(SettingsActivity settingsActivity) {
        settingsActivity.refreshLoginState();
    }

    /**
     * Restores the Facebook session first, then picks the login or logout texts from the logged-in
     * flag. Location rows follow the hardware. With no location hardware, the accuracy,
     * cache-timing and gps rows are hidden. With location but no GPS, only the accuracy row is
     * hidden. With GPS, all three are shown, and if the GPS provider is off the accurate-location
     * preference is set to false.
     */
    private void refreshLoginState() {
        Social.facebookRestore(this);
        if (UserPrefferences.isLogedIn()) {
            loginTitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_logout_row_title)));
            loginSubtitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_logout_row_subtitle)));
        } else {
            loginTitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_login_row_title)));
            loginSubtitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_login_row_subtitle)));
        }

        if (CheckUtils.isHasHardwareLocation(App.context)) {
            if (CheckUtils.isHasGps(App.context)) {
                if (!gpsEnabled) {
                    UserPrefferences.setIsNeedUseAccurateLocation(false);
                }
                accuracyRow.setVisibility(android.view.View.VISIBLE);
            } else {
                accuracyRow.setVisibility(android.view.View.GONE);
            }
            cacheTimingRow.setVisibility(android.view.View.VISIBLE);
            gpsRow.setVisibility(android.view.View.VISIBLE);
        } else {
            accuracyRow.setVisibility(android.view.View.GONE);
            cacheTimingRow.setVisibility(android.view.View.GONE);
            gpsRow.setVisibility(android.view.View.GONE);
        }
        developerButton.setVisibility(android.view.View.GONE);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * If the preference differs from the onResume snapshot (for example true then, false now), the
     * stored last location is nulled and LocationGetter's flag is raised, so the position saved
     * under the old setting is dropped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (needAccurateLocation != UserPrefferences.isNeedUseAccurateLocation()) {
            LocationGetter.isLocationSettingsChanged = true;
            UserPrefferences.setLastKnownLocation(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes overlays in a fixed order: currencies, cities, language, developer. Any other state
        // returns to the calling activity. The key is consumed in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only one overlay is removed per press, even if several are visible; the next press
            // removes the next one in the order.
            if (currenciesFragment != null && currenciesFragment.isVisible()) {
                getSupportFragmentManager().beginTransaction()
                        .remove(currenciesFragment).commit();
            } else if (citiesFragment != null && citiesFragment.isVisible()) {
                getSupportFragmentManager().beginTransaction()
                        .remove(citiesFragment).commit();
            } else if (languageFragment != null && languageFragment.isVisible()) {
                getSupportFragmentManager().beginTransaction()
                        .remove(languageFragment).commit();
            } else if (developerFragment != null && developerFragment.isVisible()) {
                getSupportFragmentManager().beginTransaction()
                        .remove(developerFragment).commit();
            } else {
                // With no overlay visible, Back starts the intent that
                // Utils.prepateIntentForCallCallingActivity builds from this screen's own extras,
                // then finishes this activity.
                Intent intent = Utils.prepateIntentForCallCallingActivity(this, getIntent().getExtras());
                startActivity(intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Re-reads every row label through AppResources and Utils.fromHtml, so calling it again
     * refreshes all texts. It ends with refreshLoginState, making it the one path that updates
     * both texts and row visibility.
     */
    public void setUiTextAccordingLocale() {
        titleText.setText(AppResources.getString(R.string.settings_title_text));

        citiesTitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_cities_row_title)));
        citiesSubtitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_cities_row_subtitle)));

        currencyTitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_currency_row_title)));
        currencySubtitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_currency_row_subtitle)));

        languageTitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_language_row_title)));
        languageSubtitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_language_row_subtitle)));


        facebookTitle.setText(Utils.fromHtml(AppResources
                .getString(R.string.settings_facebook_row_title)));

        clearCacheTitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_clear_cache_row_title)));
        clearCacheSubtitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_clear_cache_row_subtitle)));

        accuracyTitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_accuracy_row_title)));
        accuracySubtitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_accuracy_row_subtitle)));

        cacheTimingTitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_cache_timing_row_title)));
        cacheTimingSubtitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_cache_timing_row_subtitle)));

        gpsTitle.setText(Utils.fromHtml(AppResources.getString(R.string.settings_gps_row_title)));

        refreshLoginState();

    }


    /**
     * Method to open currency settings
     */
    public void openCurrencySettings() {
        // Builds a fresh currencies fragment in SETTINGS_APP mode, preloaded with the language and
        // the currencies saved in preferences, and adds it on top of the rows.
        // commitAllowingStateLoss lets the add go through even after the state was saved, but such
        // a change is not restored with that state.
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        currenciesFragment = new SettingsCurrenciesFragment();
        currenciesFragment.setParams(UserPrefferences.getLanguage(), SettingsMode.SETTINGS_APP,
                Currencies.getCheckedCurrencires(UserPrefferences.getCurrenciesFromPrefs()));
        fragmentTransaction.add(R.id.settings_fragments_placeholder,
                currenciesFragment, SettingsCurrenciesFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * cityId and country come from onClick as the saved preferences. They are passed to the
     * fragment with the language before it is added to the shared placeholder.
     */
    public void openCitiesSettings(String cityId, Country country) {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        citiesFragment = new SettingsCitiesFragment();
        citiesFragment.setParams(cityId, country, UserPrefferences.getLanguage(), SettingsMode.SETTINGS_APP);
        fragmentTransaction.add(R.id.settings_fragments_placeholder,
                citiesFragment , SettingsCitiesFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Each branch compares the clicked view's id with one bound view's id. The branches are
     * separate ifs, so each match runs its own action.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == citiesRow.getId()) {
            openCitiesSettings(UserPrefferences.getCityId(), UserPrefferences.getCountry());
        }
        if (v.getId() == currencyRow.getId()) {
            openCurrencySettings();
        }
        if (v.getId() == languageRow.getId()) {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            languageFragment = new SettingsLanguageFragment();
            languageFragment.setParams(UserPrefferences.getLanguage(), SettingsMode.SETTINGS_APP);
            fragmentTransaction.add(R.id.settings_fragments_placeholder,
                    languageFragment, SettingsLanguageFragment.TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
        // When logged in, a confirmation dialog is shown. Otherwise LoginActivity is started for a
        // result with request code 200, extras calling_activity 3 and the login-from-settings
        // analytics slug as message.
        if (v.getId() == loginRow.getId()) {
            if (UserPrefferences.isLogedIn()) {
                DialogLogoutConfirm.show(UserPrefferences.getLanguage(), this);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("calling_activity", 3);
                intent.putExtra("message", AppResources.getString(R.string.analytics_slug_login_from_settings));
                startActivityForResult(intent, 200);
            }
        }

        if (v.getId() == clearCacheRow.getId()) {
            DialogClearCache.show(UserPrefferences.getLanguage(), this);
        }
        if (v.getId() == accuracyRow.getId()) {
            DialogLocationAccuracy.show(UserPrefferences.getLanguage(), this);
        }
        if (v.getId() == cacheTimingRow.getId()) {
            DialogLocationCacheTiming.show(UserPrefferences.getLanguage(), this);
        }
        if (v.getId() == developerButton.getId()) {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            developerFragment = new DeveloperSettingsFragment();
            fragmentTransaction.add(R.id.settings_fragments_placeholder,
                    developerFragment, SettingsCitiesFragment.TAG);
            fragmentTransaction.commitAllowingStateLoss();

        }

    }

    /**
     * Logs out of each provider that holds a token. Facebook logout is asynchronous: a wait dialog
     * is shown and FacebookRequestListener receives the result through handler, so the login row
     * is not refreshed here. Google logout runs at once: it resets the details, clears the CxRate
     * token, refreshes the row and sends an analytics event. With neither token set, nothing
     * happens.
     */
    public void cxrateLogout() {
        if (UserPrefferences.getFacebookAssessToken(SettingsActivity.this) != null) {
            DialogWait.show(UserPrefferences.getLanguage(), this);
            Social.facebookLogout(SettingsActivity.this, new
                    FacebookRequestListener(SettingsActivity.this,
                    handler));
        }

        if (UserPrefferences.getGoogleAssessToken(SettingsActivity.this) != null) {
            Social.resetGoogleLoginDetails(SettingsActivity.this);
            UserPrefferences.setCxRateToken(null);
            refreshLoginState();
            GoogleAnalyticsHelper.sendAuth(this, "logout", "google");
        }
    }

    /**
     * Only result code 200 with an auth_result extra is handled; the request code is not checked.
     * The string is mapped with AuthResult.valueOf, and both LOGED_IN and LOGED_OUT refresh the
     * login row. A string that names no constant makes valueOf throw, and the exception is printed
     * and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Loger.i(TAG, "onActivityResult and resultCode = " + resultCode);
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (resultCode == 200) {
                if (bundle.containsKey("auth_result") && bundle.containsKey("auth_result")) {
                    String authResultStr = bundle.getString("auth_result");
                    if (authResultStr != null) {
                        try {
                            LoginActivity.AuthResult authResult = LoginActivity.AuthResult.valueOf(authResultStr);
                            switch (authResult) {
                                case LOGED_IN:
                                    refreshLoginState();
                                    break;
                                case LOGED_OUT:
                                    refreshLoginState();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

    }

    /**
     * Dismisses the wait and disable-GPS dialogs whenever the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DialogWait.dismissDialog(this);
        DialogLocationDisableGPS.dismissDialog(this);
    }
}
