/*
 * Serves the three detail pages of a single point of sale to a view pager and its icon tab
 * indicator, building each page fresh from the stored PosInfo. Tab icons come from a fixed array
 * of three selector drawables. Only the comments tab shows a count, the feedback count read from
 * PosInfo each time it is asked for. Returning POSITION_NONE lets notifyDataSetChanged recreate
 * every page.
 */
package com.quavavel.cxrate.adapters.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.PosInfo;
import com.quavavel.cxrate.errors.ErrorManager;
import com.quavavel.cxrate.fragments.RetryFragment;
import com.quavavel.cxrate.fragments.posinfo.PosDetailsCommentsFragment;
import com.quavavel.cxrate.fragments.posinfo.PosDetailsInfoContactsFragment;
import com.quavavel.cxrate.fragments.posinfo.PosDetailsRatesFragment;
import com.quavavel.cxrate.view.viewpagerindicator.IconPagerAdapter;

/**
 * Page 0 shows info and contacts, page 1 rates and page 2 comments. All are built from the one PosInfo given
 * to the constructor, which must be non-null.
 */
public class PosDetailsPagerFragmentAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

    private static final String TAG = PosDetailsPagerFragmentAdapter.class.getSimpleName();

    private PosInfo posInfo;
    private Language language;

    public PosDetailsPagerFragmentAdapter(Language language, FragmentManager fm, PosInfo posInfo) {
        super(fm);
        this.posInfo = posInfo;
        this.language = language;
    }

    /**
     * The order matches the pages: info, rates, feedback.
     */
    private int[] iconResIds = new int[]{R.drawable.selector_pos_details_tab_info, R.drawable.selector_pos_details_tab_rates, R.drawable.selector_pos_details_tab_feedback};


    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }


    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Integer getIconResId(int index) {
        // The modulo wraps indexes past the end, so index 3 gives the info icon again; a negative
        // index still throws.
        return iconResIds[index % iconResIds.length];
    }

    @Override
    public int getCountInTab(int index) {

        // Tab 2 is the comments page; every other tab reports 0.
        switch (index) {
            case 2:
                return posInfo.getFeedbackCount();
            default:
                return 0;
        }

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        Loger.i(TAG, "getItem:" + position);
        android.support.v4.app.Fragment f = null;
        switch (position) {
            case 0:
                f = new PosDetailsInfoContactsFragment();
                ((PosDetailsInfoContactsFragment) f).setParams(language, posInfo);
                break;
            case 1:
                // The retry page appears only when both rate lists are empty; a single non-empty
                // list, buy or sell, is enough for the rates page.
                if (posInfo.getRateSELL().isEmpty() && posInfo.getRateBUY().isEmpty()) {
                    f = new RetryFragment();
                    ((RetryFragment) f).setParams(language, ErrorManager.getOnNoRatesForPosMessage());
                } else {
                    f = new PosDetailsRatesFragment();
                    ((PosDetailsRatesFragment) f).setParams(language, posInfo);
                }

                break;
            case 2:
                f = new PosDetailsCommentsFragment();
                ((PosDetailsCommentsFragment) f).setParams(language, posInfo);
                break;
        }

        // Positions other than 0 to 2 return null.
        return f;
    }

}
