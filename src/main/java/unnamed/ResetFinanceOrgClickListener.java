/*
 * On a click, clears the stored result for one organization, keyed by the organization's id, in
 * the shared PosesStorage instance, then tells the banks adapter to redraw.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.adapters.list.ExpandableBanksAdapter;
import com.quavavel.cxrate.domain.Org;
import com.quavavel.cxrate.storages.PosesStorage;

public final class ResetFinanceOrgClickListener implements View.OnClickListener {

    private final Org org;
    final ExpandableBanksAdapter adapter;

    public ResetFinanceOrgClickListener(ExpandableBanksAdapter adapter, Org org) {
        this.adapter = adapter;
        this.org = org;
    }

    @Override
    public void onClick(View v) {
        PosesStorage.getInstance().resetResultForFinanceOrganization(org.getId());
        // Notify comes after the reset so the list reads the cleared data rather than the old
        // result.
        adapter.notifyDataSetChanged();
    }
}
