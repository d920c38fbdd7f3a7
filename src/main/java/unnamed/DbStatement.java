package unnamed;

/**
 * A prepared statement of the SQLite driver DelegatingStatement wraps. Being AutoCloseable lets
 * callers scope it with try-with-resources.
 */
public interface DbStatement extends AutoCloseable {
   void bindNull(int index);

   void bindLong(int index, long value);

   void bindText(int index, String value);

   boolean step();

   void reset();

   void release();

   @Override
   void close();

   String getColumnName(int index);

   long getLong(int index);

   String getString(int index);

   boolean isOpen();

   boolean isNull(int index);

   int getColumnCount();
}
