package com.quavavel.cxrate.domain.currency;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The currencies the app offers, and helpers over a list of them whose selected flags a settings
 * page edits.
 */
public class Currencies {

	/**
	 * A new list of new, unselected currencies on every call, in the order the app shows them.
	 */
	public static List<Currency> getCurrencies() {
		List<Currency> result = new ArrayList<Currency>();
		result.add(new Currency("USD", "$", "US dollar", "Доллар США", "Долар США"));
		result.add(new Currency("EUR", "€", "Euro", "Евро", "Євро"));
		result.add(new Currency("RUB", "₽", "Russian ruble", "Российский рубль", "Російський рубль"));
		result.add(new Currency("GBP", "£", "Pound sterling", "Фунт стерлингов", "Фунт стерлінгів"));
		result.add(new Currency("CHF", "₣", "Swiss franc", "Швейцарский франк", "Швейцарський франк"));
		result.add(new Currency("PLN", "zł", "Polish zloty", "Польский злотый", "Польський злотий"));
		return result;
	}

	/**
	 * All currencies, those whose codes are given marked selected.
	 */
	public static List<Currency> getCheckedCurrencires(List<String> codes) {
		List<Currency> result = getCurrencies();
		for (Currency currency : result) {
			currency.setSelected(codes.contains(currency.getCode()));
		}
		return result;
	}

	/**
	 * The codes of the selected currencies, in list order.
	 */
	public static List<String> getSelectedItems(List<Currency> currencies) {
		List<String> result = new ArrayList<String>();
		for (Currency currency : currencies) {
			if (currency.isSelected()) {
				result.add(currency.getCode());
			}
		}
		return result;
	}

	public static int getSelectedItemsCount(List<Currency> currencies) {
		return getSelectedItems(currencies).size();
	}

	/**
	 * Puts each clicked currency in place of the list entry with its code.
	 */
	public static void replaceCurrency(List<Currency> currencies, Map<String, Currency> clicked) {
		for (int i = 0; i < currencies.size(); i++) {
			Currency replacement = clicked.get(currencies.get(i).getCode());
			if (replacement != null) {
				currencies.set(i, replacement);
			}
		}
	}

	/**
	 * Unselects every currency of the list.
	 */
	public static void reset(List<Currency> currencies) {
		for (Currency currency : currencies) {
			currency.setSelected(false);
		}
	}
}
