/*
 * Finishes the activity hosting the login canceled dialog. Unlike the OK listener, it neither
 * dismisses the dialog itself nor saves the checkbox state.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.fragments.dialogs.DialogLoginCanceledMessage;

public final class LoginCanceledExitListener implements OnClickListener{
    
    final DialogLoginCanceledMessage dialog;

    public LoginCanceledExitListener(DialogLoginCanceledMessage dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	dialog.getActivity().finish();
    }

}
