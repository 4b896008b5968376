/*
 * Decides whether a tapped currency is accepted in a SettingsCurrenciesFragment and records it in
 * the fragment's clicked-currencies map. The outcome depends on the fragment's settings mode and
 * its host activity. Usually the currency is removed and then put back under its code. The
 * one-currency widget activities instead clear the map, reset the fragment's currencies and redraw
 * the adapter. For the four-currency widget activities the listener keeps
 * fragment.selectedCurrenciesCount in step and refuses a new selection once the count is above 3.
 * The return value tells whether the click was accepted.
 */
package unnamed;

import android.widget.Toast;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.adapters.list.CurrenciesListAdapter;
import com.quavavel.cxrate.appwidget.AppWidget1InstallMasterActivity;
import com.quavavel.cxrate.appwidget.AppWidget1SettingsActivity;
import com.quavavel.cxrate.appwidget.AppWidget4InstallMasterActivity;
import com.quavavel.cxrate.appwidget.AppWidget4SettingsActivity;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.domain.currency.Currencies;
import com.quavavel.cxrate.domain.currency.Currency;
import com.quavavel.cxrate.fragments.settings.SettingsCurrenciesFragment;
import com.quavavel.cxrate.fragments.settings.SettingsMode;

public final class CurrencySelectionListener implements CurrenciesListAdapter.CurrencyListUpdateSettingsListener {
	/*synthetic*/ private static int[] modeSwitchTable;
	final SettingsCurrenciesFragment fragment;
	
