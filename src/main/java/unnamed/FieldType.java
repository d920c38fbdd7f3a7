package unnamed;

/**
 * The value a SortKey orders.
 */
public interface FieldType {
}
