/*
 * On a list tap, takes the frequency at the tapped position from the fragment's value array,
 * stores it as fragment.frequency and marks it in the adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavavel.cxrate.fragments.settings.SettingsFrequencyFragment;

public final class FrequencyItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsFrequencyFragment fragment;
	

	public FrequencyItemClickListener(SettingsFrequencyFragment fragment) {
		this.fragment = fragment;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The position must fall within the value array. It is used directly as the index.
		fragment.frequency = SettingsFrequencyFragment.getFrequencyValues(fragment)[pos];
		// Reads back the field just set, so the two lines must stay in this order.
		SettingsFrequencyFragment.getAdapter(fragment).setItemValue(fragment.frequency);
	}

}
