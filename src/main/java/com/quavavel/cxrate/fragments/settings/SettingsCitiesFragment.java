/*
 * Lets the user choose a city from a database-backed list limited to one country, Ukraine or
 * Russia, and hands the choice on in one of four modes: first start, widget install master, app
 * settings or widget settings. Separate per-country IDs remember a choice for each country, and
 * loadCities copies the remembered one into cityId each time a country's list is loaded. When no
 * city is known, detectLocation hides the content behind a progress fragment and asks
 * LocationGetter for a position, and applyLocation maps it to a city, switching country if needed.
 * The OK button passes cityId and country to preferences or to the host activity, depending on the
 * mode. The mode must be set through setParams, or restored from saved state, before onCreateView,
 * because that method, onResume and onClick all switch on it.
 */
package com.quavavel.cxrate.fragments.settings;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.SplashActivity;
import com.quavavel.cxrate.adapters.list.CitiesListCursorAdapter;
import com.quavavel.cxrate.appwidget.AppWidget1InstallMasterActivity;
import com.quavavel.cxrate.appwidget.AppWidget1SettingsActivity;
import com.quavavel.cxrate.appwidget.AppWidget4InstallMasterActivity;
import com.quavavel.cxrate.appwidget.AppWidget4SettingsActivity;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.City;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.ProgressFragment;
import com.quavavel.cxrate.listeners.AppLocationListenerImpl;
import com.quavavel.cxrate.location.LocationGetter;

import unnamed.CitiesFilterQueryProvider;
import unnamed.CitiesItemClickListener;
import unnamed.CitiesLocationRunnable;
import unnamed.CitiesResultRunnable;
import unnamed.CitiesVisibilityRunnable;

public class SettingsCitiesFragment extends Fragment implements TextWatcher, View.OnClickListener, View.OnKeyListener {

    public static final String TAG = SettingsCitiesFragment.class.getSimpleName();

    /**
     * Defaults to the stored preference when the fragment is built, and is replaced by setParams
     * or setLanguage; it picks the label strings and the language of the cities cursor.
     */
    public Language language = UserPrefferences.getLanguage();
    /**
     * Picks the button labels and title, and what OK and cancel do.
     */
    private SettingsMode mode;
    /**
     * City chosen for the country now shown. Null means nothing is chosen yet: loadCities then
     * starts location detection when allowed, and OK in every mode shows a toast instead of going
     * on.
     */
    private String cityId = null;
    private Country country;
    /**
     * The Ukraine and Russia choices are kept apart, so switching the radio buttons back to a
     * country restores its earlier selection.
     */
    private String cityIdUa;
    private String cityIdRu;
    /**
     * Set through markNeedReload; in FIRST_START the next onResume reloads the list with location
     * detection.
     */
    private boolean needReload = false;

    private TextView titleView;
    private Button okButton;
    private Button cancelButton;
    private TextView hintView;
    private RadioButton radioUkraine;
    private RadioButton radioRussia;
    private EditText searchEditText;
    private ListView citiesListView;
    private LinearLayout contentLayout;
    private Cursor citiesCursor;
    private CitiesListCursorAdapter citiesAdapter;
    /**
     * Created on the thread that builds the fragment; updateList posts to it and the location
     * listener and getter receive it.
     */
    private Handler handler = new Handler();
    private LocationGetter locationGetter;
    private ProgressFragment progressFragment;
    private FragmentManager fragmentManager;

