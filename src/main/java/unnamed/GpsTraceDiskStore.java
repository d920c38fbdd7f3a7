/*
 * Keeps parsed GPS tracks for video files in SQLite, using one parent row per cache key and child
 * point rows linked by parse_id and ordered by seq_index. The parent row holds the parse state
 * code, error text, point count and update time. saveParse replaces the record for a key inside
 * one transaction: it deletes the old points and parent, then inserts the new ones. loadParse
 * reads the parent row, maps the stored code back to a TraceStatus and loads points through
 * loadTrackPoints only for one state. Failures are logged and turned into null, an empty list or a
 * skipped save rather than thrown.
 */
package unnamed;

import android.util.Log;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GpsTraceDiskStore extends SQLiteOpenHelper {

    public static volatile GpsTraceDiskStore instance;

    /**
     * Set to true only in ensureOpen after getWritableDatabase succeeds; nothing shown resets it.
     */
    public volatile boolean ready;

    public static final ConnectionHelper sharedLock = new ConnectionHelper((byte) 6);

    /**
     * Deletes the child point rows of every parent matching the key, then the parent rows
     * themselves. Because cache_key is UNIQUE, at most one parent can match, though the loop
     * handles any count. A key with no row deletes nothing and raises no error. saveParse calls
     * this inside its transaction, so the delete rolls back if the following inserts fail.
     */
    public static void deleteParseByKey(SQLiteDatabase database, String cacheKey) {
        Cursor cursor;
        long parseId;
        cursor = database.query("GPS_VIDEO_PARSE", new String[]{"id"}, "cache_key=?", new String[]{cacheKey}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                parseId = cursor.getLong(0);
                database.delete("GPS_VIDEO_TRACK", "parse_id=?", new String[]{String.valueOf(parseId)});
            }
        } catch (Throwable e) {
            // On a failure during the loop, the cursor is closed with the error attached and the
            // error is rethrown, so the parent delete below never runs.
            try {
                throw e;
            } finally {
                PlayerMediaUtils.closeFinally(cursor, e);
            }
        }
        // The normal path closes the cursor before deleting the parent row.
        PlayerMediaUtils.closeFinally(cursor, null);
        database.delete("GPS_VIDEO_PARSE", "cache_key=?", new String[]{cacheKey});
    }

    /**
     * Columns are read by position, so the getDouble/getLong/getInt calls below must stay in step
     * with this projection order. Any Exception, whether from the query or a row read, is logged
     * and yields an empty list, so a failure looks the same as a parse with no points.
     */
    public static List loadTrackPoints(SQLiteDatabase database, long parseId) {
        List points;
        try {
            Cursor cursor;
            try {
                cursor = database.query("GPS_VIDEO_TRACK", new String[]{"latitude", "longitude", "speed", "angle", "time_ms", "hour", "minute", "second"}, "parse_id=?", new String[]{String.valueOf(parseId)}, null, null, "seq_index ASC");
            } catch (Exception ex) {
                ErrorLog.r("\u8bfb\u53d6\u78c1\u76d8\u8f68\u8ff9\u70b9\u5931\u8d25: ", ex.getMessage(), ex, "GpsTraceDiskStore");
                points = java.util.Collections.emptyList();
                return points;
            }
            try {
                // Pre-sizes the list to the row count, since every row becomes one sample.
                points = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    points.add(new TraceSample(cursor.getDouble(0), cursor.getDouble(1), cursor.getDouble(2), cursor.getDouble(3), cursor.getLong(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7)));
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } catch (Throwable e1) {
                    try {
                        // Closes the cursor first, then rethrows into the handler that logs and
                        // returns an empty list; a Throwable that is not an Exception passes every
                        // handler here and reaches the caller.
                        PlayerMediaUtils.closeFinally(cursor, e);
                        throw e1;
                    } catch (Exception ex) {
                        ErrorLog.r("\u8bfb\u53d6\u78c1\u76d8\u8f68\u8ff9\u70b9\u5931\u8d25: ", ex.getMessage(), ex, "GpsTraceDiskStore");
                        points = java.util.Collections.emptyList();
                        return points;
                    }
                }
            }
            // The normal path closes the cursor and falls through to return the filled list.
            PlayerMediaUtils.closeFinally(cursor, null);
        } catch (Exception ex) {
            ErrorLog.r("\u8bfb\u53d6\u78c1\u76d8\u8f68\u8ff9\u70b9\u5931\u8d25: ", ex.getMessage(), ex, "GpsTraceDiskStore");
            points = java.util.Collections.emptyList();
        }
        return points;
    }

    @Override  // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        database.getClass();
        // IF NOT EXISTS makes each statement harmless to run again; the UNIQUE cache_key gives one
        // parent per key, which loadParse and deleteParseByKey rely on.
        database.execSQL("CREATE TABLE IF NOT EXISTS GPS_VIDEO_PARSE (\n  id INTEGER PRIMARY KEY AUTOINCREMENT,\n  cache_key TEXT NOT NULL UNIQUE,\n  file_name TEXT NOT NULL,\n  parse_state INTEGER NOT NULL,\n  error_message TEXT,\n  point_count INTEGER NOT NULL DEFAULT 0,\n  updated_at INTEGER NOT NULL\n)");
        database.execSQL("CREATE TABLE IF NOT EXISTS GPS_VIDEO_TRACK (\n  id INTEGER PRIMARY KEY AUTOINCREMENT,\n  parse_id INTEGER NOT NULL,\n  seq_index INTEGER NOT NULL,\n  latitude REAL NOT NULL,\n  longitude REAL NOT NULL,\n  speed REAL NOT NULL DEFAULT 0,\n  angle REAL NOT NULL DEFAULT 0,\n  time_ms INTEGER NOT NULL DEFAULT 0,\n  hour INTEGER NOT NULL DEFAULT 0,\n  minute INTEGER NOT NULL DEFAULT 0,\n  second INTEGER NOT NULL DEFAULT 0\n)");
        // Indexes parse_id, the column both loadTrackPoints and deleteParseByKey filter on.
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_gps_track_parse_id ON GPS_VIDEO_TRACK(parse_id)");
    }

    @Override  // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.getClass();
    }

    public GpsTraceDiskStore(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    /**
     * Returns true at once when ready is already set. Otherwise it opens the writable database and
     * returns false if that throws. Because ready stays false after a failure, the next call tries
     * to open the database again.
     */
    public final boolean ensureOpen() {
        boolean result = true;
        if (this.ready) {
            result = true;
        } else {
            try {
                getWritableDatabase();
                this.ready = true;
                Logger2.log(Log.INFO, "GpsTraceDiskStore", "GPS \u8f68\u8ff9\u6570\u636e\u5e93\u5df2\u5c31\u7eea");
            } catch (Exception e) {
                ErrorLog.r("GPS \u8f68\u8ff9\u6570\u636e\u5e93\u6253\u5f00\u5931\u8d25: ", e.getMessage(), e, "GpsTraceDiskStore");
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns null for an empty key, a missing row, a state outside the three handled cases, or
     * any caught Exception. Otherwise it returns a GpsTrace whose contents depend on the stored
     * state.
     */
    public final GpsTrace loadParse(String cacheKey) {
        GpsTrace result;
        Cursor cursor;
        // getClass() serves as a null check: a null key throws NullPointerException here, before
        // the try block.
        cacheKey.getClass();
        try {
            if (cacheKey.length() != 0) {
                SQLiteDatabase database;
                long parseId;
                TraceStatus parseState;
                String errorMessage;

                try {
                    database = getReadableDatabase();
                    // The final "1" limits the query to one row, matching the UNIQUE key.
                    cursor = database.query("GPS_VIDEO_PARSE", new String[]{"id", "parse_state", "error_message"}, "cache_key=?", new String[]{cacheKey}, null, null, null, "1");
                } catch (Exception e) {
                    ErrorLog.r("\u8bfb\u53d6\u78c1\u76d8 GPS \u8f68\u8ff9\u5931\u8d25: ", e.getMessage(), e, "GpsTraceDiskStore");
                    return null;
                }
                try {
                    if (cursor.moveToFirst()) {
                        parseId = cursor.getLong(0);
                        TraceStatus.Companion companion = TraceStatus.companion;
                        int stateCode = cursor.getInt(1);
                        companion.getClass();
                        // Searches TraceStatus.entries in order for the first entry whose code
                        // equals the stored integer. An unknown code ends the loop with null,
                        // which falls back to NONE below.
                        Iterator iterator = TraceStatus.entries.iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                Object entry = iterator.next();
                                if (((TraceStatus) entry).code != stateCode) {
                                    continue;
                                } else {
                                    parseState = (TraceStatus) entry;
                                    break;
                                }
                            } else {
                                parseState = null;
                                break;
                            }
                        }
                        if (parseState == null) {
                            parseState = TraceStatus.NONE;
                        }
                        // A NULL error_message column becomes an empty string, so ERROR results
                        // never carry a null message.
                        errorMessage = cursor.getString(2);
                        if (errorMessage == null) {
                            errorMessage = "";
                        }
                        // Defaults are an empty point list, zeroed bounds, NONE state and empty
                        // error text; each switch branch overwrites only the fields it needs.
                        List points = java.util.Collections.emptyList();
                        BearingState bounds = new BearingState();
                        bounds.minLatitude = 0.0;
                        bounds.minLongitude = 0.0;
                        bounds.maxLatitude = 0.0;
                        bounds.maxLongitude = 0.0;
                        result = new GpsTrace();
                        result.cacheKey = cacheKey;
                        result.state = TraceStatus.NONE;
                        result.points = points;
                        result.bounds = bounds;
                        result.errorMessage = "";
                        // Only ordinals 2, 3 and 4 produce a result; any other state, including an
                        // unknown code mapped to NONE, hits default and returns null.
                        switch (parseState.ordinal()) {
                            case 2:
                                // Points come from a separate query on the same database. If that
                                // query fails or finds no rows, the result becomes EMPTY rather
                                // than an error.
                                result.points = loadTrackPoints(database, parseId);
                                if (result.points.isEmpty()) {
                                    result.state = TraceStatus.EMPTY;
                                    Logger2.log(Log.WARN, "GpsTraceDiskStore", "\u78c1\u76d8 parse_state=SUCCESS \u4f46\u65e0\u8f68\u8ff9\u70b9 key=" + cacheKey);
                                } else {
                                    // Bounds are computed from the loaded points before finish(),
                                    // and the log records the state, drawability and bounds
                                    // validity as they stand after it.
                                    result.bounds = TrackBoundsCalculator.compute(result.points);
                                    result.finish();
                                    int size = result.points.size();
                                    TraceStatus state = result.state;
                                    boolean drawable = result.isDrawable();
                                    boolean boundsValid = result.bounds.isValid();
                                    Logger2.log(Log.INFO, "GpsTraceDiskStore", "\u78c1\u76d8\u547d\u4e2d GPS \u8f68\u8ff9 key=" + cacheKey + " \u70b9\u6570=" + size + " state=" + state + " \u53ef\u7ed8\u5236=" + drawable + " boundsValid=" + boundsValid);
                                }
                                break;
                            case 3:
                                // An ERROR result carries the stored message and keeps the empty
                                // default points; no point query runs.
                                result.state = TraceStatus.ERROR;
                                result.errorMessage = errorMessage;
                                Logger2.log(Log.INFO, "GpsTraceDiskStore", "\u78c1\u76d8\u547d\u4e2d GPS \u89e3\u6790\u5931\u8d25\u8bb0\u5f55 key=" + cacheKey);
                                break;
                            case 4:
                                // An EMPTY record is returned without querying points.
                                result.state = TraceStatus.EMPTY;
                                Logger2.log(Log.INFO, "GpsTraceDiskStore", "\u78c1\u76d8\u547d\u4e2d GPS \u4e3a\u7a7a\u8bb0\u5f55 key=" + cacheKey);
                                break;
                            default:
                                result = null;
                                break;
                        }
                    } else {
                        result = null;
                    }
                } catch (Throwable th1) {
                    try {
                        throw th1;
                    } catch (Throwable th2) {
                        try {
                            // Closes the cursor with the original error, then rethrows it so the
                            // Exception handler logs it and returns null.
                            PlayerMediaUtils.closeFinally(cursor, th1);
                            throw th2;
                        } catch (Exception e) {
                            ErrorLog.r("\u8bfb\u53d6\u78c1\u76d8 GPS \u8f68\u8ff9\u5931\u8d25: ", e.getMessage(), e, "GpsTraceDiskStore");
                            return null;
                        }
                    }
                }
                // The normal path closes the cursor before returning whatever the switch produced.
                PlayerMediaUtils.closeFinally(cursor, null);
                return result;
            }
            // An empty key returns null without opening the database.
            return null;

        } catch (Exception e) {
            ErrorLog.r("\u8bfb\u53d6\u78c1\u76d8 GPS \u8f68\u8ff9\u5931\u8d25: ", e.getMessage(), e, "GpsTraceDiskStore");
            return null;
        }
    }

    /**
     * Does nothing for an empty key and throws NullPointerException for a null one. Caught
     * Exceptions are logged and not rethrown, so callers cannot tell whether the save succeeded.
     * Example: a null fileName violates file_name NOT NULL, so insertOrThrow throws, the
     * transaction rolls back and the old record for the key stays in place.
     */
    public final void saveParse(String cacheKey, String fileName, GpsTrace trace) {
        long currentTimeMillis;
        ContentValues values;
        ContentValues pointValues;
        cacheKey.getClass();
        if (cacheKey.length() != 0) {
            SQLiteDatabase database;
            long parseId;

            try {
                database = getWritableDatabase();
                database.beginTransaction();
                try {
                    // The old record is removed inside the same transaction, so after a rollback
                    // the old record stays intact.
                    deleteParseByKey(database, cacheKey);
                    // updated_at stores wall-clock milliseconds, taken once per save.
                    currentTimeMillis = System.currentTimeMillis();
                    values = new ContentValues();
                    values.put("cache_key", cacheKey);
                    values.put("file_name", fileName);
                    values.put("parse_state", Integer.valueOf(trace.state.code));
                    values.put("error_message", trace.errorMessage);
                    values.put("point_count", Integer.valueOf(trace.points.size()));
                    values.put("updated_at", Long.valueOf(currentTimeMillis));
                    parseId = database.insertOrThrow("GPS_VIDEO_PARSE", null, values);
                    // insertOrThrow throws on failure, so the transaction is rolled back and the
                    // error logged. Points are written only for a SUCCESS trace
                    // that has points and a valid parent id. point_count above still records the
                    // list size for every state.
                    if (trace.state == TraceStatus.SUCCESS && !trace.points.isEmpty() && parseId >= 0) {

                        // seq_index is the list position, which loadTrackPoints sorts on to
                        // restore order; a three-point trace is stored as 0, 1 and 2.
                        for (int i = 0; i < trace.points.size(); ++i) {
                            TraceSample sample = (TraceSample) trace.points.get(i);
                            pointValues = new ContentValues();
                            pointValues.put("parse_id", Long.valueOf(parseId));
                            pointValues.put("seq_index", Integer.valueOf(i));
                            pointValues.put("latitude", Double.valueOf(sample.latitude));
                            pointValues.put("longitude", Double.valueOf(sample.longitude));
                            pointValues.put("speed", Double.valueOf(sample.speed));
                            pointValues.put("angle", Double.valueOf(sample.angle));
                            pointValues.put("time_ms", Long.valueOf(sample.timeMs));
                            pointValues.put("hour", Integer.valueOf(sample.hour));
                            pointValues.put("minute", Integer.valueOf(sample.minute));
                            pointValues.put("second", Integer.valueOf(sample.second));
                            database.insertOrThrow("GPS_VIDEO_TRACK", null, pointValues);
                        }


                        Logger2.log(Log.INFO, "GpsTraceDiskStore", "GPS \u8f68\u8ff9\u5df2\u843d\u76d8 key=" + cacheKey + " \u70b9\u6570=" + trace.points.size());
                    }
                    // Marks the transaction for commit; the commit itself happens at the
                    // endTransaction call after the try block.
                    database.setTransactionSuccessful();
                } catch (Throwable th1) {
                    try {
                        throw th1;
                    } catch (Throwable th2) {
                        // Ends the transaction without the success mark, which rolls back the
                        // delete and any inserts, then rethrows so the outer handler logs the
                        // failure.
                        database.endTransaction();
                        throw th2;
                    }
                }
                database.endTransaction();
            } catch (Exception e) {
                ErrorLog.r("\u4fdd\u5b58 GPS \u8f68\u8ff9\u5230\u78c1\u76d8\u5931\u8d25: ", e.getMessage(), e, "GpsTraceDiskStore");
            }
        }
    }
}
