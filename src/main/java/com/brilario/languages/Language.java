/*
 * Lists the languages the app supports, each tying a locale code string to a display name and a
 * java.util.Locale. The static lookups scan values() in declaration order, compare codes with
 * exact, case-sensitive equals, and fall back to ENGLISH_US when nothing matches.
 */
package com.brilario.languages;

import java.util.Locale;

public enum  Language {

    ENGLISH_US("en-US", "English US", Locale.US),
    ENGLISH_UK("en-GB", "English UK", Locale.UK),
    SPANISH("es-EC", "Español", new Locale("es","EC")),
    RUSSIAN("ru", "русский", new Locale("ru")),
    JAPANESE("ja", "Japanese", Locale.JAPAN),
    PORTUGUESE("pt-BR", "Portuguese", new Locale("pt","BR")),
    TRADITIONAL_CHINESE("zh-TW", "Traditional Chinese", Locale.TAIWAN),
    SIMPLIFIED_CHINESE("zh-CN", "Simplified Chinese", Locale.CHINA);

    private final String mLocaleStr;
    private final String mLanguageName;
    private final Locale mLocale;

    Language(String localStr, String languageName, Locale locale) {
        this.mLocaleStr = localStr;
        this.mLanguageName = languageName;
        this.mLocale = locale;
    }

    public String getLocaleStr() {
        return mLocaleStr;
    }

    public String getLanguageName() {
        return mLanguageName;
    }

    public Locale getLocale() {
        return mLocale;
    }

    /**
     * A null or unknown code, such as "en-us" in lower case, yields the ENGLISH_US name, because
     * the stored code is the receiver of equals.
     */
    public static String getLanguageName(String localeStr)  {
        for (Language language: values()) {
            if (language.getLocaleStr().equals(localeStr)) {
                return language.getLanguageName();
            }
        }
        return ENGLISH_US.getLanguageName();
    }


    public static Locale getLocale(String localeStr)  {
        for (Language language: values()) {
            if (language.getLocaleStr().equals(localeStr)) {
                return language.getLocale();
            }
        }
        return ENGLISH_US.getLocale();
    }

    /**
     * Lets callers tell a real match apart from the ENGLISH_US fallback that the other lookups
     * return.
     */
    public static boolean contains(String localeStr) {
        for (Language language: values()) {
            if (language.getLocaleStr().equals(localeStr)) {
                return true;
            }
        }
        return false;
    }
}
