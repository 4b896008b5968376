/*
 * Turns the tap-on-map preference on in UserPrefferences and then dismisses the dialog, mirroring
 * the disable listener, which stores false.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogTapOnMap;

public final class TapOnMapEnableListener implements OnClickListener{
    
    final DialogTapOnMap dialog;

    public TapOnMapEnableListener(DialogTapOnMap dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	UserPrefferences.setIsNeedToTapOnMap(true);
	dialog.dismiss();
    }

}
