/*
 * Main screen with two views in one layout: a pager of rate lists, one tab per user currency, and
 * a rate-details container whose tabs are "any POS by rate" (position 0) and banks. onCreate binds
 * the views, and onResume runs initAfterStart and then rebuildScreen when needsRefresh or the
 * static isSettingsChanged flag is set. Each load is a chain: a LocationGetter or a validation
 * task reports to listeners built on the main-thread handler, and the static methods that take the
 * activity let those callbacks reach its private state to start the async tasks. Shared state is
 * selectedOrgKey, rateDetailsTabPositon, the static flipPosition and the three LocationGetters.
 * onPause interrupts the getters, calls lockUI on the task classes, unregisters the receiver and
 * dismisses dialogs.
 */
package com.quavavel.cxrate.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.adapters.pager.CurrencyPagerFragmentAdapter;
import com.quavavel.cxrate.adapters.pager.RateDetailsPagerFragmentAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.FinOrgKey;
import com.quavavel.cxrate.domain.RateType;
import com.quavavel.cxrate.emums.Covers;
import com.quavavel.cxrate.emums.OrgType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.fragments.AppHeaderFragment;
import com.quavavel.cxrate.fragments.NearbyContentFragment;
import com.quavavel.cxrate.fragments.dialogs.DialogGooglePlayFeedback;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationDisableProviders;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationTimeout;
import com.quavavel.cxrate.fragments.dialogs.DialogNewCityDetect;
import com.quavavel.cxrate.listeners.AppLocationListenerImpl;
import com.quavavel.cxrate.listeners.ConnectionListenerImpl;
import com.quavavel.cxrate.listeners.ValidationListenerImpl;
import com.quavavel.cxrate.location.LocationGetter;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;
import com.quavavel.cxrate.storages.AnyPosByRateStorage;
import com.quavavel.cxrate.storages.OrgsStorage;
import com.quavavel.cxrate.storages.RatesStorage;
import com.quavavel.cxrate.tasks.ui.data.AnyPosByRateLoadingAsyncTask;
import com.quavavel.cxrate.tasks.ui.data.NearbyAtmLoadingAsyncTask;
import com.quavavel.cxrate.tasks.ui.data.NearbyPosLoadingAsyncTask;
import com.quavavel.cxrate.tasks.ui.data.OrgsLoadingAsyncTask;
import com.quavavel.cxrate.tasks.ui.data.PosesLoadingAsyncTask;
import com.quavavel.cxrate.tasks.ui.system.ApplicationVersionsAsyncTask;
import com.quavavel.cxrate.tasks.ui.validate.CheckForAnyPosByRateValidationAsyncTask;
import com.quavavel.cxrate.tasks.ui.validate.CheckForBanksValidationAsyncTask;
import com.quavavel.cxrate.tasks.ui.validate.CheckForCurrencyValidationAsyncTask;
import com.quavavel.cxrate.tasks.ui.validate.CheckForPosesValidationAsyncTask;
import com.quavavel.cxrate.view.viewpagerindicator.TabPageIndicator;
import com.quavavel.cxrate.view.viewpagerindicator.TabPageIndicator.TabType;
import com.quavavel.cxrate.web.params.Mode;

import java.util.ArrayList;
import java.util.List;

import unnamed.VersionLabelRunnable;
import unnamed.ViewFlipperRunnable;
import unnamed.AnyPosCoverByReasonRunnable;
import unnamed.AnyPosCompleteRunnable;
import unnamed.LoadBanksRunnable;
import unnamed.BanksCoverByReasonRunnable;
import unnamed.BanksCompleteRunnable;
import unnamed.RatesWorkFlowRunnable;
import unnamed.RatesWithoutDistanceRunnable;
import unnamed.ViewFlipperShowRatesRunnable;
import unnamed.RateDetailsPageListener;
import unnamed.AnyPosCompleteRefreshRunnable;
import unnamed.RequestAnyPosLocationRunnable;
import unnamed.BanksCompleteRefreshRunnable;
import unnamed.RequestBanksLocationRunnable;
import unnamed.ModeReasonRunnable;

public class ViewFlipperActivity extends CxActivity implements OnPageChangeListener, OnClickListener {
	private final static String TAG = ViewFlipperActivity.class.getSimpleName();

	/**
	 * Built with no looper while the activity is being constructed on the main thread. Runnables
	 * posted through it by listeners and location getters therefore run on the UI thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Static, so it outlives this instance. onPageSelected records the selected rates tab,
	 * setRatesScreens restores it after each adapter rebuild, and resetFlipPosition returns it to
	 * the first tab.
	 */
	private static int flipPosition = 0;

