/*
 * Builds a backup archive name from a device prefix and a millisecond-precision timestamp of the
 * current time.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BackupFileNames {

    /**
     * Produces a 17-digit stamp, from four-digit year down to milliseconds.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);

    public static String buildBackupName(String devicePrefix) {
        Date date = new Date();
        String stamp;
        // SimpleDateFormat is not thread-safe, so calls that share this formatter must lock it.
        synchronized (DATE_FORMAT) {
            stamp = DATE_FORMAT.format(date);
        }
        return LogFormatter2.join(devicePrefix, "_Android_", stamp, ".zip");
    }
}
