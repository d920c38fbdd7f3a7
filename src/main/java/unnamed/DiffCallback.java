package unnamed;

/**
 * Compares old and new items; subclasses decide identity and content equality.
 */
public abstract class DiffCallback {
    public abstract boolean areItemsTheSame(Object oldItem, Object newItem);
    public abstract boolean areContentsTheSame(Object oldItem, Object newItem);

    /**
     * Returns null unless a subclass overrides it to supply a change payload.
     */
    public Object getChangePayload(Object oldItem, Object newItem) {
        return null;
    }
}
