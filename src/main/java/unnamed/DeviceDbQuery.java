/*
 * Runs one parameterised SQL statement on a database connection and turns the outcome into a
 * result chosen by queryType. invoke casts its argument to CloseableLookup, prepares sql, and
 * binds each element of bindArgs as a string in list order. It then does one of three things:
 * reads every row into DeviceDownloadTaskEntity or DeviceFileEntity objects, steps once and
 * returns DbChanges.changes for the connection, or steps once and returns tl5.a. Once prepare
 * succeeds, the statement is closed in a finally block on every path. An instance never changes
 * its own fields, so it can be invoked repeatedly, and each call prepares a fresh statement.
 */
package unnamed;

import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity;
import com.lornenex.ucam.device.database.entity.DeviceFileEntity;

import java.util.ArrayList;
import java.util.List;

public final class DeviceDbQuery implements Mapper {
    // 0: download task rows, 1 and 2: changed row count, 4 and 5: no result, otherwise: device file rows
    public final byte queryType;
    /**
     * Positional values for the placeholders in sql. Each element is cast to String when bound, so
     * a non-String element throws ClassCastException during invoke. A null list throws
     * NullPointerException when the for-each loop starts.
     */
    public final List bindArgs;
    /**
     * Statement text, prepared again on every invoke. For the row-reading query types its result
     * columns must include every name looked up in that branch.
     */
    public final String sql;

