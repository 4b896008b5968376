/*
 * Shows the details of one point of sale, passed in as JSON under the "map_object" extra and kept
 * in the static currentPos, and drives its loading through three stages. A validation task runs
 * first, then a location request or the load task, and finally posInfoWorkFlow renders the tabs or
 * shows a retry box or the login screen. Each stage gets a listener built with this activity's
 * handler and runnables made around the activity, so stage methods and the static bridges are
 * public. Progress and retry fragments share one container and are hidden, not removed. Static
 * fields carry the pos, the last hash and the selected tab across instances.
 */
package com.quavavel.cxrate.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.adapters.pager.PosDetailsPagerFragmentAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.emums.ProgressType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.errors.ErrorManager;
import com.quavavel.cxrate.errors.ErrorMessage;
import com.quavavel.cxrate.fragments.ProgressFragment;
import com.quavavel.cxrate.fragments.ProgressFragment.ProgressStyle;
import com.quavavel.cxrate.fragments.RetryFragment;
import com.quavavel.cxrate.fragments.posinfo.PosDetailsHeaderFragment;
import com.quavavel.cxrate.listeners.AppLocationListenerImpl;
import com.quavavel.cxrate.listeners.ConnectionListenerImpl;
import com.quavavel.cxrate.listeners.ValidationListenerImpl;
import com.quavavel.cxrate.location.LocationGetter;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;
import com.quavavel.cxrate.storages.PosInfoStorage;
import com.quavavel.cxrate.tasks.ui.data.PosInfoLoadingAsyncTask;
import com.quavavel.cxrate.tasks.ui.validate.CheckForPosInfoValidationAsyncTask;
import com.quavavel.cxrate.view.viewpagerindicator.TabPageIndicator;
import com.quavavel.cxrate.view.viewpagerindicator.TabPageIndicator.TabType;

import unnamed.DownloadProgressRunnable;
import unnamed.PosDetailsLocationRunnable;
import unnamed.PosWorkflowRunnable;
import unnamed.PosOkAppRunnable;
import unnamed.PosOkRunnable;
import unnamed.PosDetailsResetRunnable;
import unnamed.ProgressRunnable;
import unnamed.LocationReasonRunnable;

/**
 * Pos details activity.
 */
public class PosDetailsActivity extends CxActivity implements OnPageChangeListener {

	// --------------------------------- Fields
	private static final String tag = PosDetailsActivity.class.getSimpleName();
	
	/**
	 * Index of the last tab selected in onPageSelected; posInfoWorkFlow selects it again only when
	 * the rendered pos has the same hash as lastHash.
	 */
	private static int currentPosition = 0;
	/**
	 * Hash of the pos rendered by the last OK result; null until the first successful render.
	 */
	private static String lastHash = null;
	/**
	 * Public static flag; onResume clears it and reloads from the intent, so setting it while
	 * another screen is on top causes one reload on return.
	 */
	public static boolean isSettingsChanged = false; 

	// --------------------------------- Views
	// Layouts and Blocks
	private LinearLayout contentLayout;
	// Other Views
	private PosDetailsHeaderFragment headerFragment;
	/**
	 * Latest progress fragment added by showProgress; earlier ones stay added but hidden, and
	 * hideNestedFragments hides only this one.
	 */
	private ProgressFragment progressFragment;
	/**
	 * Latest retry fragment; hideNestedFragments hides it before a new one is added.
	 */
	private RetryFragment retryFragment;
	private TabPageIndicator tabIndicator;
	private PosDetailsPagerFragmentAdapter pagerAdapter;
	private ViewPager viewPager;

	// --------------------------------- Data
	private FragmentManager fragmentManager;
	/**
	 * Interrupted and replaced on each location request, interrupted again once the pos load
	 * starts, and released in onDestroy.
	 */
	private LocationGetter locationGetter;
	/**
	 * Static, so a later intent without extras reuses the pos parsed for an earlier one;
	 * getPosDetailsAfterGetLocation and the OK branch read its hash without a null check.
	 */
	private static OrgItem currentPos;
	/**
	 * Set false in onCreate and true when the load reports NOT_AUTHENTICATED; onActivityResult
	 * retries the load on a LOGED_IN result only while it is true.
	 */
	private boolean pendingLoginRetry;
	private Bundle extras;
	/**
	 * Created with the constructing thread's looper and given to every listener and to
	 * getLastLocation.
	 */
	private Handler handler = new Handler();

