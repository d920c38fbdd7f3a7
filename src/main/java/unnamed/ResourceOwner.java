package unnamed;

/**
 * The owner a NamedResource is attached to.
 */
public interface ResourceOwner {
}
