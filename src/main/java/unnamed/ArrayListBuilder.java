/*
 * Collects elements through the inherited addElement, with add returning the builder for chaining;
 * build sets forceCopy and then turns the current size and contents into an immutable list.
 */
package unnamed;

public final class ArrayListBuilder extends ArrayBasedBuilder {
    @Override
    public final ArrayBuilder add(Object obj) {
        addElement(obj);
        return this;
    }

    public final ImmutableArrayList build() {
        this.forceCopy = true;
        return ImmutableListFactory.fromArray(this.size, this.contents);
    }

    public ArrayListBuilder(int i) {
        super(i);
    }
}
