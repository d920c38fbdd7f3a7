package unnamed;

/**
 * Throws for an index out of a list's range.
 */
public final class IndexErrors {
    private IndexErrors() {
    }

    /** Ends the message with the list's size and throws it. */
    public static void report(int size, StringBuilder message) {
        message.append(size);
        throw new IndexOutOfBoundsException(message.toString());
    }
}
