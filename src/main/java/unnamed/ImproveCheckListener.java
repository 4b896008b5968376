/*
 * Checkbox handler in DialogLocationImprove: a checked box means the improve prompt should not
 * show again. The choice is only staged in a static UserPrefferences field, and
 * ImproveDismissListener is what persists it.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationImprove;

public final class ImproveCheckListener implements CompoundButton.OnCheckedChangeListener{
    final DialogLocationImprove improve;

    public ImproveCheckListener(DialogLocationImprove improve) {
        this.improve = improve;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserPrefferences.mIsNeedToShowLocationImprove = !isChecked;
    }
}
