/*
 * Declares a closeable source of prepared SQLite statements.
 */
package unnamed;

public interface CloseableLookup extends AutoCloseable {
   androidx.sqlite.SQLiteStatement prepare(String sql);

   boolean isClosed();
}
