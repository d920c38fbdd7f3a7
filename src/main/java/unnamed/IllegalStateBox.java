package unnamed;

/**
 * An IllegalStateException for states a caller can not be in; kind 0 is an unexpected call.
 */
public final class IllegalStateBox extends IllegalStateException {
    public IllegalStateBox() {
        super();
    }

    public IllegalStateBox(int kind) {
        super(kind == 0 ? "Unexpected call" : "Illegal state " + kind);
    }
}
