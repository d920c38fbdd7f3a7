/*
 * IOException subtype with message-building constructors. One variant describes a file operation
 * between a source and an optional target, and another describes a flat byte-array write that ran
 * out of space. The remaining constructors pass a message and/or cause straight to IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

public class FileOrStreamIoException extends IOException {
    public FileOrStreamIoException(File source, File target, String reason) {
        // Builds "source -> target: reason", or "source: reason" when target is null; a null
        // source throws NullPointerException.
        super(Objects.requireNonNull(source).toString() + (target != null ? " -> " + target : "") + ": ".concat(reason));
    }

    public FileOrStreamIoException(long position, long limit, int length, IndexOutOfBoundsException cause) {
        // The message ends with the details, for example "Pos: 10, limit: 12, len: 5", and keeps
        // the IndexOutOfBoundsException as its cause.
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(StringFormatter.buildLongPair(position, "Pos: ", ", limit: ").append(limit).append(", len: ").append(length).toString()), cause);
        Locale locale = Locale.US;
    }

    public FileOrStreamIoException() {
    }

    public FileOrStreamIoException(String message) {
        super(message);
    }

    public FileOrStreamIoException(String message, Throwable cause) {
        super(message, cause);
    }

    public FileOrStreamIoException(Throwable cause) {
        super(cause);
    }
}
