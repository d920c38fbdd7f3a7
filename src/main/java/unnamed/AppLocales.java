/*
 * Wraps a platform LocaleList built from a comma-separated string of language tags. Equality,
 * hashing and the text form all come from that list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class AppLocales {
    public final LocaleListWrapper localeList;

    public AppLocales(LocaleListWrapper localeList) {
        this.localeList = localeList;
    }

    /**
     * Shared instance returned for a null or empty tag string; its list holds no locales.
     */
    public static final AppLocales EMPTY = new AppLocales(new LocaleListWrapper(new LocaleList(new Locale[0])));

    public static AppLocales fromLanguageTags(String str) {
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // Each comma-separated piece becomes one locale in the same order, so "en,de" gives two
        // locales. The limit -1 keeps trailing empty pieces, so a trailing comma still adds an
        // entry.
        String[] split = str.split(",", -1);
        int i = 0;
        int length = split.length;
        Locale[] localeArr = new Locale[length];
        while (i < length) {
            localeArr[i] = Locale.forLanguageTag(split[i]);
            i++;
        }
        return new AppLocales(new LocaleListWrapper(new LocaleList(localeArr)));
    }

    /**
     * The index must be within the list's size.
     */
    public final Locale getLocale(int i) {
        return this.localeList.locales.get(i);
    }

    public final boolean isEmpty() {
        return this.localeList.locales.isEmpty();
    }

    public final boolean equals(Object obj) {
        if (obj instanceof AppLocales) {
            // Any object that is not an AppLocales is never equal, null included.
            return this.localeList.equals(((AppLocales) obj).localeList);
        }
        return false;
    }

    public final int hashCode() {
        return this.localeList.locales.hashCode();
    }

    public final String toString() {
        return this.localeList.locales.toString();
    }

}
