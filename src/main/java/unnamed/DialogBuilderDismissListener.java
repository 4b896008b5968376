/*
 * Click listener that closes the dialog held by the given CxDialogBuilder, fetched through the
 * builder's static accessor at click time.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.fragments.dialogs.utils.CxDialogBuilder;

public final class DialogBuilderDismissListener implements OnClickListener{
    
    final CxDialogBuilder builder;

    public DialogBuilderDismissListener(CxDialogBuilder builder) {
	this.builder = builder;
    }

    @Override
    public void onClick(View v) {
	CxDialogBuilder.getDialog(builder).dismiss();
    }

}
