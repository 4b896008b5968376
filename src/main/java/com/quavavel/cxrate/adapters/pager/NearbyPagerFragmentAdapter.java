/*
 * Feeds a two-page pager for nearby points, with the POS list at position 0 and the ATM list at
 * position 1, and supplies icons for its tab indicator. Each page has its own cover state, set
 * together through setCovers, which picks a progress page, a list fragment in that page's mode, or
 * a retry page with an error message. The filter text reaches both list fragments, and filter()
 * calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, both pages are then
 * rebuilt with the new text.
 */
package com.quavavel.cxrate.adapters.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.emums.Covers;
import com.quavavel.cxrate.emums.ProgressType;
import com.quavavel.cxrate.errors.ErrorManager;
import com.quavavel.cxrate.errors.ErrorMessage;
import com.quavavel.cxrate.fragments.NearbyListFragment;
import com.quavavel.cxrate.fragments.ProgressFragment;
import com.quavavel.cxrate.fragments.RetryFragment;
import com.quavavel.cxrate.view.viewpagerindicator.IconPagerAdapter;
import com.quavavel.cxrate.web.params.Mode;

public class  NearbyPagerFragmentAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
    private static final String TAG = NearbyPagerFragmentAdapter.class.getSimpleName();

    private Language language;
    /**
     * Selects between the white icon set and the regular one; only the icon lookup reads it.
     */
    private boolean active = false;
    /**
     * Null until filter is first called, so list fragments built before then receive a null
     * filter.
     */
    private String filterText;

    /**
     * Both start at BEFORE, so each page shows the progress fragment until setCovers is called.
     */
    private Covers posCover = Covers.BEFORE;
    private Covers atmCover = Covers.BEFORE;

    public NearbyPagerFragmentAdapter(FragmentManager fm, Language language) {
        super(fm);
        this.language = language;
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
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Integer getIconResId(int index) {
        switch (index) {
            case 0:
                // Active pages use the white icons, e.g. index 0 with active true gives the white
                // POS icon; indexes other than 0 and 1 return null.
                return active ? R.drawable.icon_pos_white : R.drawable.icon_nearby_pos;
            case 1:
                return active ? R.drawable.icon_atm_white : R.drawable.icon_nearby_atm;
        }
        return null;
    }

    @Override
    public int getCountInTab(int index) {
        return 0;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        Loger.i(TAG, "getItem:" + position);
        android.support.v4.app.Fragment f = null;
        switch (position) {
            case 0:
                Loger.i(TAG, "CHECK FOR POS:" + posCover);
                switch (posCover) {
                    case BEFORE:
                        f = createProgressFragment();
                        break;
                    case COMPLETE:
                        f = createNearbyListFragment(Mode.POS, filterText);
                        break;
                    case ERROR_IO_EXEPTION:
                        f = createRetryFragment(ErrorManager.getIOExceptionMessage());
                        break;
                    case ERROR_BAD_REQUEST:
                        f = createRetryFragment(ErrorManager.getOnCxErrorMessage());
                        break;
                    case PARSING_ERROR:
                        f = createRetryFragment(ErrorManager.getOnCxErrorMessage());
                        break;
                    case EMPTY_RESULT:
                        // An empty result uses the same message here and on the ATM page below.
                        f = createRetryFragment(ErrorManager.getOnEmptyResultAnyPosByRateMessage());
                        break;
                }
                break;
            case 1:
                Loger.i(TAG, "CHECK FOR ATM:" + atmCover);
                switch (atmCover) {
                    case BEFORE:
                        f = createProgressFragment();
                        break;
                    case COMPLETE:
                        f = createNearbyListFragment(Mode.ATM, filterText);
                        break;
                    case ERROR_IO_EXEPTION:
                        f = createRetryFragment(ErrorManager.getIOExceptionMessage());
                        break;
                    case ERROR_BAD_REQUEST:
                        f = createRetryFragment(ErrorManager.getOnCxErrorMessage());
                        break;
                    case PARSING_ERROR:
                        f = createRetryFragment(ErrorManager.getOnCxErrorMessage());
                        break;
                    case EMPTY_RESULT:
                        f = createRetryFragment(ErrorManager.getOnEmptyResultAnyPosByRateMessage());
                        break;
                }
                break;

        }

        // Positions other than 0 and 1 return null.
        return f;
    }

    private android.support.v4.app.Fragment createProgressFragment() {
        ProgressFragment f = new ProgressFragment();
        f.setParams(language, ProgressFragment.ProgressStyle.LIGHT, ProgressType.DOWNLOAD.getStringRes());
        return f;
    }

    private android.support.v4.app.Fragment createRetryFragment(ErrorMessage message) {
        RetryFragment f = new RetryFragment();
        f.setParams(language, message);
        return f;
    }

    /**
     * Static, since it takes the mode and filter text as arguments and reads no adapter state.
     */
    private static android.support.v4.app.Fragment createNearbyListFragment(Mode mode, String filterText) {
        NearbyListFragment f = new NearbyListFragment();
        f.setParams(mode, filterText);
        return f;
    }

    /**
     * Stores both states without notifying the pager; the pages show them only once rebuilt, for
     * example after notifyDataSetChanged.
     */
    public void setCovers(Covers posCover, Covers atmCover) {
        this.posCover = posCover;
        this.atmCover = atmCover;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void filter(CharSequence charSequence) {
        // The stored String does not follow later edits to a mutable CharSequence passed in; a
        // null argument throws NullPointerException.
        this.filterText = charSequence.toString();
        // Without this call the new text would only reach fragments built later for other reasons.
        this.notifyDataSetChanged();
    }
}
