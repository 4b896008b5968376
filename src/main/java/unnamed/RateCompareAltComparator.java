/*
 * Orders two Rate objects by Rate's own compareTo. This raw Comparator casts each argument, so a
 * non-Rate argument throws ClassCastException.
 */
package unnamed;

import com.quavavel.cxrate.adapters.list.RateListAdapter;
import com.quavavel.cxrate.domain.Rate;

import java.util.Comparator;

public final class RateCompareAltComparator implements Comparator {

    final RateListAdapter adapter;

    public RateCompareAltComparator(RateListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return ((Rate)lhs).compareTo((Rate)rhs);
    }
}
