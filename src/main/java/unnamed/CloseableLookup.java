package unnamed;

/**
 * Being AutoCloseable lets callers scope it with try-with-resources.
 */
public interface CloseableLookup extends AutoCloseable {
   DbStatement prepare(String sql);

   boolean isClosed();
}
