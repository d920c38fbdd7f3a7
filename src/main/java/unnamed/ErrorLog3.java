package unnamed;

/**
 * Fails with an IllegalStateException carrying the message.
 */
public final class ErrorLog3 {
    private ErrorLog3() {
    }

    public static RuntimeException log(String message) {
        throw new IllegalStateException(message);
    }

    public static RuntimeException error(String message) {
        throw new IllegalStateException(message);
    }
}
