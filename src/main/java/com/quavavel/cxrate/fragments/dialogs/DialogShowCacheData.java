/*
 * Shows a yes/no dialog, with text looked up for a given Language, and keeps at most one copy on
 * screen at a time. The static show keeps the new fragment in a static field. It opens a
 * transaction through the base class, which first dismisses any fragment found under the shared
 * tag, and then commits it. onDismiss clears the field so a later call can show the dialog again.
 * The Language survives recreation because it is written to saved state as JSON and read back in
 * onCreateDialog when the field is null.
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

import unnamed.CacheDataCloseListener;
import unnamed.CacheDataDoneListener;

public class DialogShowCacheData extends AppDialogFragment {

    protected static final String TAG = DialogShowCacheData.class.getSimpleName();
    /**
     * Non-null while a dialog of this class is pending or on screen; the static show does nothing
     * while it is set.
     */
    private static DialogShowCacheData instance = null;

    private Language language;
    private int transactionId;
    private boolean dismissed;

    static {
        // This assigns the one DIALOG_TAG field declared in AppDialogFragment, which all
        // subclasses share. It holds the name of whichever subclass was initialized or shown last.
        DIALOG_TAG = DialogShowCacheData.class.getName();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Language lang;
        FragmentActivity activity;
        CxDialogBuilder builder;
        if (savedInstanceState != null) {
            if (!savedInstanceState.isEmpty()) {
                Loger.i(TAG, "!savedInstanceState.isEmpty()");
                // After the system recreates the fragment its fields are empty, so language is
                // read back from the JSON saved under "language"; a value already in the field is
                // kept.
                if (language == null) {
                    Gson gson = new Gson();
                    language = gson.fromJson(savedInstanceState.getString("language"), Language.class);
                }
            }
        }
        lang = language;
        activity = getActivity();
        builder = new CxDialogBuilder(activity);
        builder.setMessage(AppResources.getString(lang, R.string.btnShowCacheData));
        builder.setCancelable(true);
        // Button1 carries the yes caption and button2 the no caption; both listeners are given
        // this fragment.
        builder.setButton1(AppResources.getString(lang, R.string.yes), new CacheDataCloseListener(this));
        builder.setButton2(AppResources.getString(lang, R.string.no), new CacheDataDoneListener(this));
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
        // A plain commit throws IllegalStateException once the activity has saved its state;
        // commitAllowingStateLoss avoids the throw but the dialog may then not be restored. The
        // commit id is kept and returned.
        transactionId = allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
        return transactionId;
    }

    public static void show(Language language, FragmentActivity activity) {
        FragmentTransaction transaction;
        if (instance == null) {
            DIALOG_TAG = DialogShowCacheData.class.getName();
            transaction = prepateFragmentTransaction(activity);
            instance = new DialogShowCacheData();
            instance.language = language;
            if (instance != null) {
                try {
                    // The two-argument show commits without allowing state loss. A call made after
                    // the activity saved its state therefore lands in the catch, which clears
                    // instance so a later call can try again.
                    instance.show(transaction, DIALOG_TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                    instance = null;
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the static field here is what lets show open the dialog again after it closes,
        // whether by a button or by cancelling.
        instance = null;
    }
}
