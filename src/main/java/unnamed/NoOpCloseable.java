/*
 * AutoCloseable whose close does nothing; EMPTY is one shared instance.
 */
package unnamed;

public final class NoOpCloseable implements AutoCloseable {
   public static final NoOpCloseable EMPTY = new NoOpCloseable();

   @Override
   public final void close() {
   }
}
