/*
 * Supplies the two-page about screen, info at position 0 and contacts at position 1, to a view
 * pager and its icon tab indicator. Pages carry no titles; each tab is drawn from a selector
 * drawable instead, and no tab shows a count.
 */
package com.quavavel.cxrate.adapters.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.fragments.about.AboutContactsFragment;
import com.quavavel.cxrate.fragments.about.AboutInfoFragment;
import com.quavavel.cxrate.view.viewpagerindicator.IconPagerAdapter;

public class AboutScreenPagerFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private static final String TAG = AboutScreenPagerFragmentAdapter.class.getSimpleName();

    public AboutScreenPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Integer getIconResId(int index) {
        // Index 0 and index 1 map to the selector drawables of the matching pages; any other index
        // returns null.
        switch (index) {
            case 0:
                return R.drawable.selector_about_tab_info;
            case 1:
                return R.drawable.selector_about_tab_contact;
        }
        return null;
    }

    @Override
    public int getCountInTab(int index) {
        return 0;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        android.support.v4.app.Fragment f = null;
        // A new fragment is built on each call; positions outside 0 and 1 return null.
        switch (position) {
            case 0:
                f = new AboutInfoFragment();
                break;
            case 1:
                f = new AboutContactsFragment();
                break;
        }

        return f;
    }

}
