package unnamed;

import java.text.SimpleDateFormat;

/** A thread's clock-time formatter and the language tag it was made for. */
public final class TimeFormatCacheEntry {
    public final String languageTag;
    public final SimpleDateFormat format;

    public TimeFormatCacheEntry(String languageTag, SimpleDateFormat format) {
        this.languageTag = languageTag;
        this.format = format;
    }
}
