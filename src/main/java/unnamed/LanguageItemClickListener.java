/*
 * On a tap, takes the language at that position in Language.getLanguages(), looks it up again by
 * its slug and stores it in the fragment. It then marks that language in the adapter and updates
 * the fragment's texts.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.fragments.settings.SettingsLanguageFragment;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsLanguageFragment fragment;
	

	public LanguageItemClickListener(SettingsLanguageFragment fragment) {
		this.fragment = fragment;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The later calls read fragment.language, so it must be set first.
		fragment.language = Language.getLanguage(Language.getLanguages().get(pos).getSlug());
		SettingsLanguageFragment.getAdapter(fragment).setLanguage(fragment.language);
		SettingsLanguageFragment.updateTexts(fragment, fragment.language);
	}

}
