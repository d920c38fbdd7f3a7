package unnamed;

/** Answers whether the row with the given key is selected; invoke is the same call where a row action takes it. */
public interface ItemActionListener {
    Object isSelected(Object key);

    default Object invoke(Object key) {
        return isSelected(key);
    }
}
