package com.quavavel.cxrate.fragments.dialogs.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class AppDialogFragment extends DialogFragment {

    /**
     * Shared by every subclass. It is the tag used to find the dialog to replace or dismiss, so a
     * subclass sets it to its own class name in show and dismissDialog.
     */
    protected static String DIALOG_TAG = null;

    /**
     * Begins a new transaction and dismisses the dialog currently shown under DIALOG_TAG, if any.
     */
    protected static FragmentTransaction prepateFragmentTransaction(FragmentActivity activity) {
        FragmentTransaction transaction;
        DialogFragment fragmentByTag;
        FragmentManager support;

        support = activity.getSupportFragmentManager();
        transaction = support.beginTransaction();
        support = activity.getSupportFragmentManager();
        // The old dialog is dismissed separately, so the returned transaction is still empty when
        // the caller adds the new fragment.
        fragmentByTag = (DialogFragment) support.findFragmentByTag(DIALOG_TAG);
        if (fragmentByTag != null) {
            try {
                fragmentByTag.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return transaction;
    }

    /**
     * Dismisses the fragment found under DIALOG_TAG. Nothing happens when no fragment is found.
     */
    public static void dismissDialog(FragmentActivity activity) {
        DialogFragment fragment;
        fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (fragment != null) {
            try {
                fragment.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
