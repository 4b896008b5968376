/*
 * Click handler for DialogGooglePlayFeedback: it increments the feedback app-start counter in
 * UserPrefferences and closes the dialog, leaving the need-rate-dialog flag untouched.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogGooglePlayFeedback;

public final class FeedbackLaterListener implements View.OnClickListener{
    final DialogGooglePlayFeedback feedback;

    public FeedbackLaterListener(DialogGooglePlayFeedback aFeedback) {
        this.feedback = aFeedback;
    }

    @Override
    public final void onClick(View v) {
        UserPrefferences.incrementAppFeedbackAppStartQuantity();
        this.feedback.dismiss();
    }
}
