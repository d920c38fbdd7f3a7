package unnamed;

public final class ConstantOrder implements Comparable {
    // All instances compare as equal.
    @Override
    public final int compareTo(Object other) {
        // The argument is never inspected, so null or any type gives the same result.
        return Integer.compare(2, 2);
    }
}
