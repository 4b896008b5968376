/*
 * Provides a fixed list of three UI languages, each with a display name and a slug, and picks a
 * default from the device locale. getLanguages builds the list once and caches it. getLanguage
 * looks a language up by slug and falls back to DEFAULT_LANGUAGE. getLocale and getDateFormat turn
 * a language into formatting objects.
 */
package com.quavavel.cxrate.domain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Language {
	private static final String logTag = Language.class.getSimpleName();

	/**
	 * Filled lazily by getLanguages, which returns this same list instance to every caller.
	 */
	private static ArrayList<Language> languageCache;

	public final static String RU = "RU";
	public final static String EN = "EN";
	public final static String UK = "UK";

	public final static String ru = "ru";
	public final static String en = "en";
	public final static String uk = "uk";

	/**
	 * Parallel to languageSlugs by index, so both arrays must keep the same length and order. They
	 * are declared above the static block, so they already hold their values when it runs.
	 */
	private static final String languageNames[] = { "Русский", "Українська", "English"};
	private static final String languageSlugs[] = { "ru", "uk", "en"};

	private String languageName;
	private String languageSlug;

	public static final Language DEFAULT_LANGUAGE;

	static {
		// Russian and Ukrainian device locales keep their own slug; any other locale maps to "en".
		// getLanguage always finds these slugs, so its fallback to DEFAULT_LANGUAGE, still null at
		// this point, is not reached here.
		String defaultLangugageSlug;
		Locale loc = Locale.getDefault();
		if (loc.getLanguage().equals("ru"))
			defaultLangugageSlug = "ru";
		else if (loc.getLanguage().equals("uk"))
			defaultLangugageSlug = "uk";
		else
			defaultLangugageSlug = "en";

		DEFAULT_LANGUAGE = getLanguage(defaultLangugageSlug);
	}

	public Language() {
	};

	public Language(String languageName, String languageSlug) {
		super();
		this.languageName = languageName;
		this.languageSlug = languageSlug;
	}

	public String getName() {
		return this.languageName;
	}

	public String getSlug() {
		return this.languageSlug;
	}

	public Locale getLocale() {
		return new Locale(this.languageSlug);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Language) {
			Language obLanguage = (Language) obj;
			return obLanguage.languageName.equals(this.languageName) && obLanguage.languageSlug.equals(this.languageSlug);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return this.languageName.hashCode() + this.languageSlug.hashCode();
	}

	@Override
	public String toString() {
		return this.languageName;
	}

	public static List<Language> getLanguages() {

		if (languageCache == null) {
			languageCache = new ArrayList<Language>();

			String[] names = languageNames;
			String[] slugs = languageSlugs;

			for (int i = 0; i < names.length; i++)
				languageCache.add(new Language(names[i], slugs[i]));
		}

		return languageCache;
	}

	/**
	 * A null or unknown slug yields DEFAULT_LANGUAGE. The slugs are distinct, so at most one entry
	 * matches.
	 */
	public static Language getLanguage(String slugLanguage) {
		Language language = null;
		if (slugLanguage != null)
			for (Language locale : Language.getLanguages()) {
				if (locale.getSlug().equals(slugLanguage))

					language = locale;
			}
		if (language == null)
			language = DEFAULT_LANGUAGE;
		return language;
	}
	
	/**
	 * Russian and Ukrainian put the day before the month and every other slug gets the English
	 * month-first pattern. Month names are spelled in this language's locale.
	 */
	public SimpleDateFormat getDateFormat (){
		SimpleDateFormat resultFormat = null;
		if (this.languageSlug.equals(ru))
			resultFormat = new SimpleDateFormat("dd MMM yyyy", this.getLocale());
		else if (this.languageSlug.equals(uk))
			resultFormat = new SimpleDateFormat("dd MMM yyyy", this.getLocale());
		else //English
			resultFormat = new SimpleDateFormat("MMM dd yyyy", this.getLocale());
		
		return resultFormat;
	}
}
