/*
 * Declines the detected city: it persists the new-city show-again flag as set by the checkbox and
 * dismisses the dialog without applying the city.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogNewCityDetect;

public final class NewCityDismissListener implements OnClickListener{
    
    final DialogNewCityDetect dialog;

    public NewCityDismissListener(DialogNewCityDetect dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	UserPrefferences.setIsNeedShowNewCityDialog(
		UserPrefferences.mIsNeedToShowNewCityDialog);
	dialog.dismiss();
    }

}
