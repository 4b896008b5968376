/*
 * Click listener that only dismisses the cache data dialog it was built with; it changes no other
 * state.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.fragments.dialogs.DialogShowCacheData;

public final class CacheDataCloseListener implements OnClickListener{
    
    final DialogShowCacheData dialog;

    public CacheDataCloseListener(DialogShowCacheData dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	dialog.dismiss();
    }

}
