/*
 * Open-settings handler for DialogLocationDisableProviders: it saves the staged show-again value,
 * closes the dialog and starts the system location source settings. Any failure is printed,
 * reported with its stack trace through CxStatisticsHelper, and shown as a long localized retry
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationDisableProviders;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

public final class ProvidersDisableOpenSettingsListener implements View.OnClickListener{
    private final Activity activity;
    final DialogLocationDisableProviders providers;
    private final Language language;

    public ProvidersDisableOpenSettingsListener(DialogLocationDisableProviders providers, Activity activity, Language language) {
        this.providers = providers;
        this.activity = activity;
        this.language = language;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The flag is saved first, so the checkbox choice persists even if the settings screen
            // then fails to open.
            UserPrefferences.setIsNeedShowLocationDisableDialog(UserPrefferences.mIsNeedToShowLocationDisableDialog);
            // Dismissing before startActivity means a failed launch leaves no dialog open, only
            // the toast.
            this.providers.dismiss();
            this.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        } catch (Exception e) {
            e.printStackTrace();
            // Errors from saving, dismissing or launching all land here with the same report tag
            // and message prefix.
            CxStatisticsHelper.sendError(ReportTag.ERROR_HARDWARE, "ActivityNotFoundException:: FROM getLocationProvidersDisableDialog, EXCEPTION:\n" + Utils.getStackTrace(e));
            Toast.makeText(this.activity, AppResources.getString(this.language, R.string.uah_error_try_again), Toast.LENGTH_LONG).show();
        }
    }
}
