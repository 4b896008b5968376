/*
 * Mirrors the login canceled dialog's checkbox into the static UserPrefferences field, inverted:
 * checked stores false and unchecked stores true. Only the in-memory field changes;
 * LoginCanceledOkListener is what persists it.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogLoginCanceledMessage;

public final class LoginCanceledCheckListener implements OnCheckedChangeListener{
    
    final DialogLoginCanceledMessage dialog;

    public LoginCanceledCheckListener(DialogLoginCanceledMessage dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	UserPrefferences.mIsNeedToShowLoginCanceledDialog = !isChecked;
    }

}
