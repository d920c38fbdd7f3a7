package unnamed;

/** Answers whether the row with the given key is selected. */
public interface ItemActionListener {
    Object isSelected(Object key);
}
