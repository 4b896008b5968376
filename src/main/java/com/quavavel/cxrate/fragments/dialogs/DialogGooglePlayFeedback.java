/*
 * Shows a feedback prompt with a title, a message and rate, later and no buttons. Unlike the
 * CxDialogBuilder dialogs, onCreateDialog inflates d_google_play_feedback into a plain AlertDialog
 * and sets fonts, localized texts and click listeners on the inflated views itself. The static
 * show(language, activity) commits a new fragment only while the static instance field is null,
 * and onDismiss or a failed commit clears it. The language survives recreation as a Gson JSON
 * string, and the static dismissDialog points the shared DIALOG_TAG at this class before
 * delegating to AppDialogFragment.dismissDialog.
 */
package com.quavavel.cxrate.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.dialogs.utils.AppDialogFragment;

import unnamed.FeedbackRateListener;
import unnamed.FeedbackLaterListener;
import unnamed.FeedbackNoThanksListener;

public class DialogGooglePlayFeedback extends AppDialogFragment {

    protected final static String TAG = DialogGooglePlayFeedback.class.getSimpleName();

    private Language language;

    /**
     * Non-null from the static show until onDismiss or a failed commit; calls made in between are
     * ignored.
     */
    private static DialogGooglePlayFeedback instance;

    static {
        DIALOG_TAG = DialogGooglePlayFeedback.class.getName();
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
                // Restores only into an empty object, so a language set by the static show is
                // kept.
                if (language == null) {
                    Gson gson = new Gson();
                    language = gson.fromJson(savedInstanceState.getString("language"), Language.class);
                }
            }
        }

        Language language = this.language;
        FragmentActivity activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The views below are looked up in this layout, so it must contain tvTitle, tvMessage,
        // btnRate, btnLater and btnNo.
        View view = inflater.inflate(R.layout.d_google_play_feedback, null);
        builder.setView(view);

        // Creating the dialog before filling the views works because setView was given this same
        // View object, so later text, font and listener changes appear in the dialog.
        AlertDialog dialog = builder.create();

        TextView DialogTitle = (TextView) view.findViewById(R.id.tvTitle);
        DialogTitle.setTypeface(AppResources.typeFaceRobotoBold);
        DialogTitle.setText(AppResources.getString(language, R.string.d_google_play_feedback_title));

        TextView DialogMessage = (TextView) view.findViewById(R.id.tvMessage);
        DialogMessage.setTypeface(AppResources.typeFaceRobotoRegular);
        DialogMessage.setText(AppResources.getString(language, R.string.d_google_play_feedback_message));

        // These are layout buttons, not AlertDialog buttons, so a click runs only the attached
        // listener and the dialog does not close on its own.
        Button DialogYes = (Button) view.findViewById(R.id.btnRate);
        DialogYes.setTypeface(AppResources.typeFaceRobotoBold);
        DialogYes.setText(AppResources.getString(language, R.string.d_google_play_feedback_button_rate));
        // The rate listener also gets the activity and the language; the later and no listeners
        // get only the fragment.
        DialogYes.setOnClickListener(new FeedbackRateListener(this, activity, language));

        Button DialogLater = (Button) view.findViewById(R.id.btnLater);
        DialogLater.setTypeface(AppResources.typeFaceRobotoRegular);
        DialogLater.setText(AppResources.getString(language, R.string.d_google_play_feedback_button_later));
        DialogLater.setOnClickListener(new FeedbackLaterListener(this));

        Button DialogNo = (Button) view.findViewById(R.id.btnNo);
        DialogNo.setTypeface(AppResources.typeFaceRobotoRegular);
        DialogNo.setText(AppResources.getString(language, R.string.d_google_play_feedback_button_no));
        DialogNo.setOnClickListener(new FeedbackNoThanksListener(this));

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();

        outState.putString("language", gson.toJson(language));
    }

    public static void show(Language language, FragmentActivity activity) {
        if (instance == null) {
            DIALOG_TAG = DialogGooglePlayFeedback.class.getName();
            FragmentTransaction ft = prepateFragmentTransaction(activity);

            instance = new DialogGooglePlayFeedback();
            instance.language = language;

            if (instance != null) {
                try {
                    // A commit that throws is printed and clears instance so a later call can
                    // retry.
                    instance.show(ft, DIALOG_TAG);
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
        // Resets the guard so the static show can open the prompt again.
        instance = null;
    }

    /** Dismisses this class's dialog, whichever dialog set the shared tag last. */
    public static void dismissDialog(FragmentActivity activity) {
        // Every dialog class's initializer and static show overwrite this inherited static, so it
        // is set to this class's name right before delegating.
        DIALOG_TAG = DialogGooglePlayFeedback.class.getName();
        AppDialogFragment.dismissDialog(activity);
    }
}
