/*
 * Drives the main screen header: initAppHeader and stopProgress bracket a load, swapping the sync
 * button for a progress bar and back, and both refresh the last-update line from RatesStorage.
 * Tapping the city toggles a drop-down whose cursor adapter lists the country's cities, filtered
 * as the search text changes. CityFilterQueryProvider is given this fragment, and the static
 * accessors expose its language and result views. Picking a city or pressing sync calls into
 * ViewFlipperActivity.
 */
package com.quavavel.cxrate.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.adapters.list.CitiesListCursorAdapter;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.City;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.storages.RatesStorage;

import unnamed.CityFilterQueryProvider;
import unnamed.VisibilityToggler;

/**
 * Header of the main screen: the current city and the time of the last rates update, the sync
 * button, and the city drop-down with its search field.
 */
public class AppHeaderFragment extends Fragment implements OnClickListener, OnItemClickListener, TextWatcher {

	private static final String LOG_TAG = AppHeaderFragment.class.getSimpleName();

	private TextView cityView;
	private TextView lastUpdateView;
	private Button syncButton;
	private ProgressBar progressBar;

	private LinearLayout citiesDropDown;
	private EditText filterEditText;
	private TextView noResultsView;
	private ListView citiesListView;
	private CitiesListCursorAdapter citiesAdapter;

	/**
	 * Read once when the fragment is built and again in initAppHeader; the drop-down and
	 * last-update text use whichever value was read last.
	 */
	private Language language = UserPrefferences.getLanguage();

	/**
	 * Created on the thread that builds the fragment, so updateList's posts run on that thread's
	 * looper whatever thread calls it.
	 */
	private Handler handler = new Handler();

	public static String getLogTag() {
		return LOG_TAG;
	}

	public static Language getCitiesQueryParam(AppHeaderFragment fragment) {
		return fragment.language;
	}

	public static View getNoResultsView(AppHeaderFragment fragment) {
		return fragment.noResultsView;
	}

	public static View getResultsView(AppHeaderFragment fragment) {
		return fragment.citiesListView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_app_header, null);

		cityView = (TextView) view.findViewById(R.id.textViewAppHeaderCurrentCity);
		cityView.setTypeface(AppResources.typeFaceRobotoMedium);
		cityView.setOnClickListener(this);
		lastUpdateView = (TextView) view.findViewById(R.id.textViewAppHeaderLastUpdateTime);
		lastUpdateView.setTypeface(AppResources.typeFaceRobotoRegular);
		syncButton = (Button) view.findViewById(R.id.buttonAppHeaderSync);
		syncButton.setTypeface(AppResources.typeFaceRobotoRegular);
		syncButton.setOnClickListener(this);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBarAppHeaderSync);

		citiesDropDown = (LinearLayout) view.findViewById(R.id.linearLayoutCitiesDropDownList);
		filterEditText = (EditText) view.findViewById(R.id.editTextCitiesFilter);
		filterEditText.addTextChangedListener(this);
		noResultsView = (TextView) view.findViewById(R.id.textViewNoSuchCity);
		citiesListView = (ListView) view.findViewById(R.id.listViewCities);
		citiesListView.setOnItemClickListener(this);
		return view;
	}

	/**
	 * Shows the city and the last update in the current language and starts the progress; the
	 * screen calls it as it starts loading, and stopProgress when the load ends.
	 */
	public void initAppHeader() {
		language = UserPrefferences.getLanguage();
		City city = DataBaseAdapter.getInstance().getCityById(UserPrefferences.getCityId(), language);
		// A city id with no row in the database leaves the header text empty instead of failing.
		cityView.setText(city == null ? "" : city.getName());
		syncButton.setText(AppResources.getString(language, R.string.start_header_sync));
		filterEditText.setHint(AppResources.getString(language, R.string.settings_cities_select_filter_hint));
		noResultsView.setText(AppResources.getString(language, R.string.settings_cities_button_hint));
		showLastUpdate();
		// The button is hidden while the progress bar shows, so sync cannot be pressed again
		// during a load until stopProgress swaps them back.
		syncButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void stopProgress() {
		showLastUpdate();
		progressBar.setVisibility(View.GONE);
		syncButton.setVisibility(View.VISIBLE);
	}

	private void showLastUpdate() {
		long time = RatesStorage.getInstance().getLastUpdateTime();
		// A time of 0 or less is taken as no update yet and clears the line; otherwise the label
		// is followed by the time formatted for the current language.
		if (time > 0) {
			lastUpdateView.setText(AppResources.getString(language, R.string.date_last_update) + " "
					+ Utils.timeToString(language, time));
		} else {
			lastUpdateView.setText("");
		}
	}

	@Override
	public void onDestroyView() {
		if (citiesAdapter != null) {
			// Passing null to changeCursor closes the old cursor, so the database cursor is not
			// left open after the view goes.
			citiesAdapter.changeCursor(null);
		}
		super.onDestroyView();
	}

	public boolean isCitiesListOpened() {
		return citiesDropDown != null && citiesDropDown.getVisibility() == View.VISIBLE;
	}

	/**
	 * Opens the drop-down with every city of the current country, the current one checked.
	 */
	private void showCitiesDropDownList() {
		// Each opening builds a fresh adapter on a new query, closing the previous cursor first;
		// this also picks up a language or country change since the last opening.
		if (citiesAdapter != null) {
			citiesAdapter.changeCursor(null);
		}
		citiesAdapter = new CitiesListCursorAdapter(getActivity(),
				DataBaseAdapter.getInstance().getCitiesCursor(UserPrefferences.getCountry(), language));
		citiesAdapter.setParams(language, UserPrefferences.getCityId());
		citiesAdapter.setFilterQueryProvider(new CityFilterQueryProvider(this));
		citiesListView.setAdapter(citiesAdapter);
		// Clearing the search text fires onTextChanged, which filters with an empty string; the
		// count passed to updateList is the whole list's.
		filterEditText.setText("");
		updateList(citiesAdapter.getCount());
		citiesDropDown.setVisibility(View.VISIBLE);
	}

	public void hideCitiesDropDownList() {
		citiesDropDown.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(filterEditText.getWindowToken(), 0);
	}

	/**
	 * Called with the number of cities the filter found: 0 shows the no-results text.
	 */
	public void updateList(int count) {
		// Posted rather than run here, so the view change happens on the handler's thread.
		handler.post(new VisibilityToggler(this, count));
	}

	@Override
	public void onClick(View view) {
		// The cast expects the host activity to be a ViewFlipperActivity; any other host throws
		// ClassCastException here.
		if (view.getId() == syncButton.getId()) {
			Loger.i(LOG_TAG, "sync click");
			((ViewFlipperActivity) getActivity()).forceUpdateScreen();
		}
		if (view.getId() == cityView.getId()) {
			if (isCitiesListOpened()) {
				hideCitiesDropDownList();
			} else {
				showCitiesDropDownList();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The city id is read, as a String, from the tag on the row's text view rather than from
		// the position or row id.
		String cityId = (String) view.findViewById(R.id.textViewSingleChoiseItem).getTag();
		Loger.i(LOG_TAG, "CITY FROM HEADER:" + cityId);
		// The list is closed before the city is applied, and the country passed is the current
		// one, so only the city changes.
		hideCitiesDropDownList();
		((ViewFlipperActivity) getActivity()).applyNewCity(cityId, UserPrefferences.getCountry());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (citiesAdapter != null) {
			// Each keystroke refilters; before the drop-down is first opened there is no adapter
			// and typing is ignored.
			citiesAdapter.getFilter().filter(s);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
