package unnamed;

import java.util.NoSuchElementException;

/** Checks and failures of the decoders, players and helpers (as media3's Assertions and Kotlin's when/iterator failures). */
public final class Assertions {
    private Assertions() {
    }

    /** Throws IllegalArgumentException when the argument check fails. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws IllegalStateException when the state check fails. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** The state check under its other name. */
    public static void t(boolean expression) {
        checkState(expression);
    }

    /** The argument check under its other name. */
    public static void i(boolean expression) {
        checkArgument(expression);
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void unreachable() {
        throw new IllegalStateException("unreachable");
    }

    public static void noMatchingBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void reportFailure(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }
}
