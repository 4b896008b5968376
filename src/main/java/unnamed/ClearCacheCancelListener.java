/*
 * Closes a DialogClearCache on click without clearing anything.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.fragments.dialogs.DialogClearCache;

public final class ClearCacheCancelListener implements View.OnClickListener{
    final DialogClearCache dialog;

    public ClearCacheCancelListener(DialogClearCache dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