	/**
	 * Public static flag that other code can set. The next onResume of this activity clears it and
	 * rebuilds the whole screen.
	 */
	public static boolean isSettingsChanged;

	/**
	 * Created with this activity as its owner; it is registered in onResume and unregistered in
	 * onPause.
	 */
	private ViewFlipperActivity$BaseActivityReceiver baseReceiver = new ViewFlipperActivity$BaseActivityReceiver(this);

	private ViewPager ratesPager;
	private TabPageIndicator ratesIndicator;
	private CurrencyPagerFragmentAdapter ratesAdapter;
	private LinearLayout rateDetailsContainer;
	private ViewPager rateDetailsPager;
	private TabPageIndicator rateDetailsIndicator;
	private RateDetailsPagerFragmentAdapter rateDetailsAdapter;
	private NearbyContentFragment nearbyFragment;
	private AppHeaderFragment headerFragment;
	private LinearLayout updateVersionLabel;
	private TextView subtitleText;
	private Button rateDialogButton;
	private TextView rateText;

	// current shown org
	private FinOrgKey selectedOrgKey = null;
	/**
	 * Current rate-details tab. 0 is treated as "any POS by rate" and any other value as banks by
	 * rebuildScreen and forceUpdateScreen. hideRateDetails resets it to 0.
	 */
	public int rateDetailsTabPositon;

	// current list of user's selected currencies
	private List<String> currencies = new ArrayList<String>();

	/** <b>True</b> right after start */
	private boolean needsRefresh;

	/** <b>True</b> once this activity has counted its start */
	private boolean isStartCounted;

	/** <b>True</b> if rate details visible on the screen */
	private boolean rateDetailsVisible;

	/**
	 * Public cover states for the two detail tabs. Both start at BEFORE and are assigned outside
	 * this class.
	 */
	public Covers coverAnyPosByRate = Covers.BEFORE;
	public Covers coverBanks = Covers.BEFORE;

	// location requests for rates, any POS by rate and banks
	private LocationGetter rateLocationGetter;
	private LocationGetter anyPosLocationGetter;
	private LocationGetter banksLocationGetter;

	/**
	 * Matches only the new-city broadcast, and it is the filter baseReceiver is registered with in
	 * onResume.
	 */
	public static final IntentFilter INTENT_FILTER;

	static {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConfig.BROADCAST_NEW_CITY_DETECTED);
		INTENT_FILTER = filter;
		isSettingsChanged = false;
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * Static accessors like this give classes holding only the activity reference access to
	 * private views and fragments.
	 */
	public static LinearLayout getUpdateVersionLabel(ViewFlipperActivity activity) {
		return activity.updateVersionLabel;
	}

	public static AppHeaderFragment getHeaderFragment(ViewFlipperActivity activity) {
		return activity.headerFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this instance with App; back-key exit goes through App.selfKill.
		App.addActivity(this);
		Loger.i(TAG, "onCreate");

		setContentView(R.layout.activity_view_flipper);

		Loger.i(TAG, "########## initScreenViews:");

		ratesPager = (ViewPager) findViewById(R.id.rates_pager);
		initRatesTabIndicator();

		// RATE DETAILS
		rateDetailsPager = (ViewPager) findViewById(R.id.rate_details_pager);
		rateDetailsIndicator = (TabPageIndicator) findViewById(R.id.second_screen_tab_indicator);
		rateDetailsIndicator.setTabType(TabType.RATE_DETAILS);
		rateDetailsIndicator.setOnPageChangeListener(new RateDetailsPageListener(this));
		rateDetailsContainer = (LinearLayout) findViewById(R.id.second_screen);
		rateText = (TextView) findViewById(R.id.second_screen_rate_text);
		rateText.setTypeface(AppResources.typeFaceRobotoBold);

		rateDialogButton = (Button) findViewById(R.id.rate_dialog_button);
		rateDialogButton.setTypeface(AppResources.typeFaceRobotoRegular);
		rateDialogButton.setOnClickListener(this);

		subtitleText = (TextView) findViewById(R.id.subtitle_text);
		subtitleText.setTypeface(AppResources.typeFaceRobotoRegular);
		updateVersionLabel = (LinearLayout) findViewById(R.id.update_version_label);
		nearbyFragment = (NearbyContentFragment) getSupportFragmentManager().findFragmentById(
				R.id.nearby_container);
		headerFragment = (AppHeaderFragment) getSupportFragmentManager().findFragmentById(
				R.id.app_header);

		// The screen always starts on the rates list with details hidden. This call also runs
		// lockUI on four task classes.
		hideRateDetails();

		// On first start the splash activity is opened and this one finishes. The method still
		// runs to its end, so ratesAdapter and needsRefresh are set anyway.
		if (UserPrefferences.isFirstStart()) {
			startActivity(new Intent(this, SplashActivity.class));
			finish();
		}

		ratesAdapter = createRatesAdapter();

		// Forces the first onResume to run the full initialisation and rebuild.
		needsRefresh = true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the latest intent when the activity is reused instead of
		// recreated.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Loger.i(TAG, "onResume");
		GoogleAnalyticsHelper.sendView(this, "/home");
		// Registered on every resume and paired with unregisterReceiver in onPause, so new-city
		// dialogs appear only while this screen is visible.
		registerReceiver(baseReceiver, INTENT_FILTER);

		// Both flags are cleared before rebuilding. initAfterStart must run first because it
		// refills the currency list and start counters that the rebuild depends on.
		if (isSettingsChanged || needsRefresh) {
			needsRefresh = false;
			isSettingsChanged = false;
			initAfterStart();
			rebuildScreen();
			headerFragment.initAppHeader();
		}

	}

