/*
 * Builds the currency-rate pages of a view pager, one page per entry in the tab title list. A
 * single cover state, set through setScreens or the public field, decides for every page what it
 * shows: a progress page, a rates list taken from RatesStorage at the page's position, or a retry
 * page with an error message that matches the failure. Because getItemPosition always reports
 * POSITION_NONE, a notifyDataSetChanged call destroys and recreates each page, so getItem reads
 * the current cover again.
 */
package com.quavavel.cxrate.adapters.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.ScreenRates;
import com.quavavel.cxrate.emums.Covers;
import com.quavavel.cxrate.emums.ProgressType;
import com.quavavel.cxrate.errors.ErrorManager;
import com.quavavel.cxrate.errors.ErrorMessage;
import com.quavavel.cxrate.fragments.CurrencyRatesFragment;
import com.quavavel.cxrate.fragments.ProgressFragment;
import com.quavavel.cxrate.fragments.RetryFragment;
import com.quavavel.cxrate.storages.RatesStorage;

import java.util.List;

public class CurrencyPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = CurrencyPagerFragmentAdapter.class.getSimpleName();

    private Language language;
    private AppRunnable appRunnable;
    private List<String> tabTitles;

    /**
     * Starts at BEFORE, so pages built before any cover is set show the download progress.
     */
    public Covers cover = Covers.BEFORE;


    public CurrencyPagerFragmentAdapter(List<String> tabTitles, Language language, FragmentManager fm) {

        super(fm);
        this.language = language;
        this.tabTitles = tabTitles;

        Loger.i(TAG, "CurrencyPagerFragmentAdapter CONSTRUCT: " + language + ", " + appRunnable);
    }



    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the title list; an empty list makes it throw
        // ArithmeticException.
        String title = tabTitles.get(position % tabTitles.size());
        Loger.i(TAG, "TAB:" + title);
        return title;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        android.support.v4.app.Fragment f = null;

        Loger.i(TAG, "RATE SCREEN:" + cover);
        switch (cover) {
            case BEFORE:
                f = new ProgressFragment();
                ((ProgressFragment) f).setParams(language, ProgressFragment.ProgressStyle.LIGHT, ProgressType.DOWNLOAD.getStringRes());
                break;
            case COMPLETE:
                ScreenRates screenRates;
                // The position indexes RatesStorage directly, so page 2 with cover COMPLETE shows
                // the storage's item 2.
                screenRates = RatesStorage.getInstance().getItem(position);
                Loger.i(TAG, "get Item: COMPLETE " + screenRates);
                // A missing item and an empty one both end on the same retry page with the
                // no-rates message.
                if (screenRates == null) {
                    f = createRetryFragment(ErrorManager.getOnNoRatesForCurrencyMessage());
                    break;
                }

                if (!screenRates.isEmpty()) {
                    f = getCurrencyFragment(screenRates);
                } else {
                    f = createRetryFragment(ErrorManager.getOnNoRatesForCurrencyMessage());
                }
                break;
            case ERROR_IO_EXEPTION:
                f = createRetryFragment(ErrorManager.getIOExceptionMessage());
                break;
            case ERROR_BAD_REQUEST:
                f = createRetryFragment(ErrorManager.getOnCxErrorMessage());
                break;
            // Bad-request and parsing failures share the same error message.
            case PARSING_ERROR:
                f = createRetryFragment(ErrorManager.getOnCxErrorMessage());
                break;
            case EMPTY_RESULT:
                f = createRetryFragment(ErrorManager.getOnNoRatesForCurrencyMessage());
                break;
        }

        return f;
    }

    private android.support.v4.app.Fragment getCurrencyFragment(ScreenRates screenRates) {
        Loger.i(TAG, "getCurrencyFragment " + screenRates);

        CurrencyRatesFragment f = new CurrencyRatesFragment();
        // Both display preferences are read at build time, once for each page created.
        f.setParams(language, screenRates, UserPrefferences.isNeedShowDistanceInRateListBUY(), UserPrefferences.isNeedShowDistanceInRateListSELL());
        return f;
    }

    private android.support.v4.app.Fragment createRetryFragment(ErrorMessage message) {
        RetryFragment f = new RetryFragment();
        f.setParams(language, message);
        return f;
    }


    /**
     * Only stores the state; pages already on screen keep their fragment until the pager rebuilds
     * them, for example after notifyDataSetChanged.
     */
    public void setScreens(Covers screens) {
        this.cover = screens;
    }

}
