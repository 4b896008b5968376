/*
 * Opens the system location source settings from DialogLocationImprove, closing the dialog first.
 * Failures are printed, reported to CxStatisticsHelper with the stack trace, and shown as a long
 * localized retry toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationImprove;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

public final class ImproveOpenSettingsListener implements View.OnClickListener{
    private final Activity activity;
    final DialogLocationImprove improve;
    private final Language language;

    public ImproveOpenSettingsListener(DialogLocationImprove improve, Activity activity, Language language) {
        this.improve = improve;
        this.activity = activity;
        this.language = language;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the settings screen starts, so if startActivity throws,
        // the dialog is already gone and only the toast remains.
        try {
            this.improve.dismiss();
            // The action string is the platform's location source settings action, the same value
            // as Settings.ACTION_LOCATION_SOURCE_SETTINGS.
            this.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        } catch (Exception e) {
            e.printStackTrace();
            CxStatisticsHelper.sendError(ReportTag.ERROR_HARDWARE, "ActivityNotFoundException:: FROM getLocationLocationImprove, EXCEPTION:\n" + Utils.getStackTrace(e));
            Toast.makeText(this.activity, AppResources.getString(this.language, R.string.uah_error_try_again), Toast.LENGTH_LONG).show();
        }
    }
}
