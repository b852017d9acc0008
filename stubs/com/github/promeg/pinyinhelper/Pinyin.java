// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.Pinyin), members the app calls only.
// Chinese characters are spelled with the platform's ICU transliterator ("Han-Latin", then
// "Latin-ASCII" to drop the tone marks) and upper-cased, e.g. "张三" -> "ZHANG" + separator +
// "SAN". Any other character is kept as it is. A Config only marks that init was called; this
// stand-in has no custom dictionaries.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.Locale;

public final class Pinyin {
    private static Transliterator transliterator;

    private Pinyin() {
    }

    public static final class Config {
        Config() {
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config config) {
        transliterator();
    }

    /**
     * Any character of the Han script counts here, including the extension blocks, while
     * TinyPinyin only answers true for the characters in its own pinyin table.
     */
    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** The pinyin of one character, upper case; a character that is not Chinese as it is. */
    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        String latin = transliterator().transliterate(String.valueOf(c)).trim();
        return latin.isEmpty() ? String.valueOf(c) : latin.toUpperCase(Locale.ROOT);
    }

    /** Each character converted by toPinyin(char), joined with the separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(toPinyin(str.charAt(i)));
        }
        return sb.toString();
    }

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }
}
