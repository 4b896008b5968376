/*
 * Turns the tap-on-map preference off by storing false in UserPrefferences, then dismisses the
 * dialog; the enable listener does the same with true.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogTapOnMap;

public final class TapOnMapDisableListener implements OnClickListener{
    
    final DialogTapOnMap dialog;

    public TapOnMapDisableListener(DialogTapOnMap dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	UserPrefferences.setIsNeedToTapOnMap(false);
	dialog.dismiss();
    }

}
