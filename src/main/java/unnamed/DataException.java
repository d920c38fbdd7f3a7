/*
 * An IOException that also records whether the content was malformed and a one-byte data type
 * code. The static factories fix each pair of values, and getMessage appends both to the base
 * message.
 */
package unnamed;

import java.io.IOException;

public class DataException extends IOException {
    public final boolean contentIsMalformed;
    public final byte dataType;

    public DataException(String str, Throwable th, boolean z, int i) {
        super(str, th);
        this.contentIsMalformed = z;
        // The int is narrowed to a byte, so only its low eight bits are kept; the factories pass
        // 1, 4 or 8.
        this.dataType = (byte) i;
    }

    public static DataException ofMalformedData(String str, Exception exc) {
        return new DataException(str, exc, true, 1);
    }

    public static DataException ofMalformedEncoding(String str, Exception exc) {
        return new DataException(str, exc, true, 4);
    }

    public static DataException ofMalformedSchema(String str) {
        return new DataException(str, null, true, 8);
    }

    public static DataException ofUnreadable(String str) {
        return new DataException(str, null, false, 1);
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        String message = super.getMessage();
        // A null base message yields only the braced part; otherwise a space separates the message
        // from it.
        StringBuilder builder = new StringBuilder(message == null ? "" : message.concat(" ")).append("{contentIsMalformed=").append(this.contentIsMalformed).append(", dataType=");
        return LogFormatter2.finish(this.dataType, "}", builder);
    }
}
