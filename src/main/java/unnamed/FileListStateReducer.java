/*
 * Applies updates to the FileListState and FileListUiState held by an Environment2, with the
 * behaviour chosen by the mode byte set at construction. In mode 0, j takes a FileEvent of one of
 * three kinds: a local path set for one id, local paths cleared for a group of ids, or records
 * removed for a group of ids. Each kind rebuilds the state's lists into new ArrayLists and assigns
 * them back. In any other mode, j takes a Set of ids whose previews became ready, marks matching
 * entities and patches the row list held in rows. A change is reported through
 * environment.reportUpdate; a pass that changes nothing is only logged under the FileListPane tag.
 */
package unnamed;

import android.os.SystemClock;

import com.lornenex.ucam.device.database.entity.DeviceFileEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

public final class FileListStateReducer implements il1 {
    // 0: file events, otherwise: ids whose preview became available
    public final byte mode;
    /**
     * The shared holder whose state and uiState fields every branch of j reads and writes; the
     * reducer keeps no mutable state of its own.
     */
    public final Environment2 environment;

    public FileListStateReducer(Environment2 environment, byte mode) {
        this.mode = mode;
        this.environment = environment;
    }

    /**
     * Called once per incoming value. It returns tl5.a for every handled value. In mode 0, a null
     * event or an unrecognised FileEvent calls Assertions.unreachable and returns null.
     */
    @Override
    public final Object j(Object value, Continuation continuation) {
        byte mode = this.mode;
        tl5 unit = tl5.a;
        switch (mode) {
            case 0: {
                FileEvent event = (FileEvent) value;
                if (event != null) {
                    Environment2 environment = this.environment;
                    if (event instanceof LocalPathEvent) {
                        LocalPathEvent localEvent = (LocalPathEvent) event;
                        FileListState state = (FileListState) environment.state;
                        String id = localEvent.id;
                        String path = localEvent.path;
                        // An empty id or path ends the call before any timing or rebuild, so such
                        // events leave the state untouched and are not logged.
                        if (id.length() == 0 || path.length() == 0) {
                            return unit;
                        }

                        long start = SystemClock.elapsedRealtime();
                        // Lag is how long the event waited before handling, clamped at zero: a
                        // timestamp of 1000 handled at 1250 gives 250, while a timestamp of 1300
                        // handled at 1250 gives 0.
                        long lag = 0L;
                        long elapsed = start - localEvent.timestamp;
                        if (elapsed >= 0L) {
                            lag = elapsed;
                        }

                        // Read before mapping; mapping adds one element per input, so the count
                        // matches the size afterwards too.
                        int entityCount = state.entities.size();
                        boolean changed = false;
                        if (!state.entities.isEmpty()) {
                            // Each list is replaced by a fresh copy, not edited in place, even
                            // when nothing matches, so anything still holding the old list
                            // reference keeps the old contents.
                            ArrayList updated = new ArrayList(l50.h0(10, state.entities));
                            for (Object item : state.entities) {
                                DeviceFileEntity entity = (DeviceFileEntity) item;
                                // An entity is rewritten only when ie2.b holds for its id and the
                                // event id, and either ie2.b fails for its localPath and the event
                                // path or its previewState is nonzero. Otherwise the same object
                                // is reused.
                                if (ie2.b(entity.id, id) && (!ie2.b(entity.localPath, path) || entity.previewState != 0)) {
                                    entity = DeviceFileEntity.copy(entity, null, null, path, null, 0L, 0, 0, null, 0, 65023);
                                    changed = true;
                                }

                                updated.add(entity);
                            }

                            state.entities = updated;
                        }

                        // extraEntities gets the same per-entity rewrite, and a hit in either list
                        // counts as a change.
                        if (!state.extraEntities.isEmpty()) {
                            ArrayList updated = new ArrayList(l50.h0(10, state.extraEntities));
                            for (Object item : state.extraEntities) {
                                DeviceFileEntity entity = (DeviceFileEntity) item;
                                if (ie2.b(entity.id, id) && (!ie2.b(entity.localPath, path) || entity.previewState != 0)) {
                                    entity = DeviceFileEntity.copy(entity, null, null, path, null, 0L, 0, 0, null, 0, 65023);
                                    changed = true;
                                }

                                updated.add(entity);
                            }

                            state.extraEntities = updated;
                        }

                        long end = SystemClock.elapsedRealtime();
                        // With no hit, nothing is reported. The skip is logged with the lag, the
                        // entity count, the mapping time, whether rows.c is positive, the storage
                        // and the remote-tab flag.
                        if (!changed) {
                            long mapMs = end - start;
                            boolean hasObservers = ((FileListUiState) environment.uiState).rows.c > 0;
                            String storage = state.storage;
                            boolean remoteTab = state.isRemoteTab();
                            String threadName = Thread.currentThread().getName();
                            ResourceUtils.appendAndLog(StringBuilderFactory.create("localPrivatePath skip no remote hit id=", id, " lagMs=", lag)
                                    .append(" entities=").append(entityCount).append(" mapMs=").append(mapMs)
                                    .append(" rowsObservers=").append(hasObservers).append(" storage=").append(storage)
                                    .append(" remoteTab=").append(remoteTab), " thread=", threadName, "FileListPane", 3);
                            return unit;
                        } else {
                            // A hit reports the lag, the localPath: prefix joined to the id, the
                            // mapping time and the entity count read before mapping.
                            environment.reportUpdate(lag, "localPath:".concat(id), end - start, entityCount);
                            return unit;
                        }
                    }

                    if (event instanceof LocalPathClearedEvent) {
                        LocalPathClearedEvent clearedEvent = (LocalPathClearedEvent) event;
                        FileListState state = (FileListState) environment.state;
                        // The event ids pass through k50.Y0. An empty result returns at once,
                        // without timing or touching any list.
                        Set ids = k50.Y0(clearedEvent.ids);
                        if (ids.isEmpty()) {
                            return unit;
                        }

                        long start = SystemClock.elapsedRealtime();
                        boolean changed = false;
                        if (!state.entities.isEmpty()) {
                            ArrayList updated = new ArrayList(l50.h0(10, state.entities));
                            for (Object item : state.entities) {
                                DeviceFileEntity entity = (DeviceFileEntity) item;
                                // A main-list entity with a matching id is copied only when its
                                // localPath is non-null and d65.X0 is false for it. Matching
                                // entities without such a path stay as they are and do not count
                                // as a change.
                                if (ids.contains(entity.id)) {
                                    String localPath = entity.localPath;
                                    if (localPath != null && !d65.X0(localPath)) {
                                        entity = DeviceFileEntity.copy(entity, null, null, null, null, 0L, 0, 0, null, 0, 129535);
                                        changed = true;
                                    }
                                }

                                updated.add(entity);
                            }

                            state.entities = updated;
                        }

                        // Unlike the main list, matching extraEntities are dropped outright, and a
                        // change is found by comparing sizes: 5 entries with 2 matching ids leave
                        // 3, which differs from 5.
                        if (!state.extraEntities.isEmpty()) {
                            int sizeBefore = state.extraEntities.size();
                            ArrayList kept = new ArrayList();
                            for (Object item : state.extraEntities) {
                                if (!ids.contains(((DeviceFileEntity) item).id)) {
                                    kept.add(item);
                                }
                            }

                            state.extraEntities = kept;
                            if (kept.size() != sizeBefore) {
                                changed = true;
                            }
                        }

                        // With no hit, only the id count and the remote-tab flag are logged. On
                        // the change path, lag is measured from start, the time handling began.
                        if (!changed) {
                            Logger2.log(3, "FileListPane", "localPath cleared skip no hit ids=" + ids.size() + " remoteTab=" + state.isRemoteTab());
                            return unit;
                        } else {
                            long elapsed = start - clearedEvent.timestamp;
                            long lag = elapsed < 0L ? 0L : elapsed;
                            // The label is built from the localPathCleared: prefix and the size of
                            // ids, not from the number of entities that actually changed.
                            String label = ResourceUtils.appendInt(ids.size(), "localPathCleared:");
                            int entityCount = state.entities.size();
                            environment.reportUpdate(lag, label, SystemClock.elapsedRealtime() - start, entityCount);
                            return unit;
                        }
                    }

                    if (event instanceof RecordsRemovedEvent) {
                        RecordsRemovedEvent removedEvent = (RecordsRemovedEvent) event;
                        FileListState state = (FileListState) environment.state;
                        // Removal filters entities, extraEntities and records by id. Each list is
                        // replaced by a new list of the survivors, and any shrink marks a change.
                        Set ids = k50.Y0(removedEvent.ids);
                        if (ids.isEmpty()) {
                            return unit;
                        }

                        long start = SystemClock.elapsedRealtime();
                        boolean changed = false;
                        if (!state.entities.isEmpty()) {
                            int sizeBefore = state.entities.size();
                            ArrayList kept = new ArrayList();
                            for (Object item : state.entities) {
                                if (!ids.contains(((DeviceFileEntity) item).id)) {
                                    kept.add(item);
                                }
                            }

                            state.entities = kept;
                            if (kept.size() != sizeBefore) {
                                changed = true;
                            }
                        }

                        if (!state.extraEntities.isEmpty()) {
                            int sizeBefore = state.extraEntities.size();
                            ArrayList kept = new ArrayList();
                            for (Object item : state.extraEntities) {
                                if (!ids.contains(((DeviceFileEntity) item).id)) {
                                    kept.add(item);
                                }
                            }

                            state.extraEntities = kept;
                            if (kept.size() != sizeBefore) {
                                changed = true;
                            }
                        }

                        if (!state.records.isEmpty()) {
                            int sizeBefore = state.records.size();
                            ArrayList kept = new ArrayList();
                            for (Object item : state.records) {
                                // records hold MediaFileInfo rather than DeviceFileEntity, so they
                                // are matched on MediaFileInfo.id.
                                if (!ids.contains(((MediaFileInfo) item).id)) {
                                    kept.add(item);
                                }
                            }

                            state.records = kept;
                            if (kept.size() != sizeBefore) {
                                changed = true;
                            }
                        }

                        if (!changed) {
                            Logger2.log(3, "FileListPane", "recordsRemoved skip no hit ids=" + ids.size() + " remoteTab=" + state.isRemoteTab());
                            return unit;
                        }

                        long elapsed = start - removedEvent.timestamp;
                        long lag = elapsed < 0L ? 0L : elapsed;
                        String label = ResourceUtils.appendInt(ids.size(), "recordsRemoved:");
                        // The count is taken after removal: 10 entities with 3 removed reports 7.
                        int entityCount = state.entities.size();
                        environment.reportUpdate(lag, label, SystemClock.elapsedRealtime() - start, entityCount);
                        return unit;
                    }
                }

                // Reached for a null event, or for any FileEvent outside the three handled kinds.
                Assertions.unreachable();
                return null;
            }
            // Any nonzero mode lands here. The value must be a Set of ids; an empty set returns
            // tl5.a without any change.
            default: {
                Set ids = (Set) value;
                Environment2 environment = this.environment;
                yu2 rows = ((FileListUiState) environment.uiState).rows;
                FileListState state = (FileListState) environment.state;
                if (!ids.isEmpty()) {
                    boolean changed = false;
                    if (!state.entities.isEmpty()) {
                        ArrayList updated = new ArrayList(l50.h0(10, state.entities));
                        for (Object item : state.entities) {
                            DeviceFileEntity entity = (DeviceFileEntity) item;
                            // Only entities whose previewState is not already 1 are copied, with 1
                            // passed in. Entities already at 1 stay as the same object and do not
                            // count as a change.
                            if (ids.contains(entity.id) && entity.previewState != 1) {
                                entity = DeviceFileEntity.copy(entity, null, null, null, null, 0L, 0, 0, null, 1, 65535);
                                changed = true;
                            }

                            updated.add(entity);
                        }

                        state.entities = updated;
                    }

                    if (!state.extraEntities.isEmpty()) {
                        ArrayList updated = new ArrayList(l50.h0(10, state.extraEntities));
                        for (Object item : state.extraEntities) {
                            DeviceFileEntity entity = (DeviceFileEntity) item;
                            if (ids.contains(entity.id) && entity.previewState != 1) {
                                entity = DeviceFileEntity.copy(entity, null, null, null, null, 0L, 0, 0, null, 1, 65535);
                                changed = true;
                            }

                            updated.add(entity);
                        }

                        state.extraEntities = updated;
                    }

                    // Rows are read from rows.d(), and a null result is replaced by m61.a before
                    // the emptiness check.
                    List rowList = (List) rows.d();
                    if (rowList == null) {
                        rowList = m61.a;
                    }

                    // With no rows, entity changes are only logged and rows is not written.
                    if (rowList.isEmpty()) {
                        if (changed) {
                            Logger2.log(3, "FileListPane", "previewState entities patched ids=" + ids + " (rows empty)");
                        }
                    } else {
                        // Rows are rebuilt in their original order. A FileItemHolder whose params
                        // id is in the set and whose previewState is not 1 becomes a new holder
                        // around FileItemParams.copy(params, 1, 196607). Every other row is kept
                        // as the same object.
                        ArrayList patched = new ArrayList(l50.h0(10, rowList));
                        Iterator iterator = rowList.iterator();
                        boolean overlayApplied = false;
                        while (iterator.hasNext()) {
                            FileListItem item = (FileListItem) iterator.next();
                            if (item instanceof FileItemHolder) {
                                FileItemHolder holder = (FileItemHolder) item;
                                FileItemParams params = holder.params;
                                if (ids.contains(params.id) && params.previewState != 1) {
                                    FileItemParams newParams = FileItemParams.copy(params, 1, 196607);
                                    item = new FileItemHolder(newParams);
                                    overlayApplied = true;
                                }
                            }

                            patched.add(item);
                        }

                        // rows.i is called only when at least one row was replaced. An id set that
                        // matches entities but no rows updates the entity lists without pushing
                        // rows, because entity changes and row changes are tracked separately.
                        if (overlayApplied) {
                            rows.i(patched);
                            Logger2.log(3, "FileListPane", "previewState overlay applied ids=" + ids);
                        } else if (changed) {
                            Logger2.log(3, "FileListPane", "previewState entities patched ids=" + ids + " (rows unchanged)");
                        }
                    }
                }

                return unit;
            }
        }
    }
}
