/*
 * Checks that a TabPageIndicator bound to a three-page ViewPager builds one tab per page, keeps
 * its selected tab in step with the pager, and turns a tab click into a page change. A listener
 * set on the indicator, not on the pager, records the last selected position, so the test also
 * shows that page changes are passed on through the indicator. The main looper is idled after each
 * step so that posted layout and selection work has finished before anything is asserted.
 */
package com.quavavel.cxrate.view.viewpagerindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {

    @Test
    public void tabsFollowThePagerAndOpenTheirPage() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ViewPager pager = new ViewPager(activity);
        // In this minimal adapter each page is a bare View that is also its own key, which
        // isViewFromObject relies on. Titles come from a fixed array by position.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
            public CharSequence getPageTitle(int position) { return new String[] {"USD", "EUR", "RUB"}[position]; }
        });
        TabPageIndicator indicator = new TabPageIndicator(activity, null);
        // The CURRENCY tab type gives tabs whose layout holds the tab_currency_label text view
        // read below.
        indicator.setTabType(TabPageIndicator.TabType.CURRENCY);
        // A one-element array lets the anonymous listener write a value the test can read; -1
        // means no page has been selected yet.
        final int[] selected = {-1};
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) { selected[0] = position; }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(indicator);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
        activity.setContentView(root);
        // setViewPager runs after setAdapter, so the adapter's three titles are there to build the
        // tabs from.
        indicator.setViewPager(pager);
        ShadowLooper.idleMainLooper();

        // The indicator's first child holds the tabs, one per page, in page order.
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("EUR", ((TextView) tabs.getChildAt(1).findViewById(R.id.tab_currency_label)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        // Changing the page on the pager itself must move the selection from tab 0 to tab 2 and
        // reach the indicator's listener.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertEquals(2, selected[0]);

        // Clicking the middle tab goes the other way: it sets the pager to page 1, which again
        // reaches the listener.
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(1, selected[0]);
    }
}
