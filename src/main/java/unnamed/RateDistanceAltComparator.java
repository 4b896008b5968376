/*
 * Orders two Rate objects by Rate.compareToDistance rather than compareTo. Each argument is cast
 * to Rate, so other types throw ClassCastException.
 */
package unnamed;

import com.quavavel.cxrate.adapters.list.RateListAdapter;
import com.quavavel.cxrate.domain.Rate;

import java.util.Comparator;

public final class RateDistanceAltComparator implements Comparator {

    final RateListAdapter adapter;

    public RateDistanceAltComparator(RateListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return ((Rate)lhs).compareToDistance((Rate)rhs);
    }
}
