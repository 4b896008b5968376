/*
 * Keeps a LinearLayout of tab views inside the horizontal scroll, one tab per page of the pager's
 * adapter. setViewPager registers the indicator for page changes and builds the tabs through
 * notifyDataSetChanged. That build reads tabType and tabStyle, so both setters take effect on the
 * next build. A tab tap sets the pager's page and selects the tab; a page change from the pager
 * also selects it and is passed on to the optional listener. Selecting a tab scrolls it to the
 * middle.
 */
package com.quavavel.cxrate.view.viewpagerindicator;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.view.TabViewCurrency;
import com.quavavel.cxrate.view.TabViewImageCount;
import com.quavavel.cxrate.view.TabViewRateDetails;

/**
 * A row of tabs, one per page of a ViewPager: tapping a tab opens its page, and the tab of the
 * shown page is selected. The tab type chooses the tab view; the tab style is a theme attribute
 * holding the tabs' style, applied when the tabs are next built.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	public enum TabType {
		CURRENCY, RATE_DETAILS, NEARBY, POS_INFO, ABOUT
	}

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private TabType tabType = TabType.CURRENCY;
	private int tabStyle = R.attr.vpiTabPageIndicatorStyle;
	private Handler dragTabHandler;
	private Runnable dragTabRunnable;

	private final OnClickListener tabClickListener = new OnClickListener() {
		public void onClick(View tab) {
			// A tab's index among the children is its page index, since tabs are added in page
			// order. Reselection is checked before setCurrentItem changes the pager's page.
			int index = tabLayout.indexOfChild(tab);
			boolean reselected = index == viewPager.getCurrentItem();
			setCurrentItem(index);
			// A tap on the tab already shown hands over to the runnable, e.g. to close the drawer.
			if (reselected && dragTabRunnable != null) {
				// This requires that setDragTabRunnable supplied a handler along with the
				// runnable.
				dragTabHandler.post(dragTabRunnable);
			}
		}
	};

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Filling the viewport stretches the layout when the tabs are narrower than the view, and
		// their weights of 1 share out the spare width.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setTabType(TabType tabType) {
		this.tabType = tabType;
	}

	public void setTabStyle(int tabStyle) {
		this.tabStyle = tabStyle;
	}

	public void setDragTabRunnable(Handler handler, Runnable runnable) {
		dragTabHandler = handler;
		dragTabRunnable = runnable;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * Rebuilds the tabs each time, as the pager may hold a new adapter.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		// A pager without an adapter gets no tabs.
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View tab;
			switch (tabType) {
				case CURRENCY:
					TabViewCurrency currencyTab = new TabViewCurrency(getContext(), 0, tabStyle);
					currencyTab.setText(adapter.getPageTitle(i));
					tab = currencyTab;
					break;
				case RATE_DETAILS:
					TabViewRateDetails rateDetailsTab = new TabViewRateDetails(getContext(), 0);
					rateDetailsTab.setText(adapter.getPageTitle(i));
					tab = rateDetailsTab;
					break;
				// NEARBY, POS_INFO and ABOUT land here and need an adapter that also implements
				// IconPagerAdapter; otherwise the cast throws ClassCastException. A null icon is
				// passed on as -1.
				default:
					IconPagerAdapter iconAdapter = (IconPagerAdapter) adapter;
					TabViewImageCount imageTab = new TabViewImageCount(getContext(), 0, tabStyle);
					Integer icon = iconAdapter.getIconResId(i);
					imageTab.setIcon(icon == null ? -1 : icon);
					imageTab.setCountInTab(iconAdapter.getCountInTab(i));
					tab = imageTab;
					break;
			}
			tab.setFocusable(true);
			tab.setOnClickListener(tabClickListener);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// The new tabs show the pager's current page as selected.
		selectTab(viewPager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		// When the page changes, the pager also calls onPageSelected, so selectTab can run twice
		// for one tap with the same result.
		selectTab(item);
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == index);
		}
		final View tab = tabLayout.getChildAt(index);
		if (tab != null) {
			// Posted so the scroll runs after layout has given the tab its position. It centres
			// the tab: a tab at left 300 with width 100 in a 400 px view scrolls to 150. An index
			// with no tab clears every selection and scrolls nowhere.
			post(new Runnable() {
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}

	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	public void onPageSelected(int position) {
		selectTab(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}
}
