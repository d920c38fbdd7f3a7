package unnamed;

import android.database.Cursor;

import java.io.Closeable;

/** Interface to a SQLite database. */
public interface SupportDatabase extends Closeable {

  /**
   * Queries arrive as a TypedHolder, while compileStatement takes raw SQL text.
   */
  Cursor query(TypedHolder query);

  void beginTransaction();

  void endTransaction();

  /**
   * Called between beginTransaction and endTransaction to mark the work to keep.
   */
  void setTransactionSuccessful();

  boolean inTransaction();

  boolean isReadOnly();

  /** Returns true if the database is open. */
  boolean isOpen();

  void enableWriteAheadLogging();

  void disableWriteAheadLogging();

  /**
   * @param sql The sql statement to compile.
   */
  androidx.sqlite.db.SupportSQLiteStatement compileStatement(String sql);

  void vacuum();

  boolean isDatabaseLockedByCurrentThread();

  void releaseMemory();

}
