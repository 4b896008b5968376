/*
 * Shows a progress dialog with a localized wait message and lets any caller that has the activity
 * hide it again. The static show adds at most one fragment at a time and tracks it in a static
 * field that onDismiss clears. The static dismissDialog finds the fragment through the tag shared
 * with the other dialogs. The Language is stored as JSON in saved state and restored in
 * onCreateDialog.
 */
package com.quavavel.cxrate.fragments.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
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

public class DialogWait extends AppDialogFragment {

    protected static final String TAG = DialogWait.class.getSimpleName();
    private static DialogWait instance = null;

    private Language language;
    private int transactionId;
    private boolean dismissed;

    static {
        DIALOG_TAG = DialogWait.class.getName();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Language lang;
        FragmentActivity activity;
        ProgressDialog dialog;
        if (savedInstanceState != null) {
            if (!savedInstanceState.isEmpty()) {
                Loger.i(TAG, "!savedInstanceState.isEmpty()");
                // language is null after recreation, so it comes from the saved JSON; a missing
                // key yields a null string, which Gson turns into a null Language.
                if (language == null) {
                    Gson gson = new Gson();
                    language = gson.fromJson(savedInstanceState.getString("language"), Language.class);
                }
            }
        }
        lang = language;
        activity = getActivity();
        // A platform ProgressDialog is used here instead of CxDialogBuilder, so there are no
        // buttons, and the fragment keeps its default cancelable setting.
        dialog = new ProgressDialog(activity);
        dialog.setMessage(AppResources.getString(lang, R.string.lblWait));
        return dialog;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction, tag, false);
    }

    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        transaction.add(this, tag);
        dismissed = false;
        // commit throws once the activity has saved its state, and the static show catches that;
        // commitAllowingStateLoss avoids the throw.
        transactionId = allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
        return transactionId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        outState.putString("language", gson.toJson(language));
    }

    public static void show(Language language, FragmentActivity activity) {
        FragmentTransaction transaction;
        if (instance == null) {
            DIALOG_TAG = DialogWait.class.getName();
            // Dismisses any fragment already under this class's tag before the new one is added.
            transaction = prepateFragmentTransaction(activity);
            instance = new DialogWait();
            instance.language = language;
            if (instance != null) {
                try {
                    instance.show(transaction, DIALOG_TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed commit leaves no dialog, so the field is reset and the next show
                    // call can try again.
                    instance = null;
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing instance here lets the next show call create a fresh dialog.
        instance = null;
    }

    /** Dismisses this class's dialog, whichever dialog set the shared tag last. */
    public static void dismissDialog(FragmentActivity activity) {
        // Another dialog's show may have changed the shared tag since this one was shown. The tag
        // is therefore set back to this class's name before the base class looks the fragment up;
        // without this the lookup could find a different dialog or none.
        DIALOG_TAG = DialogWait.class.getName();
        AppDialogFragment.dismissDialog(activity);
    }
}
