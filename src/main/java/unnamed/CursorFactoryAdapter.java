/*
 * SQLite cursor-factory callback: it wraps the query in a PendingTags, lets the held TypedHolder
 * write into it, then returns a new SQLiteCursor built from the driver, the table string and the
 * query.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Objects;

public final class CursorFactoryAdapter implements ItemCallback {
    public final TypedHolder callback;

    public CursorFactoryAdapter(TypedHolder callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object db, Object masterQuery, Object editTable, Object query) {
        SQLiteDatabase d = (SQLiteDatabase) db;
        SQLiteCursorDriver q = (SQLiteCursorDriver) masterQuery;
        String mq = (String) editTable;
        SQLiteQuery eq = (SQLiteQuery) query;
        // requireNonNull makes a null query fail before the callback runs; the database argument
        // is cast but not otherwise used.
        PendingTags pq = new PendingTags(Objects.requireNonNull(eq));
        callback.writeTo(pq);
        return new SQLiteCursor(q, mq, eq);
    }
}
