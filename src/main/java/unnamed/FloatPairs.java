/*
 * Splits number pairs into two parallel float lists, first components into xs and second into ys,
 * so index i of each list comes from the same pair.
 */
package unnamed;

public final class FloatPairs {
    public final FloatList xs;
    public final FloatList ys;

    public FloatPairs(Pair3... pair3Arr) {
        this.xs = new FloatList(pair3Arr.length);
        this.ys = new FloatList(pair3Arr.length);
        int length = pair3Arr.length;
        for (int i = 0; i < length; i = i + 1) {
            // Each component is cast to Number, so a pair holding any other type throws
            // ClassCastException.
            this.xs.add(((Number) pair3Arr[i].first).floatValue());
            this.ys.add(((Number) pair3Arr[i].second).floatValue());
        }
        FloatListUtils.trim(this.xs);
        FloatListUtils.trim(this.ys);
    }

    static {
        Float valueOf = Float.valueOf(0.0f);
        Float half = Float.valueOf(0.5f);
        new FloatPairs(new Pair3(valueOf, valueOf), new Pair3(half, half));
    }
}
