/*
 * Row-click handler for DialogChooseNavigationApp: it reads the Navigator attached to the tapped
 * row and launches that navigator's intent from the dialog. If the launch fails, the error is
 * printed and reported with the navigator's package name, and a long toast says no app is
 * available.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.domain.Navigator;
import com.quavavel.cxrate.fragments.dialogs.DialogChooseNavigationApp;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

public final class NavigationAppClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    final DialogChooseNavigationApp dialog;

    public NavigationAppClickListener(DialogChooseNavigationApp dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row carries its Navigator as the tag of its name view, set by NavigatorsListAdapter.
        Navigator navigator = (Navigator) ((TextView) view.findViewById(R.id.textViewItemNavigation)).getTag();
        try {
            // The intent is started through the dialog fragment, not the stored activity, and the
            // dialog is not dismissed here.
            this.dialog.startActivity(navigator.getIntent());
        } catch (Exception e) {
            e.printStackTrace();
            // The package name in the report identifies which navigation app could not be opened.
            CxStatisticsHelper.sendError(ReportTag.ERROR_HARDWARE, "NO NAVIGATOR:" + navigator.getType().getPackageName()
                    + ",\n\nEXCEPTOIN=\n" + Utils.getStackTrace(e));
            // Unlike the other listeners, this string is fetched without a Language argument.
            Toast.makeText(this.activity, AppResources.getString(R.string.text_there_is_not_apps), Toast.LENGTH_LONG).show();
        }
    }
}
