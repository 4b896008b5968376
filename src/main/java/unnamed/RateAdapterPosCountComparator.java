/*
 * Orders Rate objects by their position counts, delegating each comparison to
 * Rate.compareToPosCount; the stored adapter is not consulted.
 */
package unnamed;

import com.quavavel.cxrate.adapters.list.RateListAdapter;
import com.quavavel.cxrate.domain.Rate;

import java.util.Comparator;

public final class RateAdapterPosCountComparator implements Comparator {
    public RateAdapterPosCountComparator(RateListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        // The comparator is raw, so non-Rate arguments fail at these casts.
        return ((Rate) lhs).compareToPosCount((Rate) rhs);
    }

    final RateListAdapter adapter;
}
