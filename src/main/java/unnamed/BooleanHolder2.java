package unnamed;

/** A mutable boolean shared between a caller and its callbacks. */
public final class BooleanHolder2 {
    public boolean value;
}