	/**
	 * Gets the current pos.
	 * 
	 * @return the current pos
	 */
	public static OrgItem getCurrentPos() {
		// Null until loadPosFromIntent has parsed a pos in this process.
		return currentPos;
	}
	
	/**
	 * Gets the tag.
	 * 
	 * @return the tag
	 */
	public static String getTag() {
		return tag;
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls, in loadPosFromIntent and the back
		// key handler, see the newest extras; nothing is reloaded here.
		setIntent(intent);
	}

	// --------------------------------- Override methods
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Loger.i(tag, "onCreate");

		setContentView(R.layout.activity_pos_details);
		App.addActivity(this);

		// Blocks and Layouts
		contentLayout = (LinearLayout) findViewById(R.id.activity_pos_details_block);

		// Other views
		tabIndicator = (TabPageIndicator) findViewById(R.id.activity_pos_details__tab_indicator);
		tabIndicator.setTabType(TabType.POS_INFO);
		viewPager = (ViewPager) findViewById(R.id.activity_pos_details__view_pager);
		// Data
		fragmentManager = getSupportFragmentManager();

		// Runs after contentLayout and fragmentManager are assigned, because its first step,
		// showProgress, uses both.
		loadPosFromIntent();

		pendingLoginRetry = false;

	}

	@Override
	protected void onResume() {
		super.onResume();
		Loger.i(tag, "onResume");
		if (isSettingsChanged) {
			isSettingsChanged=false;
			loadPosFromIntent();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both task classes are locked through static methods; any exception is only printed so
		// the pause still completes.
		try {
			PosInfoLoadingAsyncTask.lockUI();
			CheckForPosInfoValidationAsyncTask.lockUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Loger.i(tag, "onPause");
	}

	@Override
	protected void onDestroy() {
		if (locationGetter != null) {
			locationGetter.interrupt();
			locationGetter = null;
		}
		super.onDestroy();
	}

	private void loadPosFromIntent() {
		// The progress box is shown and the content hidden before any branch, even when no
		// workflow starts.
		showProgress(ProgressType.NONE);
		extras = getIntent().getExtras();
		
		if (extras != null) {

			Loger.i(tag, "bundle != null");
			// An empty bundle starts nothing, even if a pos from an earlier intent is still held.
			if (!extras.isEmpty()) {
				Loger.i(tag, "!bundle.isEmpty()");
				if (extras.containsKey("map_object")) {
					Loger.i(tag, "bundle.containsKey(CxrateApplication.BUNDLE_POS_KEY)");
					String json = extras.getString("map_object");
					currentPos = new Gson().fromJson(json, OrgItem.class);
					Loger.i(tag, "JSON=" + json + "  (pos == null):" + (currentPos == null));
				}
				// With extras but no "map_object" key, the previous static pos is validated again,
				// for example after a settings-triggered reload.
				if (currentPos != null) {
					posInfoCheckWorkFlow(false);
				}
			}
		} else if(currentPos != null) {
			posInfoCheckWorkFlow(false);
		}
		
		Loger.i(tag, "POS DETAILS: (pos == null):" + (currentPos == null));
		// The analytics event is sent whenever a pos is held, including the empty-bundle case
		// where no workflow ran.
		if (currentPos != null) {
			// Sending GA event
			GoogleAnalyticsHelper.sendPosInfo(this, "posinfo_show", currentPos);
			Loger.i(tag, "POS DETAILS:" + currentPos.toString());
		}
	}

	/**
	 * Static bridge that lets code holding only the activity reference start the private location
	 * request.
	 */
	public static void requestLocationFor(PosDetailsActivity posDetailsActivity) {
		posDetailsActivity.requestLocation();
	}
	

	/**
	 * The old getter is interrupted first so two requests never feed the same activity; the new
	 * listener gets three runnables built around this activity.
	 */
	private void requestLocation() {
		if (locationGetter != null) {
			locationGetter.interrupt();
		}
		
		AppLocationListenerImpl locationListener = new AppLocationListenerImpl(
				handler, 
				new DownloadProgressRunnable(this),
				new LocationReasonRunnable(this),
				new PosDetailsLocationRunnable(this));
		locationGetter = new LocationGetter(App.context, "Pos details location", locationListener);
		
		// cached lastUpdate
		locationGetter.getLastLocation(handler, this, false);
	}
	
	/**
	 * The location is read back from UserPrefferences rather than from the getter, then sent with
	 * language, country, pos hash and city id to the load task, whose listener gets a download
	 * progress runnable, a workflow runnable and an OK runnable.
	 */
	public void getPosDetailsAfterGetLocation() {
		if (locationGetter != null) {
			locationGetter.interrupt();
		}
		Location lastKnownLocation = UserPrefferences.getLastKnownLocation();
		ConnectionListenerImpl connectionListener = new ConnectionListenerImpl(
				handler, 
				new ProgressRunnable(this, ProgressType.DOWNLOAD),
				new PosWorkflowRunnable(this),
				new PosOkAppRunnable(this));
		Loger.e(tag, "HASH::::" + currentPos.getHash());
		PosInfoLoadingAsyncTask task = new PosInfoLoadingAsyncTask(
				UserPrefferences.getLanguage(),
				UserPrefferences.getCountry(), 
				currentPos.getHash(),
				lastKnownLocation, 
				UserPrefferences.getCityId(),
				connectionListener);
		task.execute();
	}

	/**
	 * Work flow methods
	 */

	public void posInfoCheckWorkFlow(boolean locationRequested) {

		// True skips validation and goes straight to location and loading, as after a login; false
		// validates the held pos first.
		if (locationRequested) {
			requestLocation();
		} else {
			ValidationListenerImpl validationListener = new ValidationListenerImpl(handler,
					new ProgressRunnable(this, ProgressType.NONE),
					new PosOkRunnable(this),
					new PosDetailsResetRunnable(this));
	
			CheckForPosInfoValidationAsyncTask task = new CheckForPosInfoValidationAsyncTask(
					currentPos, 
					validationListener);
			task.execute();
		}
	}

	/**
	 * Static bridge so callers outside the activity can switch the progress message by
	 * ProgressType.
	 */
	public static void showProgressFor(
			PosDetailsActivity posDetailsActivity,
			ProgressType progressType) {
		posDetailsActivity.showProgress(progressType);
	}

	// --------------------------------- UI methods
	/**
	 * Shows progress box.
	 */
	private void showProgress(ProgressType progressType) {
		Loger.i(tag, "== showProgress ==");
		// Every call adds a new ProgressFragment to the same container, hiding the one before.
		FragmentTransaction ft = beginFragmentTransaction(progressFragment);
		progressFragment = new ProgressFragment();
		progressFragment.setParams(
				UserPrefferences.getLanguage(),
				ProgressStyle.LIGHT,
				progressType.getStringRes());
		ft.add(R.id.activity_pos_details_block_progress,
				progressFragment, ProgressFragment.TAG);

		commitTransactionSafely(ft);
		// Content stays hidden until posInfoWorkFlow handles an OK result with a stored pos.
		contentLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows retry box.
	 * 
	 * @param error the error
	 */
	private void showRetry(ErrorMessage error) {

		Loger.i(tag, "== showRetry ==");
		// Hides the current progress and retry fragments so only the new retry box is visible in
		// the shared container.
		hideNestedFragments();

		// Passing null hides nothing here because hideNestedFragments already did.
		FragmentTransaction ft = beginFragmentTransaction(null);

		retryFragment = new RetryFragment();
		retryFragment.setParams(UserPrefferences.getLanguage(), error);

		ft.add(R.id.activity_pos_details_block_progress, retryFragment,
				RetryFragment.TAG);
		commitTransactionSafely(ft);
		contentLayout.setVisibility(View.GONE);
	}

	/**
	 * Each fragment is hidden in its own transaction; a null field gives a transaction with no
	 * operation, which is still committed.
	 */
	private void hideNestedFragments() {
		Loger.i(tag, "== removeNestedFragments ==");

		Loger.i(tag, "== hideProgress ==");
		FragmentTransaction fragmentTransaction = beginFragmentTransaction(progressFragment);
		commitTransactionSafely(fragmentTransaction);
		
		Loger.i(tag, "== hideRetry ==");
		fragmentTransaction = beginFragmentTransaction(retryFragment);
		commitTransactionSafely(fragmentTransaction);
		
	}

	/**
	 * @param hide
	 *            this fragment before show other nested fragment
	 * @return the started fragment transaction
	 */
	private FragmentTransaction beginFragmentTransaction(Fragment hide) {
		// The hide, when given, and any add by the caller share one transaction, so the swap is
		// applied together.
		Loger.i(tag, "prepareOpeningFragment:");
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (hide != null){
			ft.hide(hide);
		}
		return ft;
	}
	private static void commitTransactionSafely(FragmentTransaction ft) {
		try {
			// commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
			// onSaveInstanceState, at the cost of the change being lost if state is restored;
			// other exceptions are printed.
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Render screen
	 * 
	 */
	public void posInfoWorkFlow(ResultReason assembledReason) {
		Loger.i(tag, "renderScreen");
		// Maps each result to a screen: EMPTY_RESULT, IO_EXEPTION, PARSING_ERROR and BAD_REQUEST
		// show a retry box, NOT_AUTHENTICATED opens login, OK renders, and any other value does
		// nothing.
		switch (assembledReason) {
		case EMPTY_RESULT:
			ErrorMessage error = ErrorManager
					.getOnEmptyResultAnyPosByRateMessage();
			showRetry(error);
			break;
		case IO_EXEPTION:
			ErrorMessage ioExceptionError = ErrorManager
					.getIOExceptionMessage();
			showRetry(ioExceptionError);
			break;

		case NOT_AUTHENTICATED:
			pendingLoginRetry = true; // after login attempt - repeat
										// download
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.putExtra("calling_activity", 2);
			loginIntent.putExtra("message",
					AppResources.getString(R.string.login_not_authenticated));
			// onActivityResult branches on the result code 200, not on this request code.
			startActivityForResult(loginIntent, 200);
			break;
		case PARSING_ERROR:
		case BAD_REQUEST:
			ErrorMessage onCxError = ErrorManager.getOnCxErrorMessage();
			showRetry(onCxError);
			break;
		case OK:
			// An OK result still needs an entry in PosInfoStorage under the current hash; without
			// one the generic error retry box is shown.
			PosInfo pos = PosInfoStorage.getInstance().getItem(currentPos.getHash());

			if (pos != null) {
				Loger.i(tag, "renderScreen : pos!= null");
				headerFragment = (PosDetailsHeaderFragment) getSupportFragmentManager()
						.findFragmentById(R.id.tab_pos_details_header_fragment);

				// The header fragment comes from the layout and may be absent, in which case only
				// the tabs are filled.
				if (headerFragment != null) {
					headerFragment.setParams(UserPrefferences.getLanguage(), pos);
				}
				
				Loger.i(tag, pos.toString());

				// A new adapter is built on each render, so the tabs always reflect the stored
				// pos.
				pagerAdapter = new PosDetailsPagerFragmentAdapter(
						UserPrefferences.getLanguage(),
						getSupportFragmentManager(), pos);
				viewPager.setAdapter(pagerAdapter);
				tabIndicator.setViewPager(viewPager);
				tabIndicator.setOnPageChangeListener(this);
				// restore the last selected tab when the same pos is shown again
				if (lastHash != null && pos.getHash().equals(lastHash)){
					viewPager.setCurrentItem(currentPosition);
					pagerAdapter.notifyDataSetChanged();
				}
				// Updated after the comparison so the check refers to the previous render.
				lastHash = pos.getHash();
				hideNestedFragments();
				contentLayout.setVisibility(View.VISIBLE);
			} else {
				ErrorMessage eMessage = ErrorManager
						.getOnCxErrorMessage();
				showRetry(eMessage);
			}
			break;
		default:
			break;
		}
	}
	

	// --------------------------------- Event Listeners
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts the screen Utils builds from the current extras and finishes this one;
		// returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = null;
			
			Bundle extras = getIntent().getExtras();
			intent = Utils.prepateIntentForCallCallingActivity(this, extras);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// ------------------------------- Menu------------------------------------
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_defaults_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Titles are set from AppResources each time the menu is prepared, and only when it holds
		// exactly four items.
		if (menu != null && menu.size() == 4) {
			menu.findItem(R.id.menu_item_about).setTitle(
					AppResources.getString(R.string.menu_item_about_title));
			menu.findItem(R.id.menu_item_settings).setTitle(
					AppResources.getString(R.string.menu_item_settings_title));
			menu.findItem(R.id.menu_item_favorites).setTitle(
					AppResources.getString(R.string.menu_item_favorites_title));
		}
		return super.onPrepareOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_item_settings) {
			Loger.i(tag, "== onOptionsItemSelected == menu_item_settings");
			Intent intent = new Intent(this, SettingsActivity.class);
			intent.putExtra("calling_activity", 2);
			// On return, onResume reloads the pos if isSettingsChanged was set meanwhile.
			startActivity(intent);
		}

		if (item.getItemId() == R.id.menu_item_about) {
			Loger.i(tag, "== onOptionsItemSelected == menu_item_about");
			Intent intent = new Intent(this, AboutActivity.class);
			intent.putExtra("calling_activity", 2);
			startActivity(intent);
		}
		if (item.getItemId() == R.id.menu_item_favorites) {
			Utils.openCxRateFacebookPage(this);
		}
		// Returns true for every item, including ones not handled above.
		return true;
	}

	// -------------------------OnPageChanged LISTENER--------------------------------------
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Not implemented
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Not implemented

	}

	@Override
	public void onPageSelected(int position) {
		Loger.i(tag, "Pos_details_position=" + position);
		// Stored before the analytics switch so the tab can be restored; only positions 0 and 1
		// send a view.
		currentPosition = position;
		switch (position) {
		case 0:
			GoogleAnalyticsHelper.sendView(this, "/pos_info_contacts");
			break;
		case 1:
			GoogleAnalyticsHelper.sendView(this, "/pos_info_rates");
			break;

		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Loger.i(tag, "onActivityResult and resultCode = " + resultCode);
		// Result codes 100, 101 and 102 each rerun validation without a location request.
		if (resultCode == 100) {
			Loger.i(tag, "Not loged in");
			posInfoCheckWorkFlow(false);
		}
		if (resultCode == 101) {
			Loger.i(tag, "Not sent in");
			posInfoCheckWorkFlow(false);
		}
		if (resultCode == 102) {
			Loger.i(tag, "Not sent in");
			posInfoCheckWorkFlow(false);
		}
		// authentication result
		if (resultCode == 200) {
			Loger.i(tag, "Loged IN");
			if (data != null) {
				Bundle extras = data.getExtras();
				String authResultStr;
				if (extras.containsKey("auth_result")) {
					if (extras.containsKey("auth_result")) {
						authResultStr = extras.getString("auth_result");
						try {
							LoginActivity.AuthResult authResult = null;
							if (authResultStr != null) {
								authResult = LoginActivity.AuthResult.valueOf(authResultStr);
								switch (authResult) {
								case LOGED_IN:
									if (pendingLoginRetry) {
										showProgress(ProgressType.NONE);
										posInfoCheckWorkFlow(true);
									}
									sendBroadcast(new Intent(AppConfig.BROADCAST_LOGED_IN));
									break;
								default:
									break;
								}
								Loger.i(tag, "6=" + authResult);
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
	 * Adding or removing a like or dislike; getStringForRequest() is the value of the request
	 * parameter the LikeType names.
	 */
	public static enum LikeAction {
		/**
		 * NONE maps to "none", so a request can carry no change.
		 */
		ADD("add"), REMOVE("remove"), NONE("none");

		private final String stringForRequest;

		private LikeAction(String stringForRequest) {
			this.stringForRequest = stringForRequest;
		}

		public String getStringForRequest() {
			return stringForRequest;
		}
	}

	/**
	 * Like or dislike of a point. getIsVotedKey() is the key of "did I vote so" in a point's reply,
	 * getTotalKey() the key of the new total in a like reply, getCountKey() the key of the
	 * count in a point's reply, and getActionNameForRequest() the request parameter that carries the
	 * LikeAction.
	 */
	public static enum LikeType {
		LIKE("is_liked", "total_likes", "likes", "like"), DISLIKE("is_disliked", "total_dislikes", "dislikes", "dislike");

		private final String isVotedKey;
		private final String totalKey;
		private final String countKey;
		private final String actionName;

		private LikeType(String isVotedKey, String totalKey, String countKey, String actionName) {
			this.isVotedKey = isVotedKey;
			this.totalKey = totalKey;
			this.countKey = countKey;
			this.actionName = actionName;
		}

		public String getIsVotedKey() {
			return isVotedKey;
		}

		public String getTotalKey() {
			return totalKey;
		}

		public String getCountKey() {
			return countKey;
		}

		public String getActionNameForRequest() {
			return actionName;
		}
	}
}
