package unnamed;

/**
 * Reports how many items a source holds.
 */
public interface ItemCounter {
    int getItemCount();
}
