/*
 * Hosts the nearby panel: a sliding drawer holding a two-page ViewPager, where page 0 shows points
 * of sale and page 1 ATMs, along with a tab indicator, a title and a text filter. When the
 * activity is created it resets both pages to BEFORE and asks LocationGetter for a location,
 * passing listeners built around this fragment and its handler. fillScreenNearbyPos and
 * fillScreenNearbyAtm either start a loading task or, when the storage already holds valid data,
 * mark that page COMPLETE and rebuild the pager through applyCovers. The preference isATMsVisible
 * keeps the current page, the tab touched on the closed handle and the title in step. coverPos and
 * coverAtm survive recreation as JSON strings, and static helpers that take the fragment as an
 * argument reach its private state from outside the class.
 */
package com.quavavel.cxrate.fragments;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.adapters.pager.NearbyPagerFragmentAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.emums.Covers;
import com.quavavel.cxrate.emums.OrgItemType;
import com.quavavel.cxrate.listeners.AppLocationListenerImpl;
import com.quavavel.cxrate.listeners.ConnectionListenerImpl;
import com.quavavel.cxrate.location.LocationGetter;
import com.quavavel.cxrate.statistics.ga.GoogleAnalyticsHelper;
import com.quavavel.cxrate.storages.NearByAtmStorage;
import com.quavavel.cxrate.storages.NearByPosStorage;
import com.quavavel.cxrate.tasks.ui.data.NearbyAtmLoadingAsyncTask;
import com.quavavel.cxrate.tasks.ui.data.NearbyPosLoadingAsyncTask;
import com.quavavel.cxrate.view.slidingdrawer.MultiDirectionSlidingDrawer;
import com.quavavel.cxrate.view.slidingdrawer.MultiDirectionSlidingDrawer.OnDrawerCloseListener;
import com.quavavel.cxrate.view.slidingdrawer.MultiDirectionSlidingDrawer.OnDrawerOpenListener;
import com.quavavel.cxrate.view.slidingdrawer.MultiDirectionSlidingDrawer.TouchHandlerLestener;
import com.quavavel.cxrate.view.viewpagerindicator.TabPageIndicator;
import com.quavavel.cxrate.view.viewpagerindicator.TabPageIndicator.TabType;

import unnamed.NearbyAtmCompleteRunnable;
import unnamed.NearbyAtmCoverRunnable;
import unnamed.NearbyCloseRunnable;
import unnamed.NearbyInitRunnable;
import unnamed.NearbyPosCompleteRunnable;
import unnamed.NearbyPosCoverRunnable;
import unnamed.NearbyResultRunnable;

