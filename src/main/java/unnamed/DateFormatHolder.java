package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Per-thread date formatters of the file list: the day key ("yyyy-MM-dd") and the group titles. */
public final class DateFormatHolder {
    public static final ThreadLocal<SimpleDateFormat> labelFormat =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd", Locale.US));

    public static final ThreadLocal<DateFormatCacheEntry> dateCache =
            ThreadLocal.withInitial(() -> new DateFormatCacheEntry(Locale.ROOT, "", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)));

    private DateFormatHolder() {
    }
}
