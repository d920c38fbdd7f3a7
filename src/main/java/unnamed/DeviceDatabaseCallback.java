package unnamed;

import com.lornenex.ucam.device.database.DeviceDatabase_Impl;

import java.util.ListIterator;
import java.util.concurrent.locks.ReentrantLock;

public final class DeviceDatabaseCallback extends RoomOpenDelegate {

    public final DeviceDatabase_Impl database;

    public DeviceDatabaseCallback(DeviceDatabase_Impl deviceDatabase_Impl) {
        super(4, "5c291ebda7cc9b2a759e513ef83dd5bf", "df966d8ebdede9c5623972ee92e6bc89");
        this.database = deviceDatabase_Impl;
    }

    @Override
    public void onOpen(CloseableLookup connection) {
        connection.getClass();
        RoomDatabaseBase database = this.database;
        int marker = DeviceDatabase_Impl.initMarker;
        DeviceInvalidationTracker tracker = database.getInvalidationTracker();
        ObserverState state = tracker.observerState;
        state.getClass();
        DbStatement statement = connection.prepare("PRAGMA query_only");
        boolean queryOnly;
        try {
            statement.step();
            queryOnly = statement.readBoolean();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableUtil.closeFinally(statement, e);
            }
        }
        CloseableUtil.closeFinally(statement, null);
        if (!queryOnly) {
            TimeFormat.execSQL(connection, "PRAGMA temp_store = MEMORY");
            TimeFormat.execSQL(connection, "PRAGMA recursive_triggers = 1");
            TimeFormat.execSQL(connection, "DROP TABLE IF EXISTS room_table_modification_log");
            // When useTempTable is false, each "TEMP" in the statement is replaced with an empty
            // string, so the log table is created without the TEMP keyword.
            if (state.useTempTable) {
                TimeFormat.execSQL(connection,
                        "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            } else {
                TimeFormat.execSQL(connection,
                        NumberParser.replace("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)",
                        "TEMP", false, ""));
            }
            SyncState syncState = (SyncState) state.syncState;
            ReentrantLock lock = syncState.lock;
            // initialized is set while holding the sync state's ReentrantLock, and the unlock sits
            // in finally, so an exception cannot leave the lock held.
            lock.lock();
            try {
                syncState.initialized = true;
            } finally {
                lock.unlock();
            }
        }
        synchronized (tracker.monitor) {
        }
    }

    @Override
    public void onPostMigrate(CloseableLookup connection) {
        connection.getClass();
        AboutRowList triggerNames = CollectionUtils.createListBuilder();
        // Every trigger name is collected and the statement closed before any DROP runs, so the
        // schema does not change while sqlite_master is still being read.
        DbStatement statement = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while (statement.step()) {
                triggerNames.add(statement.getText(0));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableUtil.closeFinally(statement, e);
            }
        }
        CloseableUtil.closeFinally(statement, null);
        ListIterator iterator = CollectionUtils.build(triggerNames).listIterator(0);
        while (true) {
            ListBuilderIterator builderIterator = (ListBuilderIterator) iterator;
            if (!builderIterator.hasNext()) {
                return;
            }
            String triggerName = (String) builderIterator.next();
            // The prefix check is case-sensitive. For example,
            // room_fts_content_sync_x_BEFORE_UPDATE is dropped, while a trigger named
            // other_trigger is kept.
            if (NumberParser.startsWith(triggerName, "room_fts_content_sync_", false)) {
                TimeFormat.execSQL(connection, "DROP TRIGGER IF EXISTS ".concat(triggerName));
            }
        }
    }
}
