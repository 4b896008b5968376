/*
 * Row-click handler for the cache-timing list: it looks up the tapped row's timing and records it
 * both on the dialog and in the adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.adapters.list.SingleChoiceStringListAdapter;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationCacheTiming;

public final class CacheTimingItemClickListener implements AdapterView.OnItemClickListener {
    final DialogLocationCacheTiming timing;

    public CacheTimingItemClickListener(DialogLocationCacheTiming timing) {
        this.timing = timing;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes AppConfig.LOCATION_CACHE_TIMING directly, so list rows must
        // follow that array's order. The adapter mark is then set to the timing value itself, not
        // to the position.
        DialogLocationCacheTiming.setCacheTiming(this.timing, Integer.valueOf(AppConfig.LOCATION_CACHE_TIMING[position]));
        ((SingleChoiceStringListAdapter) parent.getAdapter()).setItemValue(DialogLocationCacheTiming.getCacheTiming(this.timing));
    }
}
