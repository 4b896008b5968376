/*
 * Closes the location timeout dialog after saving the show-again flag that matches the dialog's
 * timeout type. GPS_OR_NETWORK and GPS_AND_NETWORK each write their own static UserPrefferences
 * field back through its setter. Any other type saves nothing but still dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationTimeout;

public final class LocationTimeoutToggleListener implements OnClickListener{
    
    final DialogLocationTimeout dialog;

    public LocationTimeoutToggleListener(DialogLocationTimeout dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	
	switch (DialogLocationTimeout.getTimeoutType(dialog)) {
	case GPS_OR_NETWORK:
	    UserPrefferences.setIsNeedShowLocationTimeout(UserPrefferences.mIsNeedToShowLocationTimeoutDialog);
	    break;
	case GPS_AND_NETWORK:
	    UserPrefferences.setIsNeedShowLocationTimeoutGPSaGPS(UserPrefferences.mIsNeedToShowLocationTimeoutDialogGPSaGPS);
	    break;
	default:
	    break;
	}
	
	dialog.dismiss();
    }

}
