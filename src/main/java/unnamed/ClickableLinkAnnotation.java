/*
 * Value type pairing a tag with an optional listener; equality and hashing use both fields, while
 * toString prints only the tag.
 */
package unnamed;

public final class ClickableLinkAnnotation extends LinkAnnotation {
    public final String tag;
    public final LinkInteractionListener listener;

    public ClickableLinkAnnotation(String tag, LinkInteractionListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClickableLinkAnnotation)) return false;
        ClickableLinkAnnotation o = (ClickableLinkAnnotation) other;
        String t = o.tag;
        // equals is called on this side's tag, while the listeners are compared null-safely.
        if (!this.tag.equals(t)) return false;
        return Intrinsics.areEqual(this.listener, o.listener);
    }

    @Override
    public final int hashCode() {
        int h = this.tag.hashCode();
        LinkInteractionListener l = this.listener;
        int intermediate = 0;
        if (l != null) {
            intermediate = l.hashCode();
        }
        // Hash is 31*(listenerHash + 31*tagHash), with a null listener counting as 0; for example,
        // tag hash 1 and no listener give 961.
        return 31 * (intermediate + 31 * h);
    }

    @Override
    public final String toString() {
        return LogFormatter2.appendAndClose(new StringBuilder("LinkAnnotation.Clickable(tag="), tag, ')');
    }
}
