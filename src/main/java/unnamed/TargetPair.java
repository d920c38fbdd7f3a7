/*
 * Immutable pair of a SectionSource and an IntRect, with no behaviour.
 */
package unnamed;

public final class TargetPair {
    public final SectionSource left;
    public final IntRect right;

    public TargetPair(SectionSource left, IntRect right) {
        this.left = left;
        this.right = right;
    }
}
