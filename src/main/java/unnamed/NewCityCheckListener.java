/*
 * Keeps the new-city dialog's checkbox in the static UserPrefferences field, inverted, so checking
 * it stores false. The apply and dismiss listeners later persist this value.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogNewCityDetect;

public final class NewCityCheckListener implements OnCheckedChangeListener{
    
    final DialogNewCityDetect dialog;

    public NewCityCheckListener(DialogNewCityDetect dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean check) {
	UserPrefferences.mIsNeedToShowNewCityDialog = !check;
    }

}
