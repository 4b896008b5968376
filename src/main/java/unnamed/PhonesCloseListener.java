/*
 * Click listener that only dismisses the phones dialog; it saves no state and places no call.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.fragments.dialogs.DialogPhones;

public final class PhonesCloseListener implements OnClickListener{
    
    final DialogPhones dialog;

    public PhonesCloseListener(DialogPhones dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	dialog.dismiss();
    }

}
