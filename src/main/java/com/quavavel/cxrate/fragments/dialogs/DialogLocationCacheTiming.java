/*
 * Offers a single-choice list of location caching options with Confirm and Cancel buttons, built
 * with CxDialogBuilder. onCreateDialog passes the stored value from
 * UserPrefferences.getLocationCacheTiming to the list adapter along with localized titles and
 * AppConfig.LOCATION_CACHE_TIMING. The item, confirm and cancel listeners each receive this
 * fragment, which they can pass to the static getCacheTiming and setCacheTiming. The static
 * show(language, activity) commits a new fragment only while the static instance field is null,
 * and onDismiss clears it; only the language is saved across recreation.
 */
package com.quavavel.cxrate.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.adapters.list.SingleChoiceStringListAdapter;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.dialogs.utils.AppDialogFragment;
import com.quavavel.cxrate.fragments.dialogs.utils.CxDialogBuilder;

import unnamed.CacheTimingConfirmListener;
import unnamed.CacheTimingCancelListener;
import unnamed.CacheTimingItemClickListener;

public class DialogLocationCacheTiming extends AppDialogFragment {

    protected final static String TAG = DialogLocationCacheTiming.class.getSimpleName();

    private Language language;
    /**
     * Integer choice read and written within this class only through the static accessors below;
     * null until setCacheTiming is called.
     */
    private Integer cacheTiming;

    /**
     * Non-null from the static show until onDismiss or a failed commit; calls made in between do
     * nothing.
     */
    private static DialogLocationCacheTiming instance;

    static {
        DIALOG_TAG = DialogLocationCacheTiming.class.getName();
    }

    private boolean shown;
    private int transactionId;

    @Override
    public int show(FragmentTransaction ft, String tag) {
        return show(ft, tag, false);
    }

    /**
     * With allowStateLoss true the commit is allowed after the host saved its state, where
     * commit() would throw; the one-argument overload passes false.
     */
    public int show(FragmentTransaction ft, String tag, boolean allowStateLoss) {
        ft.add(this, tag);
        shown = false;
        transactionId = allowStateLoss ? ft.commitAllowingStateLoss() : ft.commit();
        return transactionId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (!savedInstanceState.isEmpty()) {
                Loger.i(TAG, "!savedInstanceState.isEmpty()");
                Gson gson = new Gson();
                // There is no language == null check here, so a non-empty bundle always replaces
                // the field with the saved language.
                language = gson.fromJson(savedInstanceState.getString("language"), Language.class);
            }
        }

        Language language = this.language;
        FragmentActivity activity = getActivity();

        CxDialogBuilder builder = new CxDialogBuilder(activity);
        builder.setCancelable(true);
        builder.setButton1(AppResources.getString(language, R.string.d_button_confirm), new CacheTimingConfirmListener(this));
        builder.setButton2(AppResources.getString(language, R.string.d_button_cancel), new CacheTimingCancelListener(this));

        // The stored timing fills the second-argument slot where DialogLocationAccuracy passes its
        // preselected row; only a title array follows here, then AppConfig.LOCATION_CACHE_TIMING,
        // with no description array.
        SingleChoiceStringListAdapter listAdapter = new SingleChoiceStringListAdapter(getActivity(), UserPrefferences.getLocationCacheTiming(getActivity()),
                AppResources.getStringArray(language, R.array.d_f_s_location_caching_settings_title),
                AppConfig.LOCATION_CACHE_TIMING);
        builder.setList(1, listAdapter, new CacheTimingItemClickListener(this));
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();

        outState.putString("language", gson.toJson(language));
    }

    public static void show(Language language, FragmentActivity activity) {
        if (instance == null) {
            // Reassigns the inherited DIALOG_TAG, which other dialog classes also write, right
            // before committing under it.
            DIALOG_TAG = DialogLocationCacheTiming.class.getName();
            FragmentTransaction ft = prepateFragmentTransaction(activity);

            instance = new DialogLocationCacheTiming();
            instance.language = language;

            if (instance != null) {
                try {
                    instance.show(ft, DIALOG_TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A commit that throws is printed and clears instance so a later call can
                    // retry.
                    instance = null;
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the guard so the static show can open the dialog again.
        instance = null;
    }

    /**
     * Static accessors take the dialog explicitly; a null instance argument throws
     * NullPointerException.
     */
    public static Integer getCacheTiming(DialogLocationCacheTiming instance) {
        return instance.cacheTiming;
    }

    public static void setCacheTiming(DialogLocationCacheTiming instance, Integer cacheTiming) {
        instance.cacheTiming = cacheTiming;
    }
}