    @Override
    public final Object invoke(Object db) {
        switch (this.queryType) {
            case 0: {
                CloseableLookup connection = (CloseableLookup) db;
                String sql = this.sql;
                // Prepared outside the try, so if prepare throws there is no statement, and the
                // finally that closes it is never entered.
                DbStatement statement = connection.prepare(sql);
                try {
                    // Bind positions start at 1. For example, with bindArgs ["a", "b"] the loop
                    // binds "a" to position 1 and "b" to position 2, so list order must match
                    // placeholder order in sql.
                    int argIndex = 1;
                    for (Object arg : this.bindArgs) {
                        statement.bind(argIndex, (String) arg);
                        argIndex++;
                    }
                    // Every column position is resolved by name once, before any row is read. Each
                    // row is then read by index, so the order of columns in the SELECT does not
                    // matter.
                    int recordIdColumn = CollectionUtils.columnIndex(statement, "record_id");
                    int remoteHttpUrlColumn = CollectionUtils.columnIndex(statement, "remote_http_url");
                    int fPathColumn = CollectionUtils.columnIndex(statement, "remote_f_path");
                    int displayNameColumn = CollectionUtils.columnIndex(statement, "display_name");
                    int isVideoColumn = CollectionUtils.columnIndex(statement, "is_video");
                    int expectedSizeBytesColumn = CollectionUtils.columnIndex(statement, "expected_size_bytes");
                    int queueOrderColumn = CollectionUtils.columnIndex(statement, "queue_order");
                    int statusColumn = CollectionUtils.columnIndex(statement, "status");
                    int progressPercentColumn = CollectionUtils.columnIndex(statement, "progress_percent");
                    int bytesReceivedTotalColumn = CollectionUtils.columnIndex(statement, "bytes_received_total");
                    int speedTextColumn = CollectionUtils.columnIndex(statement, "speed_text");
                    int showVerifyingColumn = CollectionUtils.columnIndex(statement, "show_verifying");
                    int errorMessageColumn = CollectionUtils.columnIndex(statement, "error_message");
                    int tempCacheFilePathColumn = CollectionUtils.columnIndex(statement, "temp_cache_file_path");
                    int finalPrivateFilePathColumn = CollectionUtils.columnIndex(statement, "final_private_file_path");
                    int createdAtMillisColumn = CollectionUtils.columnIndex(statement, "created_at_millis");
                    int completedAtMillisColumn = CollectionUtils.columnIndex(statement, "completed_at_millis");
                    int hiddenFromManagerColumn = CollectionUtils.columnIndex(statement, "hidden_from_manager");
                    ArrayList result = new ArrayList();
                    // Each step that returns true yields one row. When step returns false the list
                    // is returned, and the finally still closes the statement. A query with no
                    // rows gives an empty list, not null.
                    while (true) {
                        if (!statement.step()) {
                            return result;
                        }
                        String recordId = statement.getString(recordIdColumn);
                        String remoteHttpUrl = statement.getString(remoteHttpUrlColumn);
                        // Columns checked with isNull first turn SQL NULL into Java null. Columns
                        // read directly, such as record_id, queue_order or created_at_millis, are
                        // assumed to hold a value in every row.
                        String fPath = statement.isNull(fPathColumn) ? null : statement.getString(fPathColumn);
                        String displayName = statement.getString(displayNameColumn);
                        // Stored integers become booleans through their low 32 bits. A stored 1
                        // gives true and 0 gives false, but a stored 4294967296 narrows to 0 and
                        // gives false.
                        boolean isVideo = ((int) statement.getLong(isVideoColumn)) != 0;
                        // Boxed so that a NULL size can stay null, while a stored 0 becomes Long
                        // 0.
                        Long expectedSizeBytes = statement.isNull(expectedSizeBytesColumn) ? null : Long.valueOf(statement.getLong(expectedSizeBytesColumn));
                        long queueOrder = statement.getLong(queueOrderColumn);
                        // status and progress_percent are narrowed from long to int, which keeps
                        // only the low 32 bits of the stored value.
                        int status = (int) statement.getLong(statusColumn);
                        int progressPercent = (int) statement.getLong(progressPercentColumn);
                        long bytesReceivedTotal = statement.getLong(bytesReceivedTotalColumn);
                        String speedText = statement.isNull(speedTextColumn) ? null : statement.getString(speedTextColumn);
                        boolean showVerifying = ((int) statement.getLong(showVerifyingColumn)) != 0;
                        String errorMessage = statement.isNull(errorMessageColumn) ? null : statement.getString(errorMessageColumn);
                        String tempCacheFilePath = statement.isNull(tempCacheFilePathColumn) ? null : statement.getString(tempCacheFilePathColumn);
                        String finalPrivateFilePath = statement.isNull(finalPrivateFilePathColumn) ? null : statement.getString(finalPrivateFilePathColumn);
                        long createdAtMillis = statement.getLong(createdAtMillisColumn);
                        Long completedAtMillis = statement.isNull(completedAtMillisColumn) ? null : Long.valueOf(statement.getLong(completedAtMillisColumn));
                        boolean hiddenFromManager = ((int) statement.getLong(hiddenFromManagerColumn)) != 0;
                        // Constructor arguments are positional and must follow the entity's
                        // parameter order. Several neighbours share a type, such as the String
                        // paths or the long counters, so swapping two of them would still compile
                        // but put values in the wrong fields.
                        result.add(new DeviceDownloadTaskEntity(recordId, remoteHttpUrl, fPath, displayName, isVideo, expectedSizeBytes, queueOrder, status, progressPercent, bytesReceivedTotal, speedText, showVerifying, errorMessage, tempCacheFilePath, finalPrivateFilePath, createdAtMillis, completedAtMillis, hiddenFromManager));
                    }
                } finally {
                    statement.close();
                }
            }
            // Binds the arguments, steps once so the statement executes, and returns
            // DbChanges.changes for the connection. Any rows the statement produces are not read.
            case 1: {
                CloseableLookup connection = (CloseableLookup) db;
                String sql = this.sql;
                DbStatement statement = connection.prepare(sql);
                try {
                    int argIndex = 1;
                    for (Object arg : this.bindArgs) {
                        statement.bind(argIndex, (String) arg);
                        argIndex++;
                    }
                    statement.step();
                    // Called after step and before the statement is closed, on the same connection
                    // the statement ran on.
                    return DbChanges.changes(connection);
                } finally {
                    statement.close();
                }
            }
            // Identical to case 1, so the two values behave the same.
            case 2: {
                CloseableLookup connection = (CloseableLookup) db;
                String sql = this.sql;
                DbStatement statement = connection.prepare(sql);
                try {
                    int argIndex = 1;
                    for (Object arg : this.bindArgs) {
                        statement.bind(argIndex, (String) arg);
                        argIndex++;
                    }
                    statement.step();
                    return DbChanges.changes(connection);
                } finally {
                    statement.close();
                }
            }
            // Reads device file rows. The default branch repeats this code line for line, so a
            // change to the column names or to the DeviceFileEntity arguments has to be made in
            // both places.
            case 3: {
                CloseableLookup connection = (CloseableLookup) db;
                String sql = this.sql;
                DbStatement statement = connection.prepare(sql);
                try {
                    int argIndex = 1;
                    for (Object arg : this.bindArgs) {
                        statement.bind(argIndex, (String) arg);
                        argIndex++;
                    }
                    int recordIdColumn = CollectionUtils.columnIndex(statement, "record_id");
                    int fPathColumn = CollectionUtils.columnIndex(statement, "remote_f_path");
                    int nameColumn = CollectionUtils.columnIndex(statement, "name");
                    int sizeBytesColumn = CollectionUtils.columnIndex(statement, "size_bytes");
                    int capturedAtMillisColumn = CollectionUtils.columnIndex(statement, "captured_at_millis");
                    int timeCodeColumn = CollectionUtils.columnIndex(statement, "time_code");
                    int attrColumn = CollectionUtils.columnIndex(statement, "attr");
                    int remoteHttpUrlColumn = CollectionUtils.columnIndex(statement, "remote_http_url");
                    int remoteThumbUrlColumn = CollectionUtils.columnIndex(statement, "remote_thumb_url");
                    int localPrivatePathColumn = CollectionUtils.columnIndex(statement, "local_private_path");
                    int externalAlbumUriColumn = CollectionUtils.columnIndex(statement, "external_album_uri");
                    int isVideoColumn = CollectionUtils.columnIndex(statement, "is_video");
                    int syncedAtMillisColumn = CollectionUtils.columnIndex(statement, "synced_at_millis");
                    int folderIdColumn = CollectionUtils.columnIndex(statement, "folder_id");
                    int parentFolderIdColumn = CollectionUtils.columnIndex(statement, "parent_folder_id");
                    int folderPathColumn = CollectionUtils.columnIndex(statement, "folder_path");
                    int previewStateColumn = CollectionUtils.columnIndex(statement, "preview_state");
                    ArrayList result = new ArrayList();
                    // The loop ends at the first step that returns false. The list is returned
                    // after the loop, and the finally closes the statement.
                    while (statement.step()) {
                        String recordId = statement.getString(recordIdColumn);
                        String fPath = statement.isNull(fPathColumn) ? null : statement.getString(fPathColumn);
                        String name = statement.getString(nameColumn);
                        Long sizeBytes = statement.isNull(sizeBytesColumn) ? null : Long.valueOf(statement.getLong(sizeBytesColumn));
                        Long capturedAtMillis = statement.isNull(capturedAtMillisColumn) ? null : Long.valueOf(statement.getLong(capturedAtMillisColumn));
                        Long timeCode = statement.isNull(timeCodeColumn) ? null : Long.valueOf(statement.getLong(timeCodeColumn));
                        // attr is narrowed to int before boxing, so a NULL stays null and a stored
                        // value keeps only its low 32 bits.
                        Integer attr = statement.isNull(attrColumn) ? null : Integer.valueOf((int) statement.getLong(attrColumn));
                        String remoteHttpUrl = statement.isNull(remoteHttpUrlColumn) ? null : statement.getString(remoteHttpUrlColumn);
                        String remoteThumbUrl = statement.isNull(remoteThumbUrlColumn) ? null : statement.getString(remoteThumbUrlColumn);
                        String localPrivatePath = statement.isNull(localPrivatePathColumn) ? null : statement.getString(localPrivatePathColumn);
                        String externalAlbumUri = statement.isNull(externalAlbumUriColumn) ? null : statement.getString(externalAlbumUriColumn);
                        boolean isVideo = ((int) statement.getLong(isVideoColumn)) != 0;
                        long syncedAtMillis = statement.getLong(syncedAtMillisColumn);
                        // folder_id, parent_folder_id and preview_state are read without a NULL
                        // check and narrowed to int.
                        int folderId = (int) statement.getLong(folderIdColumn);
                        int parentFolderId = (int) statement.getLong(parentFolderIdColumn);
                        String folderPath = statement.isNull(folderPathColumn) ? null : statement.getString(folderPathColumn);
                        int previewState = (int) statement.getLong(previewStateColumn);
                        // Arguments follow DeviceFileEntity's parameter order. Adjacent nullable
                        // Long and String values of the same type would compile even if swapped.
                        result.add(new DeviceFileEntity(recordId, fPath, name, sizeBytes, capturedAtMillis, timeCode, attr, remoteHttpUrl, remoteThumbUrl, localPrivatePath, externalAlbumUri, isVideo, syncedAtMillis, folderId, parentFolderId, folderPath, previewState));
                    }
                    return result;
                } finally {
                    statement.close();
                }
            }
            // Steps once so the statement executes, then returns tl5.a no matter what the
            // statement produced. No rows are read and no change count is taken.
            case 4: {
                CloseableLookup connection = (CloseableLookup) db;
                String sql = this.sql;
                DbStatement statement = connection.prepare(sql);
                try {
                    int argIndex = 1;
                    for (Object arg : this.bindArgs) {
                        statement.bind(argIndex, (String) arg);
                        argIndex++;
                    }
                    statement.step();
                    return tl5.a;
                } finally {
                    statement.close();
                }
            }
            // Identical to case 4.
            case 5: {
                CloseableLookup connection = (CloseableLookup) db;
                String sql = this.sql;
                DbStatement statement = connection.prepare(sql);
                try {
                    int argIndex = 1;
                    for (Object arg : this.bindArgs) {
                        statement.bind(argIndex, (String) arg);
                        argIndex++;
                    }
                    statement.step();
                    return tl5.a;
                } finally {
                    statement.close();
                }
            }
            // Reached for any queryType other than 0 to 5. It reads device file rows exactly as
            // case 3 does, using the same columns and the same null handling.
            default: {
                CloseableLookup connection = (CloseableLookup) db;
                String sql = this.sql;
                DbStatement statement = connection.prepare(sql);
                try {
                    int argIndex = 1;
                    for (Object arg : this.bindArgs) {
                        statement.bind(argIndex, (String) arg);
                        argIndex++;
                    }
                    // The column names must match those in case 3, because both branches build the
                    // same entity from the same result shape.
                    int recordIdColumn = CollectionUtils.columnIndex(statement, "record_id");
                    int fPathColumn = CollectionUtils.columnIndex(statement, "remote_f_path");
                    int nameColumn = CollectionUtils.columnIndex(statement, "name");
                    int sizeBytesColumn = CollectionUtils.columnIndex(statement, "size_bytes");
                    int capturedAtMillisColumn = CollectionUtils.columnIndex(statement, "captured_at_millis");
                    int timeCodeColumn = CollectionUtils.columnIndex(statement, "time_code");
                    int attrColumn = CollectionUtils.columnIndex(statement, "attr");
                    int remoteHttpUrlColumn = CollectionUtils.columnIndex(statement, "remote_http_url");
                    int remoteThumbUrlColumn = CollectionUtils.columnIndex(statement, "remote_thumb_url");
                    int localPrivatePathColumn = CollectionUtils.columnIndex(statement, "local_private_path");
                    int externalAlbumUriColumn = CollectionUtils.columnIndex(statement, "external_album_uri");
                    int isVideoColumn = CollectionUtils.columnIndex(statement, "is_video");
                    int syncedAtMillisColumn = CollectionUtils.columnIndex(statement, "synced_at_millis");
                    int folderIdColumn = CollectionUtils.columnIndex(statement, "folder_id");
                    int parentFolderIdColumn = CollectionUtils.columnIndex(statement, "parent_folder_id");
                    int folderPathColumn = CollectionUtils.columnIndex(statement, "folder_path");
                    int previewStateColumn = CollectionUtils.columnIndex(statement, "preview_state");
                    ArrayList result = new ArrayList();
                    // Each row is fully read before the next step moves the cursor on.
                    while (statement.step()) {
                        String recordId = statement.getString(recordIdColumn);
                        String fPath = statement.isNull(fPathColumn) ? null : statement.getString(fPathColumn);
                        String name = statement.getString(nameColumn);
                        Long sizeBytes = statement.isNull(sizeBytesColumn) ? null : Long.valueOf(statement.getLong(sizeBytesColumn));
                        Long capturedAtMillis = statement.isNull(capturedAtMillisColumn) ? null : Long.valueOf(statement.getLong(capturedAtMillisColumn));
                        Long timeCode = statement.isNull(timeCodeColumn) ? null : Long.valueOf(statement.getLong(timeCodeColumn));
                        Integer attr = statement.isNull(attrColumn) ? null : Integer.valueOf((int) statement.getLong(attrColumn));
                        String remoteHttpUrl = statement.isNull(remoteHttpUrlColumn) ? null : statement.getString(remoteHttpUrlColumn);
                        String remoteThumbUrl = statement.isNull(remoteThumbUrlColumn) ? null : statement.getString(remoteThumbUrlColumn);
                        String localPrivatePath = statement.isNull(localPrivatePathColumn) ? null : statement.getString(localPrivatePathColumn);
                        String externalAlbumUri = statement.isNull(externalAlbumUriColumn) ? null : statement.getString(externalAlbumUriColumn);
                        boolean isVideo = ((int) statement.getLong(isVideoColumn)) != 0;
                        long syncedAtMillis = statement.getLong(syncedAtMillisColumn);
                        int folderId = (int) statement.getLong(folderIdColumn);
                        int parentFolderId = (int) statement.getLong(parentFolderIdColumn);
                        String folderPath = statement.isNull(folderPathColumn) ? null : statement.getString(folderPathColumn);
                        int previewState = (int) statement.getLong(previewStateColumn);
                        result.add(new DeviceFileEntity(recordId, fPath, name, sizeBytes, capturedAtMillis, timeCode, attr, remoteHttpUrl, remoteThumbUrl, localPrivatePath, externalAlbumUri, isVideo, syncedAtMillis, folderId, parentFolderId, folderPath, previewState));
                    }
                    // An empty result set gives an empty list, not null.
                    return result;
                } finally {
                    statement.close();
                }
            }
        }
    }

    /**
     * Stores the given list itself, without copying. Later changes to that list change the
     * arguments bound by later invoke calls, and a null list only fails once invoke iterates it.
     */
    public DeviceDbQuery(String sql, List list, byte queryType) {
        this.queryType = queryType;
        this.sql = sql;
        this.bindArgs = list;
    }
}
