/*
 * Raw Comparator that sorts Rate objects by Rate.compareToDistance. Any argument other than a Rate
 * throws ClassCastException at the cast.
 */
package unnamed;

import com.quavavel.cxrate.adapters.list.RateListAdapter;
import com.quavavel.cxrate.domain.Rate;

import java.util.Comparator;

public final class RateDistanceComparator implements Comparator {

    final RateListAdapter adapter;

    public RateDistanceComparator(RateListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return ((Rate)lhs).compareToDistance((Rate)rhs);
    }
}
