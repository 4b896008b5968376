/*
 * Row-click handler for the accuracy list: it turns the tapped row into a Boolean kept on the
 * dialog and moves the adapter's single-choice mark to match.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavavel.cxrate.adapters.list.SingleChoiceStringListAdapter;
import com.quavavel.cxrate.fragments.dialogs.DialogLocationAccuracy;

public final class AccuracyItemClickListener implements AdapterView.OnItemClickListener {
    final DialogLocationAccuracy accuracy;

    public AccuracyItemClickListener(DialogLocationAccuracy accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 gives false and any other row gives true. The mark is then derived back from that
        // value, so position 0 marks item 0 and position 1 or 2 marks item 1.
        DialogLocationAccuracy.setAccuracy(this.accuracy, Boolean.valueOf(position != 0));
        ((SingleChoiceStringListAdapter) parent.getAdapter()).setItemValue(
                !DialogLocationAccuracy.getAccuracy(this.accuracy).booleanValue() ? 0 : 1);
    }
}
