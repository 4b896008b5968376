/*
 * Close handler that dismisses DialogChooseNavigationApp without launching any navigator.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.fragments.dialogs.DialogChooseNavigationApp;

public final class NavigationDialogCloseListener implements View.OnClickListener {
    final DialogChooseNavigationApp dialog;

    public NavigationDialogCloseListener(DialogChooseNavigationApp dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
