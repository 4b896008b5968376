/*
 * Cancel button of the logout confirmation: it only dismisses the dialog and leaves the login
 * state untouched.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.fragments.dialogs.DialogLogoutConfirm;

public final class LogoutCancelListener implements OnClickListener{
    
    final DialogLogoutConfirm dialog;

    public LogoutCancelListener(DialogLogoutConfirm dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	dialog.dismiss();
	
    }

}
