/*
 * Asks a yes/no question about tapping on the map in a dialog that back presses and outside
 * touches do not close. The static show builds, tags and commits one fragment and remembers it in
 * a static field until onDismiss clears it, so repeated calls while it is open are ignored. The
 * Language passes through saved state as JSON so the text can be rebuilt after recreation.
 */
package com.quavavel.cxrate.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.dialogs.utils.AppDialogFragment;
import com.quavavel.cxrate.fragments.dialogs.utils.CxDialogBuilder;

import unnamed.TapOnMapDisableListener;
import unnamed.TapOnMapEnableListener;

public class DialogTapOnMap extends AppDialogFragment {

    protected static final String TAG = DialogTapOnMap.class.getSimpleName();
    /**
     * Set while a dialog of this class exists; a second static show call during that time is
     * ignored.
     */
    private static DialogTapOnMap instance = null;

    private Language language;
    private int transactionId;
    private boolean dismissed;

    static {
        DIALOG_TAG = DialogTapOnMap.class.getName();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Language lang;
        FragmentActivity activity;
        CxDialogBuilder builder;
        if (savedInstanceState != null) {
            if (!savedInstanceState.isEmpty()) {
                Loger.i(TAG, "!savedInstanceState.isEmpty()");
                // Restores language from the JSON written in onSaveInstanceState only when the
                // field is empty, which is the case after the system recreates the fragment.
                if (language == null) {
                    Gson gson = new Gson();
                    language = gson.fromJson(savedInstanceState.getString("language"), Language.class);
                }
            }
        }
        lang = language;
        activity = getActivity();
        builder = new CxDialogBuilder(activity);
        builder.setCancelable(false);
        // Both flags are set because DialogFragment applies its own cancelable flag to the dialog
        // it wraps. The builder call alone would be overwritten by the fragment's default of true.
        setCancelable(false);
        builder.setMessage(AppResources.getString(lang, R.string.btnTapOnMap));
        // Here button1 is no and button2 is yes, the reverse of the cache-data dialog; the disable
        // listener sits on the no button.
        builder.setButton1(AppResources.getString(lang, R.string.no), new TapOnMapDisableListener(this));
        builder.setButton2(AppResources.getString(lang, R.string.yes), new TapOnMapEnableListener(this));
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson;
        gson = new Gson();
        outState.putString("language", gson.toJson(language));
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction, tag, false);
    }

    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        transaction.add(this, tag);
        dismissed = false;
        transactionId = allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
        return transactionId;
    }

    public static void show(Language language, FragmentActivity activity) {
        FragmentTransaction transaction;
        if (instance == null) {
            DIALOG_TAG = DialogTapOnMap.class.getName();
            // Any fragment already found under this class's tag is dismissed before the new one is
            // added.
            transaction = prepateFragmentTransaction(activity);
            instance = new DialogTapOnMap();
            instance.language = language;
            if (instance != null) {
                try {
                    instance.show(transaction, DIALOG_TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed commit, such as one after the activity saved its state, leaves no
                    // dialog on screen, so the field is reset to allow a retry.
                    instance = null;
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        instance = null;
    }

}
