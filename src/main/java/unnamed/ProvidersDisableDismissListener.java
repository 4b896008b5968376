/*
 * Dismiss handler for DialogLocationDisableProviders: it saves the show-again value staged by
 * ProvidersDisableCheckListener, then closes the dialog. An untouched checkbox saves whatever the
 * static field already holds.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationDisableProviders;

public final class ProvidersDisableDismissListener implements View.OnClickListener{
    final DialogLocationDisableProviders providers;

    public ProvidersDisableDismissListener(DialogLocationDisableProviders providers) {
        this.providers = providers;
    }

    @Override
    public final void onClick(View v) {
        UserPrefferences.setIsNeedShowLocationDisableDialog(UserPrefferences.mIsNeedToShowLocationDisableDialog);
        this.providers.dismiss();
    }
}