    /**
     * A null country falls back to UKRAINE, so a later list load always has a country.
     */
    public void setParams(String cityId, Country country, Language language, SettingsMode mode) {
        this.language = language;
        this.mode = mode;
        this.cityId = cityId;
        this.country = (country != null) ? country : Country.UKRAINE;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Mode and country are stored as Gson JSON strings, and onCreateView parses them back with
        // the same library.
        savedInstanceState.putString("screen_mode", new Gson().toJson(mode));
        savedInstanceState.putString("country", new Gson().toJson(country));
        savedInstanceState.putString("city_id", cityId);
        savedInstanceState.putString("city_id_ua", cityIdUa);
        savedInstanceState.putString("city_id_ru", cityIdRu);
        savedInstanceState.putBoolean("is_need_reload", needReload);
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (mode) {
            case FIRST_START:
                if (needReload) {
                    // The flag is cleared before the reload, so each markNeedReload call causes at
                    // most one reload.
                    needReload = false;
                    loadCities(country, true);
                }
                break;
            case WIDGET_MASTER:
                break;
            case SETTINGS_APP:
                break;
            case WIDGET_SETTINGS:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.settings_cities_fragment, null);
        // State is restored only when mode is still null, that is, when setParams was not called
        // on this instance; values set through setParams are kept over the saved ones.
        if (savedInstanceState != null && !savedInstanceState.isEmpty() && mode == null) {
            mode = new Gson().fromJson(savedInstanceState.getString("screen_mode"), SettingsMode.class);
            country = new Gson().fromJson(savedInstanceState.getString("country"), Country.class);
            cityId = savedInstanceState.getString("city_id");
            cityIdUa = savedInstanceState.getString("city_id_ua");
            cityIdRu = savedInstanceState.getString("city_id_ru");
            needReload = savedInstanceState.getBoolean("is_need_reload");
        }
        contentLayout = (LinearLayout) root.findViewById(R.id.settings_cities_list_layout);
        // Seeds the per-country memory from cityId only when it is empty, so a restored value is
        // not overwritten. Example: country UKRAINE, cityId "X", cityIdUa null gives cityIdUa "X",
        // and loadCities later copies it back into cityId.
        boolean isCitySet = (cityId != null & country != null);
        if (isCitySet) {
            if (country == Country.UKRAINE) {
                if (cityIdUa == null) {
                    cityIdUa = cityId;
                }
            }
            if (country == Country.RUSSIA) {
                if (cityIdRu == null) {
                    cityIdRu = cityId;
                }
            }
        }
        titleView = (TextView) root.findViewById(R.id.settings_cities_list_fragment_title_view);
        okButton = (Button) root.findViewById(R.id.settings_cities_button_ok);
        okButton.setOnClickListener(this);
        okButton.setTypeface(AppResources.typeFaceRobotoRegular);
        cancelButton = (Button) root.findViewById(R.id.settings_cities_button_cancel);
        cancelButton.setOnClickListener(this);
        cancelButton.setTypeface(AppResources.typeFaceRobotoRegular);
        hintView = (TextView) root.findViewById(R.id.settings_cities_button_view);
        hintView.setTypeface(AppResources.typeFaceRobotoRegular);
        hintView.setVisibility(View.GONE);
        radioRussia = (RadioButton) root.findViewById(R.id.country_russia_radio);
        radioRussia.setTypeface(AppResources.typeFaceRobotoRegular);
        radioRussia.setOnClickListener(this);
        radioUkraine = (RadioButton) root.findViewById(R.id.country_ukraine_radio);
        radioUkraine.setTypeface(AppResources.typeFaceRobotoRegular);
        radioUkraine.setOnClickListener(this);
        searchEditText = (EditText) root.findViewById(R.id.settings_cities_select_filter_edit_text);
        searchEditText.addTextChangedListener(this);
        // Clearing the text fires onTextChanged; while citiesAdapter is still null, as on first
        // creation, the guard there skips filtering.
        searchEditText.setText("");
        searchEditText.setOnKeyListener(this);
        Language localLanguage = language;
        String localHint;
        // The master-style modes get back and next labels; the two settings modes get cancel and
        // OK labels and a different title.
        switch (mode) {
            case FIRST_START:
                cancelButton.setText(AppResources.getString(localLanguage, R.string.splash_back_button));
                okButton.setText(AppResources.getString(localLanguage, R.string.splash_next_button));
                titleView.setText(AppResources.getString(localLanguage, R.string.cities_list_title));
                break;
            case WIDGET_MASTER:
                cancelButton.setText(AppResources.getString(localLanguage, R.string.splash_back_button));
                okButton.setText(AppResources.getString(localLanguage, R.string.widget_settings_widget_master_button));
                titleView.setText(AppResources.getString(localLanguage, R.string.cities_list_title));
                break;
            case SETTINGS_APP:
                cancelButton.setText(AppResources.getString(localLanguage, R.string.settings_cities_back_cancel));
                okButton.setText(AppResources.getString(localLanguage, R.string.settings_cities_back_ok));
                titleView.setText(AppResources.getString(localLanguage, R.string.cities_widget_title));
                break;
            case WIDGET_SETTINGS:
                cancelButton.setText(AppResources.getString(localLanguage, R.string.settings_cities_back_cancel));
                okButton.setText(AppResources.getString(localLanguage, R.string.settings_cities_back_ok));
                titleView.setText(AppResources.getString(localLanguage, R.string.cities_widget_title));
                break;
        }
        localHint = AppResources.getString(localLanguage, R.string.settings_cities_button_hint);
        hintView.setText(localHint);
        localHint = AppResources.getString(localLanguage, R.string.settings_cities_select_filter_hint);
        searchEditText.setHint(localHint);
        citiesListView = (ListView) root.findViewById(R.id.settings_cities_list_view);
        citiesListView.setVisibility(View.VISIBLE);
        // The first load allows location detection, so a screen opened with no city starts a
        // location lookup right away.
        loadCities(country, true);
        return root;
    }

