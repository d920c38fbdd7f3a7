/*
 * Resolves the app's language against a fixed list of LanguageOption entries. parseLanguageTag
 * reduces a tag to a lowercase (language, region) pair, and matchesLanguage compares two such
 * pairs. currentLanguageTag reads the per-app locale from AppCompatDelegate and returns the tag of
 * the first listed option that matches it, or the raw tag when none does. currentLocale reads the
 * same per-app setting but falls back to the default locale.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class LocaleUtils
{
    /**
     * Order matters: currentLanguageTag stops at the first entry whose tag matches, so an earlier
     * entry wins over a later one that would also match.
     */
    public static final List<LanguageOption> supportedLanguages;

    static {
        supportedLanguages = CollectionUtils.asList(new LanguageOption[] { new LanguageOption("", ""), new LanguageOption("", ""), new LanguageOption("", "Magyar"), new LanguageOption("", "Deutsch"), new LanguageOption("", ""), new LanguageOption("", "English"), new LanguageOption("", "Español"), new LanguageOption("", "Français"), new LanguageOption("", ""), new LanguageOption("", "Italiano"), new LanguageOption("", ""), new LanguageOption("", ""), new LanguageOption("", "Nederlands"), new LanguageOption("", "Polski"), new LanguageOption("", "Português"), new LanguageOption("", ""), new LanguageOption("", ""), new LanguageOption("", ""), new LanguageOption("", ""), new LanguageOption("", "Ti\u1ebfng Vi\u1ec7t"), new LanguageOption("", ""), new LanguageOption("", ""), new LanguageOption("", "") });
    }

    // Splits a tag into its language and region subtags, skipping a four-letter script subtag.
    public static kotlin.Pair parseLanguageTag(final String s) {
        final Locale root = Locale.ROOT;
        // Lowercasing with Locale.ROOT keeps the result free of the device locale's case rules.
        // Turning '_' into '-' accepts both separators, so "zh_Hant_TW" becomes "zh-hant-tw".
        final String s2 = kotlin.text.StringsKt.replace(StringUtils.trim(s).toString(), '_', '-', false).toLowerCase(root);
        final Iterable parts = StringUtils.split(s2, new char[] { '-' });
        final ArrayList list = new ArrayList();
        for (final Object next : parts) {
            // Empty pieces from doubled or trailing dashes are dropped, so "en--" yields just
            // [en], and a blank tag ends in ("", "").
            if (((String)next).length() > 0) {
                list.add(next);
            }
        }
        if (list.isEmpty()) {
            return new kotlin.Pair("", "");
        }
        final String str = kotlin.jvm.internal.Intrinsics.areEqual(list.get(0), "") ? "" : ((String)list.get(0));
        int n = 1;
        // A second piece of exactly four letters moves the region search to index 2, so [zh, hant,
        // tw] gives region "tw". A four-character piece with a non-letter leaves n at 1.
        if (1 < list.size() && ((String)list.get(1)).length() == 4) {
            final CharSequence charSequence = (CharSequence)list.get(1);
            int n2 = 0;
            while (true) {
                if (n2 >= charSequence.length()) {
                    n = 2;
                    break;
                }
                if (!Character.isLetter(charSequence.charAt(n2))) {
                    break;
                }
                ++n2;
            }
        }
        String s3 = "";
        if (n < list.size()) {
            final int length = ((String)list.get(n)).length();
            // A region is kept only when it has two or three letters or digits. So "es-419" gives
            // (es, 419), while "de-1996" leaves the region empty.
            if (2 <= length && length < 4) {
                final CharSequence charSequence2 = (CharSequence)list.get(n);
                int n3 = 0;
                while (true) {
                    if (n3 >= charSequence2.length()) {
                        s3 = (String)list.get(n);
                        break;
                    }
                    if (!Character.isLetterOrDigit(charSequence2.charAt(n3))) {
                        break;
                    }
                    ++n3;
                }
            }
        }
        return new kotlin.Pair(str, s3);
    }

    public static boolean matchesLanguage(final String s, final String s2) {
        final kotlin.Pair parseLanguageTag = parseLanguageTag(s);
        final String s3 = (String)parseLanguageTag.getFirst();
        final String s4 = (String)parseLanguageTag.getSecond();
        // Only the part of s2 before its first comma is parsed, so "pt-BR,en" is compared as
        // "pt-BR".
        final kotlin.Pair parseLanguageTag2 = parseLanguageTag(kotlin.text.StringsKt.substringBefore(s2, ',', s2));
        final String s5 = (String)parseLanguageTag2.getFirst();
        final String s6 = (String)parseLanguageTag2.getSecond();
        boolean b = true;
        // When both languages are present, a region on s must match, while a missing one accepts
        // any region of s2. So (pt, "") matches "pt-BR" but (pt, pt) does not. If either language
        // is empty, they match only when both are.
        if (s3.length() != 0 && s5.length() != 0) {
            if (!s3.equals(s5)) {
                b = false;
            }
            else if (s4.length() != 0) {
                b = s4.equalsIgnoreCase(s6);
            }
            return b;
        }
        return s3.equals(s5);
    }

    /** The app's locale: its own per-app locale if one is set, else the default locale. */
    public static Locale currentLocale() {
        final androidx.core.os.LocaleListCompat locales = androidx.appcompat.app.AppCompatDelegate.getApplicationLocales();
        final Locale first = locales.isEmpty() ? null : locales.get(0);
        return first != null ? first : Locale.getDefault();
    }

    public static String currentLanguageTag() {
        final androidx.core.os.LocaleListCompat b = androidx.appcompat.app.AppCompatDelegate.getApplicationLocales();
        b.getClass();
        if (b.isEmpty()) {
            return "";
        }
        final Locale locale = b.get(0);
        String languageTag;
        if (locale != null) {
            languageTag = locale.toLanguageTag();
        }
        else {
            languageTag = null;
        }
        String s;
        if ((s = languageTag) == null) {
            s = "";
        }
        if (s.length() == 0) {
            return "";
        }
        // The option's tag goes in as the first argument, so an option without a region matches
        // the app language in any region.
        final Iterator iterator = LocaleUtils.supportedLanguages.iterator();
        Object obj;
        while (true) {
            if (iterator.hasNext()) {
                obj = iterator.next();
                if (matchesLanguage(((LanguageOption)obj).tag, s)) {
                    break;
                }
                continue;
            }
            else {
                obj = null;
                break;
            }
        }
        final LanguageOption option = (LanguageOption)obj;
        String a;
        if (option != null) {
            a = option.tag;
        }
        else {
            a = s;
        }
        return a;
    }
}
