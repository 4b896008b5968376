/*
 * Checkbox handler in DialogLocationDisableProviders: checking the box stages "do not show again"
 * in a static UserPrefferences field. ProvidersDisableDismissListener and
 * ProvidersDisableOpenSettingsListener later persist that value.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationDisableProviders;

public final class ProvidersDisableCheckListener implements CompoundButton.OnCheckedChangeListener{
    final DialogLocationDisableProviders providers;

    public ProvidersDisableCheckListener(DialogLocationDisableProviders providers) {
        this.providers = providers;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserPrefferences.mIsNeedToShowLocationDisableDialog = !isChecked;
    }
}
