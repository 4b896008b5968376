/*
 * Rate handler for DialogGooglePlayFeedback: it opens the Google Play intent built by Utils, then
 * clears the need-rate-dialog flag and closes the dialog. If anything throws, the error is printed
 * and reported through CxStatisticsHelper, and a long localized toast says Google Play can't be
 * reached.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.dialogs.DialogGooglePlayFeedback;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

public final class FeedbackRateListener implements View.OnClickListener {
    final DialogGooglePlayFeedback feedback;
    private final Activity activity;
    private final Language language;

    public FeedbackRateListener(DialogGooglePlayFeedback aFeedback, Activity anActivity, Language aLanguage) {
        feedback = aFeedback;
        activity = anActivity;
        language = aLanguage;
    }

    @Override
    public final void onClick(View v) {
        // startActivity runs first, so when the intent cannot be launched the flag stays set and
        // the dialog remains open.
        try {
            // The intent is built from the dialog's host activity but started from the activity
            // passed to the constructor.
            activity.startActivity(Utils.getGooglePlayIntent(feedback.getActivity()));
            UserPrefferences.setNeedRateDialog(false);
            feedback.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            CxStatisticsHelper.sendError(ReportTag.ERROR_HARDWARE, "ActivityNotFoundException:: FROM FEEDBACK DIALOG, EXCEPTION:\n" + Utils.getStackTrace(e));
            Toast.makeText(activity, AppResources.getString(language, R.string.error_cant_access_google_play), Toast.LENGTH_LONG).show();
        }
    }
}
