/*
 * Immutable pair of type nodes in which first is the delegate and second is carried along. Each
 * transforming method returns a new NodePair rather than changing this one. Flag changes apply to
 * both nodes, attributes apply to first only, and refine, refineSimple and withFlag route through
 * the delegating variants.
 */
package unnamed;

import java.util.Objects;

public final class NodePair extends DelegatingNode {
    public final SimpleNode first;
    public final SimpleNode second;

    public NodePair(SimpleNode first, SimpleNode second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final NodePair withFlagDelegating(boolean z) {
        return new NodePair(first.withFlag(z), second.withFlag(z));
    }

    @Override
    public final NodePair refineDelegating(NodeRefiner refiner) {
        // Refinement does not use the refiner; it only null-checks both nodes and throws
        // NullPointerException if either is null.
        return new NodePair(Objects.requireNonNull(first), Objects.requireNonNull(second));
    }

    @Override
    public final TypeNode refine(NodeRefiner refiner) {
        return refineDelegating(refiner);
    }

    @Override
    public final TypeNode replaceAttributes(NodeAttributes attributes) {
        return withAttributes(attributes);
    }

    @Override
    public final SimpleNode withFlag(boolean z) {
        return withFlagDelegating(z);
    }

    @Override
    public final SimpleNode withAttributes(NodeAttributes attributes) {
        return new NodePair(first.withAttributes(attributes), second);
    }

    @Override
    public final SimpleNode getDelegate() {
        return first;
    }

    @Override
    public final SimpleNode refineSimple(NodeRefiner refiner) {
        return refineDelegating(refiner);
    }

    @Override
    public final DelegatingNode replaceDelegate(SimpleNode node) {
        return new NodePair(node, second);
    }
}
