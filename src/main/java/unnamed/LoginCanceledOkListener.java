/*
 * Saves the login canceled show-again flag, as last set by the dialog's checkbox listener, through
 * its setter and then dismisses the dialog. If the checkbox was never changed, the field's
 * existing value is written back.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.fragments.dialogs.DialogLoginCanceledMessage;

public final class LoginCanceledOkListener implements OnClickListener{

    final DialogLoginCanceledMessage dialog;
    
    public LoginCanceledOkListener(DialogLoginCanceledMessage dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	UserPrefferences.setIsNeedToShowLoginCanceledDialog(
		UserPrefferences.mIsNeedToShowLoginCanceledDialog);
	dialog.dismiss();
    }

}
