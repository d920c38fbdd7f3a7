/*
 * Contract for an object that names, configures and opens a writable database, and that can be
 * closed.
 */
package unnamed;

import java.io.Closeable;

public interface DatabaseOpenHelper extends Closeable {

    public String getDatabaseName();

    public void setWriteAheadLoggingEnabled(boolean enabled);

    public SupportDatabase getWritableDatabase();

}
