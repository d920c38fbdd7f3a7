package unnamed;

/**
 * The type ItemCollector gathers items by (named by ItemCollector). Its callers use no members of it.
 */
public interface AnnotationType {
}
