/*
 * Confirm handler for DialogClearCache: it empties the database cache and the storage cache, flags
 * the settings as changed, closes the dialog and shows a localized short toast. An exception in
 * any step is printed and reported through CxStatisticsHelper with its stack trace.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.db.DataBaseAdapter;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.dialogs.DialogClearCache;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;
import com.quavavel.cxrate.storages.StorageUtils;

public final class ClearCacheConfirmListener implements View.OnClickListener{
    private final Activity activity;
    final DialogClearCache dialog;
    private final Language language;

    public ClearCacheConfirmListener(DialogClearCache dialog, Activity activity, Language language) {
        this.dialog = dialog;
        this.activity = activity;
        this.language = language;
    }

    @Override
    public final void onClick(View v) {
        // The steps run in order. If the database clear throws, storage is not cleared, the flag
        // is not set, the dialog stays open and no toast appears.
        try {
            DataBaseAdapter.getInstance().clearCache();
            StorageUtils.clearCache();
            // The settings-changed flag is set only after both clears have returned without an
            // exception.
            UserPrefferences.setIsSettingsChanged(true);
            this.dialog.dismiss();
            Toast.makeText(this.activity, AppResources.getString(this.language, R.string.uah_cache_cleaned), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            CxStatisticsHelper.sendError(ReportTag.ERROR_HARDWARE, "ActivityNotFoundException:: FROM DIALOG CLEAR CACHE, EXCEPTION:\n" + Utils.getStackTrace(e));
        }
    }
}
