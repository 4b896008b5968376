/*
 * Provides two pages for a rate's details: any point of sale offering the rate at position 0, and
 * banks at position 1. Each page has its own cover state, set together by setCovers. The cover
 * chooses a progress page, a content fragment tied to the adapter's FinOrgKey, or a retry page
 * with a matching error message. Building a page whose cover is no longer BEFORE also tells the
 * hosting activity to stop its header progress. With getItemPosition returning POSITION_NONE,
 * notifyDataSetChanged rebuilds both pages from the current covers.
 */
package com.quavavel.cxrate.adapters.pager;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.ViewFlipperActivity;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.FinOrgKey;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.emums.Covers;
import com.quavavel.cxrate.emums.ProgressType;
import com.quavavel.cxrate.errors.ErrorManager;
import com.quavavel.cxrate.errors.ErrorMessage;
import com.quavavel.cxrate.fragments.AnyPosByRateFragment;
import com.quavavel.cxrate.fragments.BanksFragment;
import com.quavavel.cxrate.fragments.ProgressFragment;
import com.quavavel.cxrate.fragments.RetryFragment;
import com.quavavel.cxrate.storages.AnyPosByRateStorage;

public class RateDetailsPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = RateDetailsPagerFragmentAdapter.class.getSimpleName();

    private Language language;
    /**
     * Must be a ViewFlipperActivity, because getItem casts it once a cover is no longer BEFORE;
     * any other activity throws ClassCastException there.
     */
    private FragmentActivity activity;
    private FinOrgKey finOrgKey;
    private Handler handler = new Handler();
    /**
     * Both start at BEFORE, so both pages show progress until setCovers changes them.
     */
    private Covers anyPosCover = Covers.BEFORE;
    private Covers banksCover = Covers.BEFORE;

    public RateDetailsPagerFragmentAdapter(FragmentManager fm, FragmentActivity activity, Language language, FinOrgKey finOrgKey) {
        super(fm);
        this.language = language;
        this.activity = activity;
        this.finOrgKey = finOrgKey;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles are looked up with the language stored in UserPrefferences at call time, not the
        // language given to the constructor; positions other than 0 and 1 get null.
        switch (position) {
            case 0:
                return AppResources.getString(UserPrefferences.getLanguage(), R.string.anyPosByRateScreenAnyPosByRateName);
            case 1:
                return AppResources.getString(UserPrefferences.getLanguage(), R.string.anyPosByRateScreenBanksName);
        }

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
    public android.support.v4.app.Fragment getItem(int position) {
        Loger.i(TAG, "getItem:" + position);
        android.support.v4.app.Fragment f = null;
        switch (position) {
            case 0:
                Loger.i(TAG, "ANY POS BY RATE:" + anyPosCover);

                // Runs on every build of this page with a cover other than BEFORE, so the header
                // progress may be stopped more than once.
                if (anyPosCover != Covers.BEFORE) {
                    ((ViewFlipperActivity) activity).stopHeaderProgress();
                }

                switch (anyPosCover) {

                    case BEFORE:
                        f = createProgressFragment();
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
                    case COMPLETE:
                        // The storage reports a single FinOrgKey, and the content shows only when
                        // that key is non-null and equals this adapter's. For example, a null
                        // finOrgKey here, or a stored key for another organisation, gives false.
                        boolean isActual = this.finOrgKey != null && AnyPosByRateStorage.getInstance().getFinOrgKey() != null && AnyPosByRateStorage.getInstance().getFinOrgKey().equals(this.finOrgKey);
                        if (isActual) {
                            f = new AnyPosByRateFragment();
                            ((AnyPosByRateFragment) f).setParams(language, this.finOrgKey);
                        } else {
                            // A COMPLETE cover whose key does not match shows progress instead of
                            // results for another key.
                            f = createProgressFragment();
                        }
                        break;

                }
                break;
            case 1:
                Loger.i(TAG, "BANKS:" + banksCover);

                if (banksCover != Covers.BEFORE) {
                    ((ViewFlipperActivity) activity).stopHeaderProgress();
                }

                switch (banksCover) {
                    case BEFORE:
                        f = createProgressFragment();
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
                        // The empty-result case here uses a banks-specific message, unlike the
                        // first page.
                        f = createRetryFragment(ErrorManager.getOnEmptyResultBanksMessage());
                        break;
                    // Unlike the first page, the banks page does not compare keys with any storage
                    // before showing content.
                    case COMPLETE:
                        f = new BanksFragment();
                        ((BanksFragment) f).setParams(language, this.finOrgKey);
                        break;
                }
                break;

        }

        // Positions other than 0 and 1 return null.
        return f;
    }

    private android.support.v4.app.Fragment createRetryFragment(ErrorMessage errorMessage) {
        RetryFragment f = new RetryFragment();
        f.setParams(language, errorMessage);
        return f;
    }

    /**
     * Only stores the states; the pages change once the pager rebuilds them, e.g. after
     * notifyDataSetChanged.
     */
    public void setCovers(Covers anyPosCover, Covers banksCover) {
        this.anyPosCover = anyPosCover;
        this.banksCover = banksCover;
    }

    private android.support.v4.app.Fragment createProgressFragment() {
        ProgressFragment f = new ProgressFragment();
        f.setParams(language, ProgressFragment.ProgressStyle.LIGHT, ProgressType.DOWNLOAD.getStringRes());
        return f;
    }
}
