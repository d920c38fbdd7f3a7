/*
 * Handles a corruption report from SQLite by closing the database and deleting its files. The
 * holder caches the wrapper for the reported database and reuses it only while it wraps the same
 * database object.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

public final class SqliteCorruptionHandler implements DatabaseErrorHandler {
	public final ShortMetadataHolder callback;
	public final ResolvedPair holder;

	public SqliteCorruptionHandler(ShortMetadataHolder callback, ResolvedPair holder) {
		this.callback = callback;
		this.holder = holder;
	}

	@Override
	public final void onCorruption(SQLiteDatabase sQLiteDatabase) {
		int i = OpenHelperFactory.openFlags;
		sQLiteDatabase.getClass();
		ResolvedPair resolvedPair = this.holder;
		MethodCache holderInstead = (MethodCache) resolvedPair.cached;
		if (holderInstead == null || !holderInstead.database.equals(sQLiteDatabase)) {
			holderInstead = new MethodCache(sQLiteDatabase);
			resolvedPair.cached = holderInstead;
		}
		SQLiteDatabase db = holderInstead.database;
		this.callback.getClass();
		Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + db.getPath());
		// A closed database can no longer be queried for attachments, so only its main file is
		// deleted, and only when it has a path.
		if (!db.isOpen()) {
			String path = db.getPath();
			if (path != null) {
				ShortMetadataHolder.deleteDatabase(path);
				return;
			}
			return;
		}
		List<Pair<String, String>> attachedDbs = null;
		try {
			// The attached list is read before closing because the query needs the open database.
			// Failures of the query or of close are ignored, so deletion still runs.
			try {
				attachedDbs = db.getAttachedDbs();
			} catch (SQLiteException unused) {
			}
			try {
				holderInstead.close();
			} catch (IOException unused2) {
			}
		} finally {
			// Deletes every attached database file when the list was obtained, and otherwise falls
			// back to the main path.
			if (attachedDbs != null) {
				for (Pair<String, String> pair : attachedDbs) {
					Object second = pair.second;
					second.getClass();
					ShortMetadataHolder.deleteDatabase((String) second);
				}
			} else {
				String path2 = db.getPath();
				if (path2 != null) {
					ShortMetadataHolder.deleteDatabase(path2);
				}
			}
		}
	}
}
