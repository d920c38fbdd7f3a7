package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** A thread's group-title formatter with the locale and pattern it was made for. */
public final class DateFormatCacheEntry {
    public final Locale locale;
    public final String pattern;
    public final SimpleDateFormat format;

    public DateFormatCacheEntry(Locale locale, String pattern, SimpleDateFormat format) {
        this.locale = locale;
        this.pattern = pattern;
        this.format = format;
    }
}