    /**
     * The runnable receives this fragment and the position and runs later, on the handler's
     * thread, not inside this call.
     */
    public void updateList(final int groupPosition) {
        handler.post(new CitiesVisibilityRunnable(this, groupPosition));
    }


    /**
     * The remembered per-country ID replaces cityId first, so the adapter's highlighted ID and
     * selectCity both use the new country's choice. Example: switching to RUSSIA with cityIdRu
     * null sets cityId to null, and with detection off the list shows no selection.
     */
    private void loadCities(Country selectedCountry, boolean isToDetectLocation) {
        if (selectedCountry == Country.UKRAINE) {
            cityId = cityIdUa;
        }
        if (selectedCountry == Country.RUSSIA) {
            cityId = cityIdRu;
        }
        selectCountry(selectedCountry);
        // The old cursor is closed because a new adapter is built on the new cursor below.
        if (citiesCursor != null) {
            citiesCursor.close();
        }
        citiesCursor = DataBaseAdapter.getInstance().getCitiesCursor(selectedCountry, language);
        citiesAdapter = new CitiesListCursorAdapter(getActivity(), citiesCursor);
        citiesAdapter.setParams(language, cityId);
        // The filter provider receives this fragment and the country being loaded, so typed
        // filters work with that country's list.
        citiesAdapter.setFilterQueryProvider(new CitiesFilterQueryProvider(this, selectedCountry));
        if (citiesAdapter != null) {
            citiesListView.setAdapter(citiesAdapter);
        }
        citiesListView.setOnItemClickListener(new CitiesItemClickListener(this));
        // A known city is scrolled to. With no city, location detection starts only if the caller
        // allowed it.
        if (cityId == null) {
            if (isToDetectLocation) {
                detectLocation();
            }
        } else {
            selectCity(citiesCursor, cityId);
        }
    }

    /**
     * Walks every row, comparing the "city_id" column with cityId, and scrolls the list to each
     * match, so with duplicate IDs the last one wins. The cursor is left past its last row.
     */
    private void selectCity(Cursor cursor, String cityId) {
        if (cityId == null || cursor == null) {
            return;
        }
        cursor.moveToFirst();
        do {
            String id = cursor.getString(cursor.getColumnIndex("city_id"));
            if (id.equals(cityId)) {
                int position = cursor.getPosition();
                citiesListView.setSelection(position);
            }
        } while (cursor.moveToNext());
    }

