/*
 * Click listener for the cache data dialog that only dismisses that dialog; it acts like the close
 * listener and saves nothing.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavavel.cxrate.fragments.dialogs.DialogShowCacheData;

public final class CacheDataDoneListener implements OnClickListener{
    
    final DialogShowCacheData dialog;

    public CacheDataDoneListener(DialogShowCacheData dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	dialog.dismiss();
    }

}
