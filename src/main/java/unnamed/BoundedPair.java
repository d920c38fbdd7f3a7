/*
 * Holds a lower and an upper Endpoint with an inclusive flag, all fixed at construction and
 * unchecked.
 */
package unnamed;

public final class BoundedPair {
    public final Endpoint lower;
    public final Endpoint upper;
    public final boolean inclusive;

    public BoundedPair(Endpoint lower, Endpoint upper, boolean inclusive) {
        this.lower = lower;
        this.upper = upper;
        this.inclusive = inclusive;
    }
}
