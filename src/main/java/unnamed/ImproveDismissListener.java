/*
 * Dismiss handler for DialogLocationImprove: it persists the show-again value staged by
 * ImproveCheckListener, then closes the dialog. If the box was never toggled, the static field's
 * existing value is saved.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationImprove;

public final class ImproveDismissListener implements View.OnClickListener{
    final DialogLocationImprove improve;

    public ImproveDismissListener(DialogLocationImprove improve) {
        this.improve = improve;
    }

    @Override
    public final void onClick(View v) {
        UserPrefferences.setIsNeedShowLocationImprove(UserPrefferences.mIsNeedToShowLocationImprove);
        this.improve.dismiss();
    }
}
