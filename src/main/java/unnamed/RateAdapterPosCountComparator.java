package unnamed;

import com.quavavel.cxrate.adapters.list.RateListAdapter;
import com.quavavel.cxrate.domain.Rate;

import java.util.Comparator;

public final class RateAdapterPosCountComparator implements Comparator {
    public RateAdapterPosCountComparator(RateListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        return ((Rate) obj).compareToPosCount((Rate) obj1);
    }

    final RateListAdapter adapter;
}
