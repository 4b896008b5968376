package com.quavavel.cxrate.domain.currency;

import com.quavavel.cxrate.domain.Language;

/**
 * A currency the user can choose: its code, sign, names in the app's languages and whether it is
 * selected. Plain fields, so Gson can save and restore it.
 */
public class Currency {

	private String code;
	private String sign;
	private String nameEn;
	private String nameRu;
	private String nameUk;
	private boolean selected;

	public Currency(String code, String sign, String nameEn, String nameRu, String nameUk) {
		this.code = code;
		this.sign = sign;
		this.nameEn = nameEn;
		this.nameRu = nameRu;
		this.nameUk = nameUk;
	}

	public String getCode() {
		return code;
	}

	public String getSign() {
		return sign;
	}

	public String getName(Language language) {
		if (Language.ru.equals(language.getSlug())) {
			return nameRu;
		}
		if (Language.uk.equals(language.getSlug())) {
			return nameUk;
		}
		return nameEn;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return code + (selected ? " (selected)" : "");
	}
}
