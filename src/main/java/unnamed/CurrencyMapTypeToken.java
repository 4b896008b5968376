/*
 * Gson type token whose generic superclass carries Map<String, Currency>, so a JSON object can be
 * read as currencies keyed by string. It also keeps its creating fragment.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quavavel.cxrate.domain.currency.Currency;
import com.quavavel.cxrate.fragments.settings.SettingsCurrenciesFragment;

import java.util.Map;

public final class CurrencyMapTypeToken extends TypeToken<Map<String, Currency>> {
	final SettingsCurrenciesFragment fragment;
	

	/**
	 * Captures the generic type {@code Map<String, Currency>} for Gson.
	 */
	public CurrencyMapTypeToken(SettingsCurrenciesFragment fragment) {
		this.fragment = fragment;
	}
}
