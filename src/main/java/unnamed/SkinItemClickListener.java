/*
 * On a tap, takes the skin at that position in the fragment's skin list and stores it as the
 * widget skin. It then checks it in the adapter by reading it back from the fragment.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavavel.cxrate.appwidget.AppWidgetSkin_1x4;
import com.quavavel.cxrate.fragments.settings.SettingsSkinsFragment;

public final class SkinItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsSkinsFragment fragment;
	

	public SkinItemClickListener(SettingsSkinsFragment fragment) {
		this.fragment = fragment;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The cast throws ClassCastException if the list entry is not an AppWidgetSkin_1x4.
		SettingsSkinsFragment.setWidgetSkin(fragment, (AppWidgetSkin_1x4) SettingsSkinsFragment.getWidgetSkinList(fragment).get(pos));
		SettingsSkinsFragment.getAdapter(fragment).setCheckedItem(SettingsSkinsFragment.getWidgetSkin(fragment));
	}

}