	/*synthetic*/ private static int[] modeSwitchTable() {
		int[] table = modeSwitchTable;
		if (table != null) {
			return table;
		}
		// Any mode missing at run time, or not listed here, keeps slot 0 and so reaches the
		// default branch, which refuses the click.
		table = new int[SettingsMode.values().length];
		try {
			table[SettingsMode.FIRST_START.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			table[SettingsMode.SETTINGS_APP.ordinal()] = 2;
		} catch (NoSuchFieldError e2) {
		}
		try {
			table[SettingsMode.WIDGET_MASTER.ordinal()] = 3;
		} catch (NoSuchFieldError e3) {
		}
		try {
			table[SettingsMode.WIDGET_SETTINGS.ordinal()] = 4;
		} catch (NoSuchFieldError e4) {
		}
		modeSwitchTable = table;
		return table;
	}

	public CurrencySelectionListener(SettingsCurrenciesFragment fragment) {
		this.fragment = fragment;
	}

	
	@Override
	public boolean onClick(Currency currency) {
		// Only the default branch and a full four-currency widget set this to false.
		boolean accepted = true;
		Loger.i(SettingsCurrenciesFragment.TAG, "onClick:" + SettingsCurrenciesFragment.getMode(fragment) + ", currency:" + currency.toString());
		switch (modeSwitchTable()[SettingsCurrenciesFragment.getMode(fragment).ordinal()]) {
		
		case 2: // SETTINGS_APP
			// Removing before putting discards any older entry for this code. If the map keeps
			// insertion order, this also moves the code to the end.
			SettingsCurrenciesFragment.getClickedCurrencies(fragment).remove(currency.getCode());
			SettingsCurrenciesFragment.getClickedCurrencies(fragment).put(currency.getCode(), currency);
			break;
		
		case 3: // WIDGET_MASTER
			if(fragment.getActivity() instanceof AppWidget4InstallMasterActivity) {
				if(!currency.isSelected()) {
					Loger.i(SettingsCurrenciesFragment.TAG, "!currency.isSelected()");
					// Example: with 3 selected, tapping a fourth unselected currency passes and
					// the count becomes 4. At 4, a fifth tap shows the toast and returns false.
					if (fragment.selectedCurrenciesCount > 3) {
						Loger.i(SettingsCurrenciesFragment.TAG, "selectedCurrenciesCount == CxrateAppWidgetProvider_4.MAX_CURRECY_COUNT");
						Toast.makeText(fragment.getActivity(), AppResources.getString(fragment.language, R.string.currency_count_for_wigdet_not_equals_4), Toast.LENGTH_SHORT).show();
						accepted = false;
					} else {
						Loger.i(SettingsCurrenciesFragment.TAG, "selectedCurrenciesCount NOT CxrateAppWidgetProvider_4.MAX_CURRECY_COUNT");
						fragment.selectedCurrenciesCount++;
						SettingsCurrenciesFragment.getClickedCurrencies(fragment).remove(currency.getCode());
						SettingsCurrenciesFragment.getClickedCurrencies(fragment).put(currency.getCode(), currency);
					}
				} else {
					Loger.i(SettingsCurrenciesFragment.TAG, "ELSE currency.isSelected()");
					// Tapping an already selected currency counts as deselection. The count drops
					// by one and the currency is still stored again under its code.
					fragment.selectedCurrenciesCount--;
					SettingsCurrenciesFragment.getClickedCurrencies(fragment).remove(currency.getCode());
					SettingsCurrenciesFragment.getClickedCurrencies(fragment).put(currency.getCode(), currency);
				}
				break;
			} else if(fragment.getActivity() instanceof AppWidget1InstallMasterActivity) {
				// Clearing first leaves this currency as the only entry, matching a widget that
				// shows one currency. The currencies are then reset and the adapter redraws.
				SettingsCurrenciesFragment.getClickedCurrencies(fragment).clear();
				SettingsCurrenciesFragment.getClickedCurrencies(fragment).put(currency.getCode(), currency);
				Currencies.reset(SettingsCurrenciesFragment.getCurrencies(fragment));
				SettingsCurrenciesFragment.getAdapter(fragment).notifyDataSetChanged();
				break;
			}
			// other activities fall through
		case 4: // WIDGET_SETTINGS
			// In WIDGET_MASTER mode with neither master activity, control falls into these checks
			// as well, and then on to the FIRST_START handling below.
			if(fragment.getActivity() instanceof AppWidget4SettingsActivity) {
				if(!currency.isSelected()) {
					Loger.i(SettingsCurrenciesFragment.TAG, "!currency.isSelected()");
					if (fragment.selectedCurrenciesCount > 3) {
						Loger.i(SettingsCurrenciesFragment.TAG, "selectedCurrenciesCount == CxrateAppWidgetProvider_4.MAX_CURRECY_COUNT");
						Toast.makeText(fragment.getActivity(), AppResources.getString(fragment.language, R.string.currency_count_for_wigdet_not_equals_4), Toast.LENGTH_SHORT).show();
						accepted = false;
					} else {
						Loger.i(SettingsCurrenciesFragment.TAG, "selectedCurrenciesCount NOT CxrateAppWidgetProvider_4.MAX_CURRECY_COUNT");
						fragment.selectedCurrenciesCount++;
						SettingsCurrenciesFragment.getClickedCurrencies(fragment).remove(currency.getCode());
						SettingsCurrenciesFragment.getClickedCurrencies(fragment).put(currency.getCode(), currency);
					}
				} else {
					Loger.i(SettingsCurrenciesFragment.TAG, "ELSE currency.isSelected()");
					fragment.selectedCurrenciesCount--;
					SettingsCurrenciesFragment.getClickedCurrencies(fragment).remove(currency.getCode());
					SettingsCurrenciesFragment.getClickedCurrencies(fragment).put(currency.getCode(), currency);
				}
				break;
			} else if(fragment.getActivity() instanceof AppWidget1SettingsActivity) {
				SettingsCurrenciesFragment.getClickedCurrencies(fragment).clear();
				SettingsCurrenciesFragment.getClickedCurrencies(fragment).put(currency.getCode(), currency);
				Currencies.reset(SettingsCurrenciesFragment.getCurrencies(fragment));
				SettingsCurrenciesFragment.getAdapter(fragment).notifyDataSetChanged();
				break;
			}
			// other activities fall through
		case 1: // FIRST_START
			// Reached for FIRST_START, and for both widget modes when the host activity matched
			// none of the checks above. The currency is always accepted here.
			SettingsCurrenciesFragment.getClickedCurrencies(fragment).remove(currency.getCode());
			SettingsCurrenciesFragment.getClickedCurrencies(fragment).put(currency.getCode(), currency);
			break;
		
		default:
			// Reached only through a table slot left at 0.
			accepted = false;
		}
		return accepted;
	}

}
