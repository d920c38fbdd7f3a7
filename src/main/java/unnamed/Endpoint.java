package unnamed;

/**
 * A media route endpoint (the previous and the new one of a route switch are held by BoundedPair).
 */
public final class Endpoint {
}
