/*
 * Gson type token whose generic superclass carries List<AppWidgetSkin_1x4>, so JSON can be read as
 * a list of skins. It also keeps its creating fragment.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quavavel.cxrate.appwidget.AppWidgetSkin_1x4;
import com.quavavel.cxrate.fragments.settings.SettingsSkinsFragment;

import java.util.List;

public final class SkinListTypeToken extends TypeToken<List<AppWidgetSkin_1x4>> {
	final SettingsSkinsFragment fragment;
	

	/**
	 * Captures the generic type {@code List<AppWidgetSkin_1x4>} for Gson.
	 */
	public SkinListTypeToken(SettingsSkinsFragment fragment) {
		this.fragment = fragment;
	}
}