    /**
     * Uses the input method service of the fragment's activity, so the fragment must be attached
     * when this is called.
     */
    public static void hideKeyboard(SettingsCitiesFragment parent, EditText editText) {
        InputMethodManager imm = (InputMethodManager) parent.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * The reload keeps the country and the remembered city but does not start location detection.
     */
    public void setLanguage(Language language) {
        this.language = language;
        loadCities(country, false);
    }

    @Override
    public void onClick(View view) {
        Loger.i(TAG, "onClick:");
        if (view.getId() == okButton.getId()) {
            Loger.i(TAG, "onClick buttonFinishOk:" + mode);
            switch (mode) {
                // Saves the city in the per-country memory and in preferences, sets the
                // manual-change flag, then removes this fragment. With no city it shows a toast
                // and stays open.
                case SETTINGS_APP:
                    if (cityId != null) {
                        if (country == Country.RUSSIA) {
                            cityIdRu = cityId;
                        }
                        if (country == Country.UKRAINE) {
                            cityIdUa = cityId;
                        }
                        UserPrefferences.setCurrentCityId(cityId);
                        UserPrefferences.mIsManualCityChange = true;
                        UserPrefferences.setCountry(country);
                        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                    } else {
                        Toast.makeText(getActivity(), UserPrefferences.getResources().getString(R.string.city_not_selected), Toast.LENGTH_LONG).show();
                    }
                    break;
                case WIDGET_MASTER:
                    if (cityId != null) {
                        if (country == Country.RUSSIA) {
                            cityIdRu = cityId;
                        }
                        if (country == Country.UKRAINE) {
                            cityIdUa = cityId;
                        }
                        // The two instanceof checks are independent; a matching host receives city
                        // and country and is then asked to open its next fragment.
                        if (getActivity() instanceof AppWidget4InstallMasterActivity) {
                            ((AppWidget4InstallMasterActivity) getActivity()).setCityId(cityId, country);
                            ((AppWidget4InstallMasterActivity) getActivity()).openNextFragment(this);
                        }
                        if (getActivity() instanceof AppWidget1InstallMasterActivity) {
                            ((AppWidget1InstallMasterActivity) getActivity()).setCityId(cityId, country);
                            ((AppWidget1InstallMasterActivity) getActivity()).openNextFragment(this);
                        }
                    } else {
                        Toast.makeText(getActivity(), UserPrefferences.getResources().getString(R.string.city_not_selected), Toast.LENGTH_LONG).show();
                    }
                    break;
                case WIDGET_SETTINGS:
                    if (cityId != null) {
                        if (country == Country.RUSSIA) {
                            cityIdRu = cityId;
                        }
                        if (country == Country.UKRAINE) {
                            cityIdUa = cityId;
                        }
                        // The settings host receives city and country through separate setters,
                        // then this fragment is removed from the host's fragment manager.
                        if (getActivity() instanceof AppWidget4SettingsActivity) {
                            ((AppWidget4SettingsActivity) getActivity()).setCityId(cityId);
                            ((AppWidget4SettingsActivity) getActivity()).setCountry(country);
                            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                        }
                        if (getActivity() instanceof AppWidget1SettingsActivity) {
                            ((AppWidget1SettingsActivity) getActivity()).setCityId(cityId);
                            ((AppWidget1SettingsActivity) getActivity()).setCountry(country);
                            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                        }
                    } else {
                        Toast.makeText(getActivity(), UserPrefferences.getResources().getString(R.string.city_not_selected), Toast.LENGTH_LONG).show();
                    }
                    break;
                // The splash host receives cityId and country before the check, even when cityId
                // is null. Preferences are written and the next fragment opened only when both are
                // set. The cast requires the host to be SplashActivity.
                case FIRST_START:
                    if (country == Country.RUSSIA) {
                        cityIdRu = cityId;
                    }
                    if (country == Country.UKRAINE) {
                        cityIdUa = cityId;
                    }
                    ((SplashActivity) getActivity()).setCityId(cityId);
                    ((SplashActivity) getActivity()).setCountry(country);
                    boolean isCitySet = (cityId != null & country != null);
                    if (isCitySet) {
                        UserPrefferences.setCurrentCityId(cityId);
                        UserPrefferences.setCountry(country);
                        ((SplashActivity) getActivity()).openNextFragment(this);
                    } else {
                        Toast.makeText(getActivity(), UserPrefferences.getResources().getString(R.string.city_not_selected), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
        // In the two settings modes cancel discards the choice. The master and first-start modes
        // still hand the current cityId back to the host before going back.
        if (view.getId() == cancelButton.getId()) {
            Loger.i(TAG, "onClick buttonBackCancel:" + mode);
            switch (mode) {
                case SETTINGS_APP:
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                    break;
                case WIDGET_MASTER:
                    if (getActivity() instanceof AppWidget4InstallMasterActivity) {
                        ((AppWidget4InstallMasterActivity) getActivity()).setCityId(cityId, country);
                        ((AppWidget4InstallMasterActivity) getActivity()).openPreviousFragment(this);
                    }
                    if (getActivity() instanceof AppWidget1InstallMasterActivity) {
                        ((AppWidget1InstallMasterActivity) getActivity()).setCityId(cityId, country);
                        ((AppWidget1InstallMasterActivity) getActivity()).openPreviousFragment(this);
                    }
                    break;
                case WIDGET_SETTINGS:
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                    break;
                case FIRST_START:
                    ((SplashActivity) getActivity()).setCityId(cityId);
                    ((SplashActivity) getActivity()).openPreviousFragment(this);
                    break;
            }
        }
        // Reloads only when the country actually changes, so clicking the checked button again
        // keeps the cursor and selection; loadCities also calls selectCountry itself.
        if (view.getId() == radioRussia.getId()) {
            if (country != Country.RUSSIA) {
                selectCountry(Country.RUSSIA);
                loadCities(Country.RUSSIA, false);
            }
        }
        if (view.getId() == radioUkraine.getId()) {
            if (country != Country.UKRAINE) {
                selectCountry(Country.UKRAINE);
                loadCities(Country.UKRAINE, false);
            }
        }
    }

    /**
     * Sets both radio buttons explicitly to keep them exclusive. A country other than these two
     * leaves the field and the buttons unchanged.
     */
    private void selectCountry(Country selectedCountry) {
        if ( selectedCountry == Country.UKRAINE) {
            country = Country.UKRAINE;
            radioRussia.setChecked(false);
            radioUkraine.setChecked(true);
        } else if ( selectedCountry == Country.RUSSIA){
            country = Country.RUSSIA;
            radioRussia.setChecked(true);
            radioUkraine.setChecked(false);
        }
    }


    /**
     * Static entry point that runs the private detectLocation on the given fragment.
     */
    public static void refreshLocation(SettingsCitiesFragment parent) {
        parent.detectLocation();
    }

    /**
     * Stops any earlier getter before a new one replaces it. The same transaction hides an old
     * progress fragment and adds a new one. The content stays hidden until applyLocation or
     * showList shows it again.
     */
    private void detectLocation() {
        if (locationGetter != null) {
            locationGetter.interrupt();
        }
        FragmentTransaction transaction = prepareTransaction();
        progressFragment = new ProgressFragment();
        progressFragment.setParams(language, ProgressFragment.ProgressStyle.DARK, R.string.main_screen_city_progress_text);
        transaction.add(R.id.settings_cities_list_progress_layout, progressFragment, ProgressFragment.TAG);
        // commitAllowingStateLoss lets the commit go ahead even after state was saved; any
        // exception is printed and ignored, and the content is hidden anyway.
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentLayout.setVisibility(View.GONE);
        // The listener carries the handler and two runnables bound to this fragment; no first
        // runnable is passed.
        AppLocationListenerImpl listener = new AppLocationListenerImpl(handler, null,
                new CitiesResultRunnable(this),
                new CitiesLocationRunnable(this));
        locationGetter = new LocationGetter(App.context, "Cities location", listener);
        Location location = locationGetter.getLastKnownLocation(getActivity());
        // A cached last-known location is applied at once. Otherwise getLastLocation is called
        // with the handler and the activity.
        if (location == null) {
            locationGetter.getLastLocation(handler, getActivity(), true);
        } else {
            applyLocation(location);
        }
    }

    /**
     * Each call stores the current fragment manager and starts a transaction that hides the
     * current progress fragment, if any. detectLocation then adds a new one in the same
     * transaction. applyLocation and showList commit it alone, which only hides the progress. The
     * old progress fragment is hidden, not removed.
     */
    private FragmentTransaction prepareTransaction() {
        Loger.i(TAG, "prepareOpeningFragment:");
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (progressFragment != null) {
            transaction.hide(progressFragment);
        }
        return transaction;
    }


    public static void applyLocation(SettingsCitiesFragment parent, Location location) {
        parent.applyLocation(location);
    }

    /**
     * Progress is hidden and the content shown first, even for a null location or an unknown city.
     * When a city is found, its country is taken over and, if it differs from the listed one, the
     * list is reloaded; otherwise the current list is highlighted and scrolled.
     */
    private void applyLocation(Location location) {
        prepareTransaction().commitAllowingStateLoss();
        contentLayout.setVisibility(View.VISIBLE);
        if (location != null) {
            City detectedCity = DataBaseAdapter.getInstance().getCityByLocation(location, language);
            if (detectedCity != null) {
                cityId = detectedCity.getId();
                // The listed country is saved before country is overwritten, so the check below
                // can tell whether the list on screen now belongs to the wrong country.
                Country listedCountry = country;
                country = detectedCity.getCountry();
                if (country != null) {
                    selectCountry(country);
                }
                if (cityId != null) {
                    if (country == Country.RUSSIA) {
                        cityIdRu = cityId;
                    }
                    if (country == Country.UKRAINE) {
                        cityIdUa = cityId;
                    }
                    // The reload runs without detection, so it cannot start another lookup, and it
                    // takes cityId from the per-country field just set. Example: the list shows
                    // UKRAINE and city "R" is found in RUSSIA, so cityIdRu becomes "R" and
                    // loadCities(RUSSIA, false) selects "R".
                    if (country != null && country != listedCountry) {
                        loadCities(country, false);
                    } else {
                        citiesAdapter.setCityId(cityId);
                        selectCity(citiesCursor, cityId);
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Each text change filters the current adapter with the whole text typed so far.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Loger.i(TAG, "Filter:" + s);
        if (citiesAdapter != null) {
            citiesAdapter.getFilter().filter(s);
        }
    }

    /**
     * Called from onDestroy as well, so a pending lookup is stopped when the fragment goes away.
     */
    public void interruptLocationGetter() {
        if (locationGetter != null) {
            locationGetter.interrupt();
        }
    }

    @Override
    public void onDestroy() {
        interruptLocationGetter();
        super.onDestroy();
    }

    /**
     * Hides the progress and shows the content like applyLocation, but selects no city.
     */
    public void showList() {
        prepareTransaction().commitAllowingStateLoss();
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean isCompleted = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                Loger.i(TAG, "ENTER");
                isCompleted = true;
                break;
        }
        return isCompleted;
    }

    /**
     * These static helpers read or write private fields of the given fragment. setCityId changes
     * only cityId, leaving the per-country memory and the adapter's highlight as they are.
     */
    public static String getCityId(SettingsCitiesFragment parent) {
        return parent.cityId;
    }

    public static void setCityId(SettingsCitiesFragment parent, String cityId) {
        parent.cityId = cityId;
    }

    public static Country getCountry(SettingsCitiesFragment parent) {
        return parent.country;
    }

    /**
     * Only FIRST_START acts on the flag, at the next onResume.
     */
    public static void markNeedReload(SettingsCitiesFragment settingsCitiesFragment) {
        settingsCitiesFragment.needReload = true;
    }

    public static void setCityIdUa(SettingsCitiesFragment settingsCitiesFragment, String ua) {
        settingsCitiesFragment.cityIdUa = ua;
    }

    public static void setCityIdRu(SettingsCitiesFragment settingsCitiesFragment, String ru) {
        settingsCitiesFragment.cityIdRu = ru;
    }

    public static EditText getSearchEditText(SettingsCitiesFragment settingsCitiesFragment) {
        return settingsCitiesFragment.searchEditText;
    }

    public static LocationGetter getLocationGetter(SettingsCitiesFragment parent) {
        return parent.locationGetter;
    }

    public static ListView getCitiesListView(SettingsCitiesFragment parent) {
        return parent.citiesListView;
    }

    public static TextView getHintView(SettingsCitiesFragment parent) {
        return parent.hintView;
    }
}
