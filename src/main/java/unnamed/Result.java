/*
 * Wraps a single value of any type. equals and hashCode depend only on that value, so two Results
 * holding equal values match, and a null value hashes to 0. getFailure returns one shared
 * FailedState.
 */
package unnamed;

public final class Result {
    public static final ResultCompanion Companion = new ResultCompanion();
    private static final FailedState failed = new FailedState();
    private final Object holder;

    public Result(Object obj) {
        this.holder = obj;
    }

    public static final FailedState getFailure() {
        return failed;
    }

    public final Object getValue() {
        return this.holder;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Result) && Intrinsics.areEqual(this.holder, ((Result) obj).holder);
    }

    @Override
    public final int hashCode() {
        Object obj = this.holder;
        int i;
        if (obj == null) {
            i = 0;
        } else {
            i = obj.hashCode();
        }
        return i;
    }

    @Override
    public final String toString() {
        Object obj = this.holder;
        if (!(obj instanceof ClosedState)) {
            // Any held value other than a ClosedState prints as Value(...); a ClosedState prints
            // its own text.
            return ValueFormat.wrap("Value(", obj, ')');
        }
        return ((ClosedState) obj).toString();
    }
}
