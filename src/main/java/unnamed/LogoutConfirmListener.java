/*
 * Confirms logout from the settings screen by calling cxrateLogout on the activity and then
 * dismissing the dialog. The activity is cast to SettingsActivity, so the listener must be built
 * with that activity. With a null activity, only the dismiss happens.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.activities.SettingsActivity;
import com.quavavel.cxrate.fragments.dialogs.DialogLogoutConfirm;

public final class LogoutConfirmListener implements OnClickListener{
    
    final DialogLogoutConfirm dialog;

    private final Activity activity;

    public LogoutConfirmListener(DialogLogoutConfirm dialog, Activity activity) {
	this.dialog = dialog;
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	// Logout cxrate
	if(activity != null)
	    ((SettingsActivity)activity).cxrateLogout();
	// Close dialog
	dialog.dismiss();
    }

}