	public void refreshRatesAdapter() {
		if (ratesAdapter != null) {
			ratesAdapter.notifyDataSetChanged();
		}
	}

	//rate item click
	public void rateClickFlow(Mode mode, String currencyFrom, RateType rateType, double rate) {
		// Hiding the rates pager and showing the container happens before showRateDetails, which
		// builds selectedOrgKey and starts the detail loads.
		rateDetailsVisible = true;
		rateDetailsContainer.setVisibility(LinearLayout.VISIBLE);
		ratesPager.setVisibility(LinearLayout.GONE);
		showRateDetails(mode, currencyFrom, rateType, rate);
	}

	public CurrencyPagerFragmentAdapter createRatesAdapter() {
		Loger.i(TAG, "createRatesAdapter");
		// The currency list comes from preferences on every call, so each new adapter reflects the
		// latest settings.
		List<String> currencies = UserPrefferences.getCurrenciesFromPrefs();
		return new CurrencyPagerFragmentAdapter(currencies, UserPrefferences.getLanguage(),
				getSupportFragmentManager());
	}

	// workflow after initialisation
	private void initAfterStart() {
		Loger.i(TAG, "afterInitializing");
		// Cleared and refilled instead of replaced, so the same list instance stays in this field.
		// checkCurrencies hands this field to the currency validation task.
		currencies.clear();
		currencies.addAll(UserPrefferences.getCurrenciesFromPrefs());

		rateDialogButton.setText(AppResources.getString(R.string.rate_cx_rate_on_google_play));
		subtitleText.setText(AppResources.getString(R.string.nbr_title_atm_geolocation));

		showRateText(selectedOrgKey);

		// The version request runs at most once per instance. It never runs on first start, and
		// only when more than one app start has been counted and preferences report that versions
		// may be requested.
		if (!isStartCounted && !UserPrefferences.isFirstStart()) {
			if ((UserPrefferences.getAppStartQuantity() > 1) &&
					(UserPrefferences.isReadyRequestVersions())) {

				ConnectionListenerImpl listener = new ConnectionListenerImpl(handler, null, null,
						new VersionLabelRunnable(this));

				ApplicationVersionsAsyncTask task = new ApplicationVersionsAsyncTask(
						UserPrefferences.getLanguage(),
						UserPrefferences.getCountry(),
						UserPrefferences.getLastKnownLocation(),
						listener);
				task.execute();
			}
		}
		// The update label is a one-shot: showing it clears the preference flag, so the next
		// initialisation hides it unless something sets the flag again.
		if (UserPrefferences.isNeedShowUpdateVersionLabel()) {
			updateVersionLabel.setVisibility(LinearLayout.VISIBLE);
			UserPrefferences.needShowUpdateVersionLabel(false);
		} else {
			updateVersionLabel.setVisibility(LinearLayout.GONE);
		}

		// The start counter goes up once per instance, even across several resumes or city
		// changes.
		if (!isStartCounted) {
			UserPrefferences.incrementAppStartQuantity();
		}

		// isNeedRateDialod is checked after the counter increment, so the dialog decision sees the
		// updated start count.
		if (!isStartCounted && UserPrefferences.isNeedRateDialod()) {
			Loger.i(TAG, "APP_START_QUANTITY_GIVE_FEEDBACK_ON_MARKET");
			DialogGooglePlayFeedback.show(UserPrefferences.getLanguage(), this);
		}
		// Set only after all three guarded steps above, so each of them sees false on the first
		// pass and is skipped on later calls from applyNewCity or onResume.
		isStartCounted = true;
		screenFeelingWorkflow();
		Loger.i(TAG, "!!!!!!!!!!!!!!! afterInitializing !!!!!!!!!!!!!!!");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Loger.i(TAG, "onPause");

		// Stops pending location requests so their listeners do not fire while the activity is
		// paused.
		if (rateLocationGetter != null) {
			rateLocationGetter.interrupt();
		}
		if (anyPosLocationGetter != null) {
			anyPosLocationGetter.interrupt();
		}
		if (banksLocationGetter != null) {
			banksLocationGetter.interrupt();
		}

		// The lockUI calls share one try, so an exception from one skips the calls after it; it is
		// only printed.
		try {
			AnyPosByRateLoadingAsyncTask.lockUI();
			NearbyAtmLoadingAsyncTask.lockUI();
			NearbyPosLoadingAsyncTask.lockUI();
			OrgsLoadingAsyncTask.lockUI();
			PosesLoadingAsyncTask.lockUI();
			CheckForAnyPosByRateValidationAsyncTask.lockUI();
			CheckForBanksValidationAsyncTask.lockUI();
			CheckForCurrencyValidationAsyncTask.lockUI();
			CheckForPosesValidationAsyncTask.lockUI();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
		// That case is only logged; any other exception is reported to statistics.
		try {
			unregisterReceiver(baseReceiver);
		} catch (IllegalArgumentException e) {
			Loger.e(TAG, "!!!!!!!!!!RECEIVER NOT REGISTER !!!!!!!!!!");
		} catch (Exception e) {
			e.printStackTrace();
			CxStatisticsHelper.sendError(ReportTag.ERROR_UNHANDLED_EXCEPTION, Utils.getStackTrace(e));
		}

		// Open dialogs are dismissed because they are tied to this activity instance.
		DialogGooglePlayFeedback.dismissDialog(this);
		DialogLocationDisableProviders.dismissDialog(this);
		DialogLocationTimeout.dismissDialog(this);
		DialogNewCityDetect.dismissDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Loger.i(TAG, "onDestroy");
	}

	/** Android menu */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.optionsmenu, menu);
		return true;
	}

	/** Android menu */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (menu != null) {
			// The items are retitled only when the menu holds exactly four entries. Titles come
			// from AppResources, so they follow the app's language setting and not the resource
			// locale.
			if (menu.size() == 4) {
				MenuItem item = menu.findItem(R.id.menu_item_about);
				item.setTitle(AppResources.getString(R.string.about));
				item = menu.findItem(R.id.menu_item_settings);
				item.setTitle(AppResources.getString(R.string.settings));
				item = menu.findItem(R.id.menu_item_facebook);
				item.setTitle(AppResources.getString(R.string.like_us));
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/** Android menu */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_item_settings) {
			Loger.i(TAG, "== onOptionsItemSelected == menu_item_settings");
			Intent i = new Intent(this, SettingsActivity.class);
			// Extra value 1 tells the opened activity that this screen launched it.
			i.putExtra("calling_activity", 1);
			startActivity(i);
		}
		if (item.getItemId() == R.id.menu_item_about) {
			Loger.i(TAG, "== onOptionsItemSelected == menu_item_about");
			Intent i = new Intent(this, AboutActivity.class);
			// Let the opened activity know about which activity has launched it
			i.putExtra("calling_activity", 1);
			startActivity(i);
		}
		if (item.getItemId() == R.id.menu_item_facebook) {
			Utils.openCxRateFacebookPage(this);
		}
		// Returns true for every item, including ones not matched above.
		return true;
	}

	public void fillRatesLists(boolean forceUpdate) {
		// The forceUpdate argument is not read; this always starts a fresh rate location request.
		loadRatesLocation();
	}

	/**
	 * Validates the user's currencies for the current city and last known location.
	 * Results are posted to {@link RatesWorkFlowRunnable} and {@link RatesWithoutDistanceRunnable}.
	 */
	public static void checkCurrencies(ViewFlipperActivity activity, boolean isError, ResultReason reason) {
		Loger.i(TAG, "isError:" + isError + "::: reason" + reason);

		// The rate location request is stopped here; validation then uses the location last saved
		// in preferences, which may be null if none was stored.
		if (activity.rateLocationGetter != null) {
			activity.rateLocationGetter.interrupt();
		}

		Location location = UserPrefferences.getLastKnownLocation();

		ConnectionListenerImpl listener = new ConnectionListenerImpl(activity.handler, null,
				new RatesWorkFlowRunnable(activity),
				new RatesWithoutDistanceRunnable(activity));

		CheckForCurrencyValidationAsyncTask task = new CheckForCurrencyValidationAsyncTask(
				UserPrefferences.getLanguage(),
				activity.currencies,
				UserPrefferences.getCityId(),
				UserPrefferences.getCountry(),
				location,
				listener);
		task.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the top-most open layer in a fixed order: city drop-down, nearby panel, rate
		// details. Only when none is open does it kill the app.
		boolean isHandled = true;
		// check the KEY-BACK event
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// close opened views
			if (headerFragment.isCitiesListOpened()) {
				headerFragment.hideCitiesDropDownList();
			} else if (nearbyFragment.isOpened()) {
				nearbyFragment.animateClose();
			} else  if (isRateDetailsVisible()) {
				hideRateDetails();
			} else {
				App.selfKill();
			}

		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	private void hideRateDetails() {
		// The tab goes back to 0, so the next opening of details starts on the "any POS by rate"
		// tab.
		rateDetailsTabPositon = 0;
		rateDetailsVisible = false;
		rateDetailsContainer.setVisibility(LinearLayout.GONE);
		ratesPager.setVisibility(LinearLayout.VISIBLE);
		// Only the detail-related task classes are locked here; the currency and nearby tasks are
		// left running.
		CheckForBanksValidationAsyncTask.lockUI();
		CheckForAnyPosByRateValidationAsyncTask.lockUI();
		AnyPosByRateLoadingAsyncTask.lockUI();
		OrgsLoadingAsyncTask.lockUI();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == rateDialogButton.getId()) {
			try {
				startActivity(Utils.getGooglePlayIntent(this));
				// The rate dialog is turned off only after the store intent starts. If no activity
				// handles it, an error is reported and a toast is shown.
				UserPrefferences.setNeedRateDialog(false);
			} catch (Exception e) {
				e.printStackTrace();
				CxStatisticsHelper.sendError(ReportTag.ERROR_HARDWARE,
						"ActivityNotFoundException:: \n" +
								Utils.getStackTrace(e));
				Toast.makeText(this, AppResources.getString(R.string.toast_no_google_play), Toast.LENGTH_LONG).show();
			}
		}
	}

	//================================================
	//					GETTERS
	//================================================

	public boolean isRateDetailsVisible() {
		return rateDetailsVisible;
	}

	//================================================
	//					WORKFLOW
	//================================================


	public void screenFeelingWorkflow() {
		Loger.i(TAG, "screenFeelingWorkflow");

		// Every screen fill starts with a new rate location request.
		loadRatesLocation();

		// The label also stays visible if it is already shown. initAfterStart may have just
		// cleared the preference flag while showing it.
		if (UserPrefferences.isNeedShowUpdateVersionLabel()
				|| updateVersionLabel.getVisibility() == LinearLayout.VISIBLE) {
			updateVersionLabel.setVisibility(LinearLayout.VISIBLE);
		} else {
			updateVersionLabel.setVisibility(LinearLayout.GONE);
		}
	}

	/**
	 * Creates adapter for filling second screen.
	 * Filling it.
	 * Sets current and swithes on needed screens.
	 * */
	public void fillSecondScreen(boolean isRefreshClicked) {
		Loger.i(TAG, "== FILL SCREEN ==");

		// A new adapter is built on each fill, bound to the current selectedOrgKey, so an old
		// adapter never shows another rate's data.
		rateDetailsAdapter = new RateDetailsPagerFragmentAdapter(getSupportFragmentManager(),
				this, UserPrefferences.getLanguage(), selectedOrgKey);
		rateDetailsPager.setAdapter(rateDetailsAdapter);

		rateDetailsIndicator.setViewPager(rateDetailsPager);
		rateDetailsIndicator.setCurrentItem(0);
		// Both tabs start with the BEFORE cover, which also keeps the header progress running
		// until both report.
		updateRateDetailsCovers(Covers.BEFORE, Covers.BEFORE);

		// A refresh skips validation and goes straight to a new banks location request. Otherwise
		// CheckForBanksValidationAsyncTask decides through its listener's two runnables whether to
		// refresh from stored data or request location.
		if (isRefreshClicked) {
			startBanksLocation();
		} else {
			ValidationListenerImpl banksListener = new ValidationListenerImpl(handler, null, new BanksCompleteRefreshRunnable(this), new RequestBanksLocationRunnable(this));
			CheckForBanksValidationAsyncTask banksTask = new CheckForBanksValidationAsyncTask(selectedOrgKey, banksListener);
			banksTask.execute();
		}

		// Same choice as for banks, applied to the "any POS by rate" tab.
		if (isRefreshClicked) {
			startAnyPosLocation();
		} else {
			ValidationListenerImpl anyPosListener = new ValidationListenerImpl(handler, null, new AnyPosCompleteRefreshRunnable(this), new RequestAnyPosLocationRunnable(this));
			CheckForAnyPosByRateValidationAsyncTask anyPosTask = new CheckForAnyPosByRateValidationAsyncTask(selectedOrgKey, anyPosListener);
			anyPosTask.execute();
		}
	}


	//==================================================
	//					RATES LOADING
	//==================================================

	private void loadRatesLocation() {
		Loger.i(TAG, "== FILL SCREEN ==");
		// The rates pager is rebuilt with the BEFORE cover before the location request starts.
		setRatesScreens(Covers.BEFORE);
		headerFragment.initAppHeader();

		// Any earlier rate location request is interrupted before its field is replaced, so only
		// the newest getter stays referenced.
		if (rateLocationGetter != null) {
			rateLocationGetter.interrupt();
		}

		AppLocationListenerImpl listener = new AppLocationListenerImpl(handler, null,
				new ModeReasonRunnable(this, Mode.RATES),
				new ViewFlipperShowRatesRunnable(this));

		rateLocationGetter = new LocationGetter(App.context, "Rates location", listener);
		// The location listener reports either a reason tagged Mode.RATES or the show-rates
		// runnable.
		rateLocationGetter.getLastLocation(handler, this, false);

	}

	private void setRatesScreens(Covers reason) {
		// The indicator and adapter are recreated on each call, so any change to the currency list
		// in preferences shows up here.
		initRatesTabIndicator();
		ratesAdapter = createRatesAdapter();

		List<String> tabs = UserPrefferences.getCurrenciesFromPrefs();
		// Exactly one currency uses the label tab style. Any other count, zero included, uses the
		// underline indicator style.
		if (tabs.size() == 1) {
			Loger.i(TAG, "tabs size == 0");
			//hide the rates tabs
			ratesIndicator.setTabStyle(R.attr.CurrencyLabelStyle);
		} else {
			Loger.i(TAG, "tabs size != 0");
			ratesIndicator.setTabStyle(R.attr.BottomUnderlineIndicatorTextStyle);
		}
		// The cover is set before the adapter is attached, so the pages are built with the new
		// state.
		ratesAdapter.setScreens(reason);
		ratesPager.setAdapter(ratesAdapter);
		ratesIndicator.setViewPager(ratesPager);
		ratesIndicator.notifyDataSetChanged();
		// Restores the tab the user last selected, even across instances, through the static
		// flipPosition.
		ratesPager.setCurrentItem(ViewFlipperActivity.flipPosition);
	}

	//==================================================
	//					INCOMING EVENTS
	//==================================================

	/**
	 * Set covers at ratesAdapter and stop progress of activity in according to reason
	 * @param reason The reason for this call
	 */
	public void ratesWorkFlow(ResultReason reason) {
		Loger.i(TAG, "ratesWorkFlow :: reason" + reason);
		// Header progress stops for every reason. PARSING_ERROR shares the BAD_REQUEST cover, and
		// any reason not listed leaves the pager as it is.
		headerFragment.stopProgress();
		switch (reason) {
			case EMPTY_RESULT:
				setRatesScreens(Covers.EMPTY_RESULT);
				break;
			case IO_EXEPTION:
				setRatesScreens(Covers.ERROR_IO_EXEPTION);
				break;
			case BAD_REQUEST:
				setRatesScreens(Covers.ERROR_BAD_REQUEST);
				break;
			case PARSING_ERROR:
				setRatesScreens(Covers.ERROR_BAD_REQUEST);
				break;
			case OK:
				setRatesScreens(Covers.COMPLETE);
				break;
		}
	}

	//==================================================
	//					COMMON LOADING
	//==================================================

	public static int getFlipPosition() {
		return flipPosition;
	}

	public static void resetFlipPosition() {
		flipPosition = 0;
	}

	private void showRateText(FinOrgKey orgKey) {
		// With a null key the text view keeps its previous content.
		if (orgKey != null) {
			String rateText = "";
			if (orgKey.rateType == RateType.BUY) {
				rateText += AppResources.getString(R.string.gen_rate_buy);
			} else {
				rateText += AppResources.getString(R.string.gen_rate_sell);
			}

			// Gives "<buy or sell label>: 1 USD = <rate> <code>". The rate is formatted for the
			// user's locale, and the code is the current country's currency. The string is then
			// passed through Utils.fromHtml.
			rateText += ": 1 ";
			rateText += orgKey.currencyFrom + " = ";
			rateText += Utils.prepareRateForRequest(UserPrefferences.getLocale(), orgKey.rate);
			rateText += " ";
			rateText += UserPrefferences.getCountry().currencyCode();
			this.rateText.setText(Utils.fromHtml(rateText));
		}
	}

	//==================================================
	//					COMMON WORKFLOW
	//==================================================

	/**
	 * Rebuild screen depended by new city, currencies, locales, units etc
	 * */
	public void rebuildScreen() {
		// Details are reloaded only when they are visible and a rate is selected. The saved tab is
		// restored first, then showRateDetails rebuilds selectedOrgKey with the current city and
		// country.
		if (isRateDetailsVisible() && (selectedOrgKey != null)) {
			rateDetailsIndicator.setCurrentItem(rateDetailsTabPositon);
			if (rateDetailsTabPositon == 0) {
				showRateDetails(Mode.ANY_POS_BY_RATE, selectedOrgKey.currencyFrom, selectedOrgKey.rateType, selectedOrgKey.rate);
			} else {
				showRateDetails(Mode.ORGS, selectedOrgKey.currencyFrom, selectedOrgKey.rateType, selectedOrgKey.rate);
			}
			headerFragment.initAppHeader();
		}

		if (nearbyFragment != null) {
			// The nearby panel reloads on every rebuild, whether it is open or not.
			nearbyFragment.getLocationAndNearby(UserPrefferences.getLanguage(), true);
		}

		screenFeelingWorkflow();
	}

	private void showRateDetails(Mode mode, String currencyFrom, RateType rateType, double rate) {
		// The key takes the city and country from preferences at call time, so after applyNewCity
		// it points to the new city.
		selectedOrgKey = new FinOrgKey(currencyFrom, rateType, rate, UserPrefferences.getCityId(), UserPrefferences.getCountry());
		Loger.i(TAG, "###########################################");
		Loger.i(TAG, "" + selectedOrgKey.toString());
		Loger.i(TAG, "###########################################");
		showRateText(selectedOrgKey);
		// false means validation tasks decide whether stored data is enough before any location
		// request.
		fillSecondScreen(false);
	}

	/** Updates UI as new city selected */
	public void applyNewCity(String cityId, Country country){
		// Preferences are written first because initAfterStart, rebuildScreen and showRateDetails
		// all read the city and country from them.
		UserPrefferences.setCurrentCityId(cityId);
		UserPrefferences.setCountry(country);
		if (headerFragment != null) {
			headerFragment.initAppHeader();
		}

		// All three storages are flagged, so the next loads fetch new data instead of reusing data
		// from the previous city.
		OrgsStorage.getInstance().isForceUpdate = true;
		AnyPosByRateStorage.getInstance().isForceUpdate = true;
		RatesStorage.getInstance().isForceUpdate = true;

		initAfterStart();
		rebuildScreen();
	}

	/**
	 * Force update of the visible screen: sets the matching storage's
	 * {@code isForceUpdate} flag and loads the data again.
	 * */
	public void forceUpdateScreen() {
		Loger.i(TAG, "refresh header click");

		// Only one area is refreshed, in this order: open nearby panel, then visible details (the
		// storage matching the current tab), then the rates list.
		if (nearbyFragment.isOpened()) {
			nearbyFragment.getLocationAndNearby(UserPrefferences.getLanguage(), true);
		} else if (isRateDetailsVisible()) {
			if (rateDetailsTabPositon == 0) {
				AnyPosByRateStorage.getInstance().isForceUpdate = true;
			} else {
				OrgsStorage.getInstance().isForceUpdate = true;
			}
			fillSecondScreen(true);
		} else {
			RatesStorage.getInstance().isForceUpdate = true;
			loadRatesLocation();
		}
	}

	//==================================================
	//					BASE ACTIVITIES
	//==================================================

	public void initRatesTabIndicator() {
		// The indicator is looked up again on each call and its page listener is set to this
		// activity, so onPageSelected receives rate tab changes.
		ratesIndicator = (TabPageIndicator) findViewById(R.id.root_screen_tab_indicator);
		ratesIndicator.setTabType(TabType.CURRENCY);
		ratesIndicator.setOnPageChangeListener(this);
	}

	public void stopHeaderProgress() {
		if (headerFragment != null) {
			headerFragment.stopProgress();
		}
	}

	//==================================================
	//					LISTENERS
	//==================================================

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// The selection is stored even when details are visible. Paging the rates list also closes
		// details.
		flipPosition = position;
		if (isRateDetailsVisible()) {
			hideRateDetails();
		}
	}

	//==================================================
	//					ANY POS BY RATE
	//==================================================

	/**
	 * Restarts {@code anyPosLocationGetter} for the any POS by rate tab.
	 * */
	public static void requestAnyPosLocation(ViewFlipperActivity activity) {
		// Static bridge so callers with only the activity reference can start the request.
		activity.startAnyPosLocation();
	}

	private void startAnyPosLocation() {
		// Interrupting the previous getter keeps one "any POS by rate" location request at a time.
		if (anyPosLocationGetter != null) {
			anyPosLocationGetter.interrupt();
		}

		AppLocationListenerImpl listener = new AppLocationListenerImpl(handler, null,
				new ModeReasonRunnable(this, Mode.ANY_POS_BY_RATE),
				new ViewFlipperRunnable(this));

		anyPosLocationGetter = new LocationGetter(App.context, "Any Pos By rate location", listener);
		anyPosLocationGetter.getLastLocation(handler, this, false);
	}

	/**
	 * Load Any Pos By Rate data for the selected rate and the last known location.
	 * Results are posted to {@link AnyPosCoverByReasonRunnable} and {@link AnyPosCompleteRunnable}.
	 */
	public static void loadAnyPosByRate(ViewFlipperActivity activity) {
		// The running location request is stopped, and the load uses the location last saved in
		// preferences together with selectedOrgKey. selectedOrgKey must already be set by
		// showRateDetails.
		if (activity.anyPosLocationGetter != null) {
			activity.anyPosLocationGetter.interrupt();
		}

		Location location = UserPrefferences.getLastKnownLocation();

		ConnectionListenerImpl anyPosByRateListener = new ConnectionListenerImpl(
				activity.handler, null,
				new AnyPosCoverByReasonRunnable(activity),
				new AnyPosCompleteRunnable(activity));

		AnyPosByRateLoadingAsyncTask asynctask = new AnyPosByRateLoadingAsyncTask(
				UserPrefferences.getLanguage(),
				activity.selectedOrgKey,
				location,
				UserPrefferences.getCityId(),
				UserPrefferences.getCountry(),
				anyPosByRateListener);
		asynctask.execute();
	}

	//==================================================
	//					BANKS
	//==================================================

	/**
	 * Restarts {@code banksLocationGetter} for the banks tab.
	 * */
	public static void requestBanksLocation(ViewFlipperActivity activity) {
		activity.startBanksLocation();
	}

	private void startBanksLocation() {
		if (banksLocationGetter != null) {
			banksLocationGetter.interrupt();
		}

		AppLocationListenerImpl listener = new AppLocationListenerImpl(handler, null,
				new ModeReasonRunnable(this, Mode.ORGS),
				new LoadBanksRunnable(this));

		banksLocationGetter = new LocationGetter(App.context, "Banks location", listener);
		banksLocationGetter.getLastLocation(handler, this, false);
	}

	/**
	 * Load banks data.
	 * Perform {@link OrgsLoadingAsyncTask} and send result to
	 * {@link BanksCoverByReasonRunnable} and {@link BanksCompleteRunnable}.
	 */
	public static void loadBanks(ViewFlipperActivity activity) {
		// As in loadAnyPosByRate, the banks location request is stopped and the last saved
		// location is used.
		if (activity.banksLocationGetter != null) {
			activity.banksLocationGetter.interrupt();
		}

		Location location = UserPrefferences.getLastKnownLocation();

		ConnectionListenerImpl banksListener = new ConnectionListenerImpl(
				activity.handler, null,
				new BanksCoverByReasonRunnable(activity),
				new BanksCompleteRunnable(activity));

		OrgsLoadingAsyncTask task = new OrgsLoadingAsyncTask(
				UserPrefferences.getLanguage(),
				activity.selectedOrgKey,
				location,
				UserPrefferences.getCityId(),
				UserPrefferences.getCountry(),
				OrgType.BANK,
				banksListener);
		task.execute();
	}

	//==================================================
	//					CLASSES
	//==================================================

	public static void updateRateDetailsCovers(ViewFlipperActivity activity, Covers anyPosByRateCover, Covers banksCover) {
		// Static bridge used by callbacks that hold only the activity reference.
		activity.updateRateDetailsCovers(anyPosByRateCover, banksCover);
	}

	private void updateRateDetailsCovers(Covers anyPosByRateCover, Covers banksCover) {
		// rateDetailsAdapter must already exist, which fillSecondScreen ensures. The pager is
		// moved back to the saved tab before the adapter is notified.
		rateDetailsAdapter.setCovers(anyPosByRateCover, banksCover);
		rateDetailsPager.setCurrentItem(rateDetailsTabPositon);
		rateDetailsAdapter.notifyDataSetChanged();

		// Non-short-circuit & evaluates both sides but gives the same result as &&. For example,
		// (COMPLETE, BEFORE) keeps the spinner, and only when both differ from BEFORE is header
		// progress stopped.
		if (anyPosByRateCover != Covers.BEFORE & banksCover != Covers.BEFORE) {
			stopHeaderProgress();
		}
	}

}