public class NearbyContentFragment extends Fragment implements
		OnPageChangeListener, TextWatcher, OnClickListener, OnKeyListener,
		OnDrawerCloseListener, OnDrawerOpenListener, TouchHandlerLestener {

	private final static String LOG_TAG = NearbyContentFragment.class
			.getSimpleName();

	private ViewPager viewPager;
	private NearbyPagerFragmentAdapter pagerAdapter;

	private MultiDirectionSlidingDrawer drawer; 	
	private ImageButton clearFilterButton;
		
	private LinearLayout filterLayout;
	private EditText filterEditText;
		
	private TextView titleView;
	private TabPageIndicator tabIndicator;
	
	private LocationGetter locationGetter;

	private Language language;

	/**
	 * Loading state of each page. Both start at BEFORE, and applyCovers stops the header progress
	 * only once neither one is BEFORE.
	 */
	public Covers coverPos = Covers.BEFORE;
	public Covers coverAtm = Covers.BEFORE;

	/**
	 * Created when the fragment is constructed; it is handed to the tab indicator and to the
	 * location and connection listeners.
	 */
	private Handler handler = new Handler();

	/**
	 * The language comes from preferences here, and getLocationAndNearby can replace it later.
	 */
	public NearbyContentFragment() {
		super();
		this.language = UserPrefferences.getLanguage();		
	}

	public static String getLogTag() {
		return LOG_TAG;
	}

	/**
	 * Static accessors that let code outside the class read private fields of a given fragment.
	 */
	public static Language getLanguage(NearbyContentFragment fragment) {
		return fragment.language;
	}

	public static MultiDirectionSlidingDrawer getDrawer(
			NearbyContentFragment fragment) {
		return fragment.drawer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_nearby_content, null);

		// RECOVERING SAVED STATE
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			Loger.i(LOG_TAG, "!savedInstanceState.isEmpty()");

			// FILL TO UI COVERS FROM SAVED STATE 

			Gson gsonPos = new Gson();
			// A missing key makes getString return null and Gson return null for it, so the BEFORE
			// fallback also covers a bundle saved without this key.
			this.coverPos = gsonPos
					.fromJson(savedInstanceState.getString("cover_pos"),
							Covers.class);
			if (this.coverPos == null) {
				this.coverPos = Covers.BEFORE;
			}

			Gson gsonAtm = new Gson();
			this.coverAtm = gsonAtm
					.fromJson(savedInstanceState.getString("cover_atm"),
							Covers.class);
			if (this.coverAtm == null) {
				this.coverAtm = Covers.BEFORE;
			}
		}

		// INIT UI INFRASTRUCTURE

		// FILTER ELEMENTS
		this.clearFilterButton = (ImageButton) view
				.findViewById(R.id.AddButton);
		this.clearFilterButton.setOnClickListener(this);
				
		this.filterLayout = (LinearLayout) view
				.findViewById(R.id.idLinearLayoutFilterHorizontal);
		this.filterEditText = (EditText) view.findViewById(R.id.idFilterText);
		this.filterEditText.setTypeface(AppResources.typeFaceRobotoRegular);
		this.filterEditText.addTextChangedListener(this);		
		this.filterEditText.setOnKeyListener(this);
		
		// ////////////////////////////////
		// PAGER
		// ////////////////////////////////

		this.viewPager = (ViewPager) view.findViewById(R.id.idCenterPhotoPager);
		// TABS INDICATOR
		this.tabIndicator = (TabPageIndicator) view.findViewById(R.id.idTabsLayout);
		this.tabIndicator.setOnPageChangeListener(this);
		this.tabIndicator.setTabType(TabType.NEARBY);
		this.tabIndicator.setDragTabRunnable(this.handler, new NearbyCloseRunnable(this));
		

		// PAGER ADAPTER
		this.pagerAdapter = new NearbyPagerFragmentAdapter(getFragmentManager(),
				this.language);

		// ////////////////////////////////
		// DRAWER
		// ////////////////////////////////
		this.titleView = (TextView) view.findViewById(R.id.idActiveViewTitle);
		this.titleView.setTypeface(AppResources.typeFaceRobotoBold);

		this.drawer = (MultiDirectionSlidingDrawer) view
				.findViewById(R.id.idNearFrameDrawer);

		this.drawer.setOnDrawerCloseListener(this);
		this.drawer.setOnDrawerOpenListener(this);
		this.drawer.setOnTouchHandlerListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// FILL FRAGMENT
		Loger.i(LOG_TAG, "== fillFragment ==");

		this.filterEditText.setHint(Utils.fromHtml(AppResources.getString(
				this.language, R.string.FragmentAddFilterButtonHint)));
		
		// Passes false, so both storages get isForceUpdate false and getLastLocation is called
		// without forcing.
		getLocationAndNearby(this.language, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Gson gsonPos = new Gson();
		outState.putString("cover_pos", gsonPos.toJson(this.coverPos));

		Gson gsonAtm = new Gson();
		outState.putString("cover_atm", gsonAtm.toJson(this.coverAtm));

	}

	// ///////////////////////////////////
	// PUBLIC INTERFACE
	// //////////////////////////////////

	public static void applyCoversTo(NearbyContentFragment fragment,
			Covers coverPos, Covers coverAtm) {
		fragment.applyCovers(coverPos, coverAtm);
	}

	/**
	 * Re-setting the adapter on the pager and then on the indicator rebuilds the pages and tabs
	 * with the new covers. Setting the current item afterwards restores the page chosen in
	 * preferences, which would otherwise be lost by the reset.
	 */
	private void applyCovers(Covers coverPos, Covers coverAtm) {

		this.pagerAdapter.setCovers(coverPos, coverAtm);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.pagerAdapter.notifyDataSetChanged();
		this.tabIndicator.setViewPager(this.viewPager);

		// check open panel
		if(UserPrefferences.isATMsVisible()){
			this.viewPager.setCurrentItem(1);
		} else {
			this.viewPager.setCurrentItem(0);
		}		
		
		// Uses a non-short-circuit & with the same result as &&. For example, (COMPLETE, BEFORE)
		// keeps the header progress running, while (COMPLETE, COMPLETE) stops it. The cast
		// requires the host activity to be a ViewFlipperActivity.
		if ((coverPos != Covers.BEFORE) & (coverAtm != Covers.BEFORE)) {
			// EXIT FROM PROGRESS IF FINISHED
			((ViewFlipperActivity) this.getActivity()).stopHeaderProgress();
		}

		// The filter is hidden after every rebuild; setFilterVisibility is the only way shown to
		// reopen it.
		this.filterLayout.setVisibility(View.GONE);
		
	}

	/**
	 * Sets the force flags on both storages, resets both pages to BEFORE so they show their
	 * loading state, and cancels any running getter so only one location request is active. It
	 * then starts a new LocationGetter whose listener receives the result and init runnables for
	 * this fragment.
	 */
	public void getLocationAndNearby(Language lang, boolean need_force_connect) {

		NearByAtmStorage.getInstance().isForceUpdate = need_force_connect;
		NearByPosStorage.getInstance().isForceUpdate = need_force_connect;

		this.language = lang;
		applyCovers(Covers.BEFORE, Covers.BEFORE);

		Loger.i(LOG_TAG, "getLocationAndGet - force:" + need_force_connect);

		cancelLocation();

		AppLocationListenerImpl appLocationListenerImpl = new AppLocationListenerImpl(
				this.handler, null, new NearbyResultRunnable(this),
				new NearbyInitRunnable(this));
		this.locationGetter = new LocationGetter(App.context,
				"Nearby location", appLocationListenerImpl);

		this.locationGetter.getLastLocation(this.handler, this.getActivity(),
				need_force_connect);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Brings the tab style, the adapter's active flag and the title back in line with the
		// drawer's real state, which may have changed while the fragment was paused.
		drawerHandkerPreparation(this.drawer.isOpened());
	}

	@Override
	public void onClick(View view) {
		// ///////////////////////////////
		// RESET FILTER BUTTON
		// ///////////////////////////////

		if (view.getId() == this.clearFilterButton.getId()) {
			// Clearing the text fires onTextChanged, which passes the empty filter on to the pager
			// adapter.
			this.filterEditText.setText("");
			Loger.i(LOG_TAG, "== ADD or OK for filter  ==");
		}		
	}

	public void setFilterVisibility(int visibility) {
		this.filterLayout.setVisibility(visibility);
	}
	
	public void closeNearby() {
		this.drawer.animateClose();
	}
	
	private void showTitleForType(OrgItemType orgType) {
		// Analytics views are sent only for ATM and POS. NONE only sets the neutral title in the
		// grey colour.
		switch (orgType) {
		case ATM:
			GoogleAnalyticsHelper.sendView(getActivity(), "/home/nearby_atm");
			this.titleView.setText(Utils.fromHtml(AppResources.getString(
					R.string.NEAR_ATM_TITLE)));
			this.titleView.setTextColor(AppResources.getColor(R.color.mainDarkBlue));
			break;
		case POS:
			GoogleAnalyticsHelper.sendView(getActivity(), "/home/nearby_pos");
			
			this.titleView.setText(Utils.fromHtml(AppResources.getString(
					R.string.NEAR_POS_TITLE)));
			this.titleView.setTextColor(AppResources.getColor(R.color.mainDarkBlue));
			break;
		case NONE:
			this.titleView.setText(Utils.fromHtml(AppResources.getString(
					R.string.NEAR_TITLE)));
			this.titleView.setTextColor(AppResources.getColor(R.color.mainBackgroundGrey));
			break;
		default:
			break;
		}
	}

	/**
	 * When open, the marker tab style is used and the pages are marked active; when closed, the
	 * tabs are hidden and the pages inactive. The title follows the page selected in preferences,
	 * or shows the neutral title when closed.
	 */
	public void drawerHandkerPreparation(boolean isOpened) {

		if (isOpened) {

			// CHANGE INDICATOR VISIBILITY
			this.tabIndicator.setTabStyle(R.attr.IndicatorMarkerPosAtm);
						
			this.pagerAdapter.setActive(true);
		} else {

			// CHANGE INDICATOR VISIBILITY
			this.tabIndicator.setTabStyle(R.attr.IndicatorInvisible);
						
			this.pagerAdapter.setActive(false);
		}
		// Called after the style change so the indicator redraws its tabs in the new style.
		this.tabIndicator.notifyDataSetChanged();
		
		// TITLE VISIBILITY
		if (isOpened) {					
			if (UserPrefferences.isATMsVisible()) {
				showTitleForType(OrgItemType.ATM);
			} else {
				showTitleForType(OrgItemType.POS);
			}
		} else {
			showTitleForType(OrgItemType.NONE);
		}
	}

	@Override
	public void onDrawerOpened() {
		Loger.i(LOG_TAG, "### onDrawerOpened ");
		drawerHandkerPreparation(true);
	}

	@Override
	public void onDrawerClosed() {
		Loger.i(LOG_TAG, "### onDrawerClosed ");

		// Runs getActivity without a null check, so this assumes the drawer closes only while the
		// fragment is attached.
		drawerHandkerPreparation(false);
		
		// hide keyboard
        final InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.filterEditText.getWindowToken(), 0);
	}

	public boolean isOpened() {
		return this.drawer.isOpened();
	}

	public void animateClose() {
		this.drawer.animateClose();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * The preference changes only while the drawer is open; page changes made while it is closed
	 * come from applyCovers or onTouchHandler, which set the preference themselves. Positions
	 * other than 0 and 1 do nothing.
	 */
	@Override
	public void onPageSelected(int position) {

		// FORCE SETTING CURRENT TAB BY VIEW PAGER
		if (this.drawer.isOpened()) {
			if (position == 0) {
				UserPrefferences.setATMsVisible(false);
				drawerHandkerPreparation(true);
			}
			if (position == 1) {
				UserPrefferences.setATMsVisible(true);
				drawerHandkerPreparation(true);
			}
		}

	}

	/**
	 * Always cancels the location request first. If the POS storage data is invalid, it starts a
	 * loading task that uses the last known location when there is one, or a null location
	 * otherwise. Both cases also pass the city id and country, and the two runnables report
	 * progress and completion back to this fragment. With valid data the POS page is marked
	 * COMPLETE at once.
	 */
	public static void fillScreenNearbyPos(NearbyContentFragment fragment) {

		Loger.i(LOG_TAG, "== FILL SCREEN NEAR TO YOU POS ==");

		// STOP LOCATION TOO MANUALLY IN ANY CASE
		fragment.cancelLocation();

		if (!NearByPosStorage.getInstance().isDataValid()) {
			Loger.i(LOG_TAG, "== FILL SCREEN NEAR TO YOU POS == DATA INVALID");
						
			// TAKING POS
			Location location = UserPrefferences.getLastKnownLocation();
			String city_id= UserPrefferences.getCityId();
			
			// PREPARING CONNECTION
			ConnectionListenerImpl connectListenerImpl = new ConnectionListenerImpl(
					fragment.handler, null, new NearbyPosCoverRunnable(fragment),
					new NearbyPosCompleteRunnable(fragment));

			NearbyPosLoadingAsyncTask nearbyPosLoadingAsyncTask = null;

			if (location != null) {
				// FROM LOCATION
				nearbyPosLoadingAsyncTask = new NearbyPosLoadingAsyncTask(
						fragment.language, UserPrefferences.getCountry(), city_id,
						location, connectListenerImpl);
			} else {
				// FROM LAST DEFAULT
				nearbyPosLoadingAsyncTask = new NearbyPosLoadingAsyncTask(
						fragment.language, UserPrefferences.getCountry(),  city_id, null,
						connectListenerImpl);
			}
			
			nearbyPosLoadingAsyncTask.execute();

		} else {
			fragment.coverPos = Covers.COMPLETE;
			// The ATM cover is passed unchanged, so the progress stops here only if the ATM side
			// has already left BEFORE.
			fragment.applyCovers(fragment.coverPos, fragment.coverAtm);
		}
	}

	public static void fillScreenNearbyAtm(NearbyContentFragment fragment) {

		Loger.i(LOG_TAG, "== FILL SCREEN NEAR TO YOU ATM ==");

		// STOP LOCATION TOO MANUALLY IN ANY CASE
		fragment.cancelLocation();

		if (!(NearByAtmStorage.getInstance().isDataValid())) {
			
			Loger.i(LOG_TAG, "== FILL SCREEN NEAR TO YOU ATM == DATA INVALID");
			Location location = UserPrefferences.getLastKnownLocation();
			String city_id= UserPrefferences.getCityId();

			// PREPARING CONNECTION
			ConnectionListenerImpl connectListenerImpl = new ConnectionListenerImpl(
					fragment.handler, null, new NearbyAtmCoverRunnable(fragment),
					new NearbyAtmCompleteRunnable(fragment));

			NearbyAtmLoadingAsyncTask nearbyAtmLoadingAsyncTask = null;

			// Unlike the POS branch, a known location is sent with a null city id; the city id is
			// used only when there is no location.
			if (location != null) {
				nearbyAtmLoadingAsyncTask = new NearbyAtmLoadingAsyncTask(
						fragment.language, UserPrefferences.getCountry(), null, location,
						connectListenerImpl);
			} else {
				nearbyAtmLoadingAsyncTask = new NearbyAtmLoadingAsyncTask(
						fragment.language, UserPrefferences.getCountry(), city_id, null,
						connectListenerImpl);
			}

			nearbyAtmLoadingAsyncTask.execute();

		} else {

			fragment.coverAtm = Covers.COMPLETE;
			fragment.applyCovers(fragment.coverPos, fragment.coverAtm);
		}
	}

	public static void interruptLocation(NearbyContentFragment fragment) {
		fragment.cancelLocation();
	}

	/**
	 * locationGetter stays null until the first getLocationAndNearby call, so an early pause or
	 * fill does not fail here.
	 */
	private void cancelLocation() {
		if (this.locationGetter != null) {
			this.locationGetter.interrupt();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops any running location request whenever the fragment leaves the foreground.
		cancelLocation();
	}

	/**
	 * Only acts on the closed handle. The tabs fill the rightmost getNearbyTabsWidth pixels of the
	 * bottom getNearbyTabsHeight pixels: the left half is POS and the right half ATM. For example,
	 * with a width of 480, a tab width of 200, a height of 800 and a tab height of 60, the bounds
	 * are 280, 380 and 740. A touch at (300, 760) picks POS, (400, 760) picks ATM, and (280, 760)
	 * or (400, 700) does nothing. A page switch and a preference write happen only when the choice
	 * differs from the current one.
	 */
	@Override
	public void onTouchHandler(float x, float y) {

		int scX = this.drawer.getWidth();
		int scY = this.drawer.getHeight();

		Loger.i(LOG_TAG, "onTouchHandler x=" + x + ", y=" + y
				+ ", screen width=" + scX + ", screen height = " + scY);
		
        if (!isOpened()) {
            
        	Loger.i(LOG_TAG, "HANDLER CLOSED");
        	
        	// TAB BOUNDS IN THE CLOSED HANDLER
        	int firstTabStart = scX - AppConfig.getNearbyTabsWidth();
        	// Integer division: an odd tab width such as 201 gives a half of 100, so the ATM half
        	// is one pixel wider.
        	int secondTabStart = firstTabStart + AppConfig.getNearbyTabsWidth()/2;
        	int fifthTabStart = scY - AppConfig.getNearbyTabsHeight();
        	
        	Loger.i(LOG_TAG, "firstTabStart=" + firstTabStart
    				+ ", secondTabStart=" + secondTabStart
    				+ ", tabY" + fifthTabStart);
        	
        	if(y > fifthTabStart){
        		// POS TAB
            	if((x < secondTabStart) & (x > firstTabStart)){
            		Loger.i(LOG_TAG, "POS tab");
            		            		
            		if(UserPrefferences.isATMsVisible()){
                		Loger.i(LOG_TAG, "POS tab. switched");
                		UserPrefferences.setATMsVisible(false);
                		this.viewPager.setCurrentItem(0);
                	}                    	
        		// ATM TAB
        		} else if(x >= secondTabStart){
            			Loger.i(LOG_TAG, "ATM tab");
            			
            			if(!UserPrefferences.isATMsVisible()){
                    		Loger.i(LOG_TAG, "ATM tab switched");
                    		UserPrefferences.setATMsVisible(true);
                    		this.viewPager.setCurrentItem(1);
        			}
            	}         			
        	}
        } else {
        	Loger.i(LOG_TAG, "HANDLER OPENED");
        }
	}

	// //////////////////////////////////////////////////
	// FILTER CHANGE REALIZATION
	// //////////////////////////////////////////////////

	@Override
	public void afterTextChanged(Editable s) {		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Loger.i(LOG_TAG, "Filter:" + s);
		
		// Guards against text changes that arrive before onCreateView has created the adapter.
		if(this.pagerAdapter != null){
			this.pagerAdapter.filter(s);	
		}
	}

	/**
	 * Consumes only Enter, for both its down and up events since the action is not checked, so
	 * Enter never reaches the EditText's own handling. All other keys return false and pass
	 * through.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {

		// If enter key has been pressed
        boolean ret_val = false;

		if(keyCode == KeyEvent.KEYCODE_ENTER){
			Loger.i(LOG_TAG, "ENTER");
            ret_val = true;
		}
		
		return ret_val;
	}
}
