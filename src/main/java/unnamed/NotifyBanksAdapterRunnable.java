/*
 * Wraps a notifyDataSetChanged call on the banks adapter as an AppRunnable, so a list refresh can
 * be queued like the other tasks; setArgs ignores its argument.
 */
package unnamed;

import com.quavavel.cxrate.adapters.list.ExpandableBanksAdapter;
import com.quavavel.cxrate.components.AppRunnable;

public final class NotifyBanksAdapterRunnable implements AppRunnable {

    final ExpandableBanksAdapter adapter;

    public NotifyBanksAdapterRunnable(ExpandableBanksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setArgs(Object args) {}

}
