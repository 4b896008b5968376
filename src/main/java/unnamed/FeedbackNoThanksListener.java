/*
 * Click handler that turns off the need-rate-dialog flag in UserPrefferences and then closes the
 * DialogGooglePlayFeedback; unlike FeedbackLaterListener, it leaves the app-start counter alone.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogGooglePlayFeedback;

public final class FeedbackNoThanksListener implements View.OnClickListener{
    final DialogGooglePlayFeedback feedback;

    public FeedbackNoThanksListener(DialogGooglePlayFeedback aFeedback) {
        feedback = aFeedback;
    }

    @Override
    public final void onClick(View aView) {
        UserPrefferences.setNeedRateDialog(false);
        feedback.dismiss();
    }
}
