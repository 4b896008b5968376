/*
 * Gson type token whose generic superclass carries List<Currency>, so a JSON array can be read as
 * a list of currencies. It also keeps the fragment it was made for.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quavavel.cxrate.domain.currency.Currency;
import com.quavavel.cxrate.fragments.settings.SettingsCurrenciesFragment;

import java.util.List;

public final class CurrencyListTypeToken extends TypeToken<List<Currency>> {
	final SettingsCurrenciesFragment fragment;
	

	/**
	 * Captures the generic type {@code List<Currency>} for Gson.
	 */
	public CurrencyListTypeToken(SettingsCurrenciesFragment fragment) {
		this.fragment = fragment;
	}
}
