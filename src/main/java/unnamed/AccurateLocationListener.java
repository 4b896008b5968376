/*
 * Handles the button in the location timeout dialog that sends the user to the system location
 * settings. A click records in UserPrefferences that accurate location is wanted, dismisses the
 * dialog and then opens the settings screen. If any of this throws, a hardware error is reported
 * with the dialog's timeout type and the stack trace, and a long toast in the dialog's language
 * tells the user.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationTimeout;
import com.quavavel.cxrate.statistics.cxrate.CxStatisticsHelper;
import com.quavavel.cxrate.statistics.cxrate.ReportTag;

public final class AccurateLocationListener implements OnClickListener{
    
    final DialogLocationTimeout dialog;

    private final Activity activity;
    private final Language language;

    public AccurateLocationListener(DialogLocationTimeout dialog, Activity activity, Language language) {
	this.dialog = dialog;
	this.activity = activity;
	this.language = language;
    }

    @Override
    public void onClick(View v) {
	
	try{
	    UserPrefferences.setIsNeedUseAccurateLocation(true);
	    dialog.dismiss();
	    // This runs after the preference write and the dismiss, so if opening settings fails, the
	    // flag is already set and the dialog already closed.
	    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}catch(Exception e){
	    e.printStackTrace();
	    CxStatisticsHelper.sendError(ReportTag.ERROR_HARDWARE, "ActivityNotFoundException:: FROM LocationTimeoutFragmentDialog, " +
	    	"TYPE: " + DialogLocationTimeout.getTimeoutType(dialog) + ", EXCEPTION:\n" + Utils.getStackTrace(e));
	    Toast.makeText(activity, AppResources.getString(language,
		    R.string.cannot_set_location_by_network), Toast.LENGTH_LONG).show();
	}
	
    }

}
