/*
 * Answers one kind of request per instance: dispatch switches on the byte kind fixed at
 * construction and reads its argument to match. Kinds 0 to 10 take a CloseableLookup and work on
 * the remote_camera_file table, returning DeviceFileEntity lists, RecordPreview pairs or record
 * ids, or clearing preview states and returning a count. Kinds 11 and 12 hand a DeviceFileEntity
 * back, and kind 13 ends in an exception. The remaining kinds turn Integers, Floats and Lists into
 * small value objects, several by passing nested entries to mappers held in MapperRegistry.
 * Throwables from any branch reach the caller unwrapped through sneakyThrow.
 */
package unnamed;

import com.lornenex.ucam.device.database.entity.DeviceFileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no field besides kind. Each database branch prepares and closes its own statement within
 * one call.
 */
public final class RemoteCameraFileQuery implements Mapper {
    /**
     * Selects the branch in dispatch. It is set once by a constructor and never changes, so an
     * instance always performs the same operation. As a byte it ranges from -128 to 127. Only 0 to
     * 28 have their own branches, and every other value falls to the default MarkerInt conversion.
     */
    public final byte kind;

    /**
     * The source is not read and kind is fixed at 13. Dispatch on an instance built this way casts
     * its argument to Holder and then throws UnsupportedCall(0).
     */
    public RemoteCameraFileQuery(BitSource source) {
        this.kind = (byte) 13;
    }

    /**
     * Accepts any byte. The caller must pick the kind whose argument type matches what it will
     * later pass to dispatch, because a mismatch only shows up there as a ClassCastException.
     */
    public RemoteCameraFileQuery(byte kind) {
        this.kind = kind;
    }

    /**
     * Kind 8: rows that have a local private copy and are videos (isVideo = 1), newest capture
     * first. Checked exceptions from the statement are declared here and rethrown by dispatch
     * without wrapping. When no rows match, the result is an empty list, never null.
     */
    private final Object loadLocalVideos(Object args) throws Exception {
        // The cast fails with ClassCastException if dispatch was handed anything other than a
        // CloseableLookup. The getClass() call that follows throws NullPointerException for a null
        // argument before any SQL is prepared.
        CloseableLookup db = (CloseableLookup) args;
        db.getClass();
        // name DESC breaks ties between rows with the same capturedAtMillis, so their order
        // stays stable between calls. Rows with a null capture time sort together, placed by the
        // database's rule for NULL in DESC order.
        DbStatement stmt = db.prepare("SELECT * FROM remote_camera_file WHERE localPrivatePath IS NOT NULL AND isVideo = 1 ORDER BY capturedAtMillis DESC, name DESC");
        // Declared before the try so it is still in scope for the return after the finally block
        // has closed the statement.
        ArrayList result;
        try {
            // Columns are found by name once per query, not once per row, because SELECT * leaves
            // their positions to the table definition. The indices then stay valid for every row
            // of this statement.
            int idxRecordId = CollectionUtils.columnIndex(stmt, "recordId");
            int idxRemoteFPath = CollectionUtils.columnIndex(stmt, "remoteFPath");
            int idxName = CollectionUtils.columnIndex(stmt, "name");
            int idxSizeBytes = CollectionUtils.columnIndex(stmt, "sizeBytes");
            int idxCapturedAtMillis = CollectionUtils.columnIndex(stmt, "capturedAtMillis");
            int idxTimeCode = CollectionUtils.columnIndex(stmt, "timeCode");
            int idxAttr = CollectionUtils.columnIndex(stmt, "attr");
            int idxRemoteHttpUrl = CollectionUtils.columnIndex(stmt, "remoteHttpUrl");
            int idxRemoteThumbUrl = CollectionUtils.columnIndex(stmt, "remoteThumbUrl");
            int idxLocalPrivatePath = CollectionUtils.columnIndex(stmt, "localPrivatePath");
            int idxExternalAlbumUri = CollectionUtils.columnIndex(stmt, "externalAlbumUri");
            int idxIsVideo = CollectionUtils.columnIndex(stmt, "isVideo");
            int idxSyncedAtMillis = CollectionUtils.columnIndex(stmt, "syncedAtMillis");
            int idxFolderId = CollectionUtils.columnIndex(stmt, "folderId");
            int idxParentFolderId = CollectionUtils.columnIndex(stmt, "parentFolderId");
            int idxFolderPath = CollectionUtils.columnIndex(stmt, "folderPath");
            int idxPreviewState = CollectionUtils.columnIndex(stmt, "previewState");
            // Starts empty, so a query with no matching rows returns an empty list rather than
            // null.
            result = new ArrayList();
            while (stmt.moveToNext()) {
                // recordId and name are read without an isNull test, unlike the optional columns
                // below, so they reach the entity exactly as getString returns them.
                String recordId = stmt.getString(idxRecordId);
                String folderPath = null;
                // Each optional column is checked with isNull first and left as null. This lets
                // callers tell a missing value from 0 or an empty string, which is also why the
                // numeric ones become boxed Long or Integer.
                String remoteFPath = stmt.isNull(idxRemoteFPath) ? null : stmt.getString(idxRemoteFPath);
                String name = stmt.getString(idxName);
                Long sizeBytes = stmt.isNull(idxSizeBytes) ? null : Long.valueOf(stmt.getLong(idxSizeBytes));
                Long capturedAtMillis = stmt.isNull(idxCapturedAtMillis) ? null : Long.valueOf(stmt.getLong(idxCapturedAtMillis));
                Long timeCode = stmt.isNull(idxTimeCode) ? null : Long.valueOf(stmt.getLong(idxTimeCode));
                // attr is narrowed from long to int before boxing, which keeps only the low 32
                // bits. For example, a stored 4294967297 becomes 1.
                Integer attr = stmt.isNull(idxAttr) ? null : Integer.valueOf((int) stmt.getLong(idxAttr));
                String remoteHttpUrl = stmt.isNull(idxRemoteHttpUrl) ? null : stmt.getString(idxRemoteHttpUrl);
                String remoteThumbUrl = stmt.isNull(idxRemoteThumbUrl) ? null : stmt.getString(idxRemoteThumbUrl);
                String localPrivatePath = stmt.isNull(idxLocalPrivatePath) ? null : stmt.getString(idxLocalPrivatePath);
                String externalAlbumUri = stmt.isNull(idxExternalAlbumUri) ? null : stmt.getString(idxExternalAlbumUri);
                // Any nonzero value maps to true; a stored 2 would give true. The WHERE clause of
                // this query only lets through rows stored as 1.
                boolean isVideo = ((int) stmt.getLong(idxIsVideo)) != 0;
                // syncedAtMillis, folderId, parentFolderId and previewState are read straight as
                // primitives with no null test, so the entity always gets a number for them. The
                // three int fields are narrowed from long in the same way as attr.
                long syncedAtMillis = stmt.getLong(idxSyncedAtMillis);
                int folderId = (int) stmt.getLong(idxFolderId);
                int parentFolderId = (int) stmt.getLong(idxParentFolderId);
                // folderPath starts as null and is replaced only when the column holds a value.
                // This gives the same result as the isNull ternary used for the other optional
                // columns.
                if (!stmt.isNull(idxFolderPath)) {
                    folderPath = stmt.getString(idxFolderPath);
                }
                int previewState = (int) stmt.getLong(idxPreviewState);
                // The 17 arguments are positional, and several share a type: four nullable Strings
                // in a row and three Longs. A reordered argument still compiles but puts data in
                // the wrong field, so keep this order matched to the DeviceFileEntity constructor.
                result.add(new DeviceFileEntity(recordId, remoteFPath, name, sizeBytes, capturedAtMillis, timeCode, attr, remoteHttpUrl, remoteThumbUrl, localPrivatePath, externalAlbumUri, isVideo, syncedAtMillis, folderId, parentFolderId, folderPath, previewState));
            }
        } finally {
            // Runs on normal exit and also when the mapping loop throws, so the statement is
            // released even if a row fails to convert.
            stmt.close();
        }
        return result;
    }

    /**
     * Kind 9: rows with a non-null remoteFPath and isVideo = 1, ordered like the other listings.
     * Every branch that builds DeviceFileEntity repeats this same loop, so a change to the table's
     * columns must be made in each copy.
     */
    private final Object loadRemoteVideos(Object args) throws Exception {
        // The argument rule is the same as in loadLocalVideos: a non-null CloseableLookup.
        CloseableLookup db = (CloseableLookup) args;
        db.getClass();
        // The filter is on remoteFPath, not the local path, so a file can appear both here and
        // in the local lists.
        DbStatement stmt = db.prepare("SELECT * FROM remote_camera_file WHERE remoteFPath IS NOT NULL AND isVideo = 1 ORDER BY capturedAtMillis DESC, name DESC");
        ArrayList result;
        try {
            int idxRecordId = CollectionUtils.columnIndex(stmt, "recordId");
            int idxRemoteFPath = CollectionUtils.columnIndex(stmt, "remoteFPath");
            int idxName = CollectionUtils.columnIndex(stmt, "name");
            int idxSizeBytes = CollectionUtils.columnIndex(stmt, "sizeBytes");
            int idxCapturedAtMillis = CollectionUtils.columnIndex(stmt, "capturedAtMillis");
            int idxTimeCode = CollectionUtils.columnIndex(stmt, "timeCode");
            int idxAttr = CollectionUtils.columnIndex(stmt, "attr");
            int idxRemoteHttpUrl = CollectionUtils.columnIndex(stmt, "remoteHttpUrl");
            int idxRemoteThumbUrl = CollectionUtils.columnIndex(stmt, "remoteThumbUrl");
            int idxLocalPrivatePath = CollectionUtils.columnIndex(stmt, "localPrivatePath");
            int idxExternalAlbumUri = CollectionUtils.columnIndex(stmt, "externalAlbumUri");
            int idxIsVideo = CollectionUtils.columnIndex(stmt, "isVideo");
            int idxSyncedAtMillis = CollectionUtils.columnIndex(stmt, "syncedAtMillis");
            int idxFolderId = CollectionUtils.columnIndex(stmt, "folderId");
            int idxParentFolderId = CollectionUtils.columnIndex(stmt, "parentFolderId");
            int idxFolderPath = CollectionUtils.columnIndex(stmt, "folderPath");
            int idxPreviewState = CollectionUtils.columnIndex(stmt, "previewState");
            result = new ArrayList();
            // Loops while moveToNext reports another row, and each pass builds one entity from the
            // current row.
            while (stmt.moveToNext()) {
                String recordId = stmt.getString(idxRecordId);
                String folderPath = null;
                String remoteFPath = stmt.isNull(idxRemoteFPath) ? null : stmt.getString(idxRemoteFPath);
                String name = stmt.getString(idxName);
                Long sizeBytes = stmt.isNull(idxSizeBytes) ? null : Long.valueOf(stmt.getLong(idxSizeBytes));
                Long capturedAtMillis = stmt.isNull(idxCapturedAtMillis) ? null : Long.valueOf(stmt.getLong(idxCapturedAtMillis));
                Long timeCode = stmt.isNull(idxTimeCode) ? null : Long.valueOf(stmt.getLong(idxTimeCode));
                Integer attr = stmt.isNull(idxAttr) ? null : Integer.valueOf((int) stmt.getLong(idxAttr));
                String remoteHttpUrl = stmt.isNull(idxRemoteHttpUrl) ? null : stmt.getString(idxRemoteHttpUrl);
                String remoteThumbUrl = stmt.isNull(idxRemoteThumbUrl) ? null : stmt.getString(idxRemoteThumbUrl);
                String localPrivatePath = stmt.isNull(idxLocalPrivatePath) ? null : stmt.getString(idxLocalPrivatePath);
                String externalAlbumUri = stmt.isNull(idxExternalAlbumUri) ? null : stmt.getString(idxExternalAlbumUri);
                boolean isVideo = ((int) stmt.getLong(idxIsVideo)) != 0;
                long syncedAtMillis = stmt.getLong(idxSyncedAtMillis);
                int folderId = (int) stmt.getLong(idxFolderId);
                int parentFolderId = (int) stmt.getLong(idxParentFolderId);
                if (!stmt.isNull(idxFolderPath)) {
                    folderPath = stmt.getString(idxFolderPath);
                }
                int previewState = (int) stmt.getLong(idxPreviewState);
                result.add(new DeviceFileEntity(recordId, remoteFPath, name, sizeBytes, capturedAtMillis, timeCode, attr, remoteHttpUrl, remoteThumbUrl, localPrivatePath, externalAlbumUri, isVideo, syncedAtMillis, folderId, parentFolderId, folderPath, previewState));
            }
        } finally {
            stmt.close();
        }
        return result;
    }

    /**
     * Kind 10: rows that have a local private copy and are photos (isVideo = 0). Rows are mapped
     * the same way as in loadLocalVideos.
     */
    private final Object loadLocalPhotos(Object args) throws Exception {
        // As in the other helpers, the argument must be a non-null CloseableLookup. The result
        // keeps the order the query returns.
        CloseableLookup db = (CloseableLookup) args;
        db.getClass();
        // Only isVideo = 0 matches. Rows holding other nonzero values are left out here and also
        // fail to match = 1 in the video queries.
        DbStatement stmt = db.prepare("SELECT * FROM remote_camera_file WHERE localPrivatePath IS NOT NULL AND isVideo = 0 ORDER BY capturedAtMillis DESC, name DESC");
        ArrayList result;
        try {
            int idxRecordId = CollectionUtils.columnIndex(stmt, "recordId");
            int idxRemoteFPath = CollectionUtils.columnIndex(stmt, "remoteFPath");
            int idxName = CollectionUtils.columnIndex(stmt, "name");
            int idxSizeBytes = CollectionUtils.columnIndex(stmt, "sizeBytes");
            int idxCapturedAtMillis = CollectionUtils.columnIndex(stmt, "capturedAtMillis");
            int idxTimeCode = CollectionUtils.columnIndex(stmt, "timeCode");
            int idxAttr = CollectionUtils.columnIndex(stmt, "attr");
            int idxRemoteHttpUrl = CollectionUtils.columnIndex(stmt, "remoteHttpUrl");
            int idxRemoteThumbUrl = CollectionUtils.columnIndex(stmt, "remoteThumbUrl");
            int idxLocalPrivatePath = CollectionUtils.columnIndex(stmt, "localPrivatePath");
            int idxExternalAlbumUri = CollectionUtils.columnIndex(stmt, "externalAlbumUri");
            int idxIsVideo = CollectionUtils.columnIndex(stmt, "isVideo");
            int idxSyncedAtMillis = CollectionUtils.columnIndex(stmt, "syncedAtMillis");
            int idxFolderId = CollectionUtils.columnIndex(stmt, "folderId");
            int idxParentFolderId = CollectionUtils.columnIndex(stmt, "parentFolderId");
            int idxFolderPath = CollectionUtils.columnIndex(stmt, "folderPath");
            int idxPreviewState = CollectionUtils.columnIndex(stmt, "previewState");
            result = new ArrayList();
            while (stmt.moveToNext()) {
                String recordId = stmt.getString(idxRecordId);
                String folderPath = null;
                String remoteFPath = stmt.isNull(idxRemoteFPath) ? null : stmt.getString(idxRemoteFPath);
                String name = stmt.getString(idxName);
                Long sizeBytes = stmt.isNull(idxSizeBytes) ? null : Long.valueOf(stmt.getLong(idxSizeBytes));
                Long capturedAtMillis = stmt.isNull(idxCapturedAtMillis) ? null : Long.valueOf(stmt.getLong(idxCapturedAtMillis));
                Long timeCode = stmt.isNull(idxTimeCode) ? null : Long.valueOf(stmt.getLong(idxTimeCode));
                Integer attr = stmt.isNull(idxAttr) ? null : Integer.valueOf((int) stmt.getLong(idxAttr));
                String remoteHttpUrl = stmt.isNull(idxRemoteHttpUrl) ? null : stmt.getString(idxRemoteHttpUrl);
                String remoteThumbUrl = stmt.isNull(idxRemoteThumbUrl) ? null : stmt.getString(idxRemoteThumbUrl);
                String localPrivatePath = stmt.isNull(idxLocalPrivatePath) ? null : stmt.getString(idxLocalPrivatePath);
                String externalAlbumUri = stmt.isNull(idxExternalAlbumUri) ? null : stmt.getString(idxExternalAlbumUri);
                boolean isVideo = ((int) stmt.getLong(idxIsVideo)) != 0;
                long syncedAtMillis = stmt.getLong(idxSyncedAtMillis);
                int folderId = (int) stmt.getLong(idxFolderId);
                int parentFolderId = (int) stmt.getLong(idxParentFolderId);
                if (!stmt.isNull(idxFolderPath)) {
                    folderPath = stmt.getString(idxFolderPath);
                }
                int previewState = (int) stmt.getLong(idxPreviewState);
                result.add(new DeviceFileEntity(recordId, remoteFPath, name, sizeBytes, capturedAtMillis, timeCode, attr, remoteHttpUrl, remoteThumbUrl, localPrivatePath, externalAlbumUri, isVideo, syncedAtMillis, folderId, parentFolderId, folderPath, previewState));
            }
        } finally {
            stmt.close();
        }
        return result;
    }

    /**
     * Kind 14: reads the first four entries of a List and turns each one into a QuadSample through
     * the mapper in MapperRegistry.quadHolder. An entry that is null, or that Equality.equal
     * reports equal to Boolean.FALSE, becomes a null slot instead of being mapped. For [FALSE, a,
     * null, b] the result is QuadValue(null, map(a), null, map(b)). A list shorter than four
     * throws IndexOutOfBoundsException, and extra entries are ignored.
     */
    private final Object buildQuad(Object raw) {
        raw.getClass();
        List inputs = (List) raw;
        Object value = inputs.get(0);
        // The mapper is read from the registry once and reused for all four entries within this
        // call.
        Mapper mapper = (Mapper) MapperRegistry.quadHolder.mapper;
        Boolean falseValue = Boolean.FALSE;
        // Each mapped result is cast to QuadSample, so the registered mapper must return that type
        // or a ClassCastException escapes through dispatch.
        QuadSample sample0 = Equality.equal(value, falseValue) || value == null ? null : (QuadSample) mapper.dispatch(value);
        Object value2 = inputs.get(1);
        QuadSample sample1 = Equality.equal(value2, falseValue) || value2 == null ? null : (QuadSample) mapper.dispatch(value2);
        Object value3 = inputs.get(2);
        QuadSample sample2 = Equality.equal(value3, falseValue) || value3 == null ? null : (QuadSample) mapper.dispatch(value3);
        Object value4 = inputs.get(3);
        // Written as the negated form of the three tests above, and it yields null in the same two
        // cases.
        QuadSample sample3 = !Equality.equal(value4, falseValue) && value4 != null ? (QuadSample) mapper.dispatch(value4) : null;
        // Slots keep their list positions: entry i always fills argument i, including when some of
        // them are null.
        return new QuadValue(sample0, sample1, sample2, sample3);
    }

    /**
     * Kind 18: maps entries 0 and 1 through MapperRegistry.timeHolder's mapper into TimeValues and
     * returns a LongPair of their value fields as (start, end). Both entries are required. A null
     * entry leaves its TimeValue null, and the getClass() check after it throws
     * NullPointerException.
     */
    private final Object buildLongPair(Object raw) {
        raw.getClass();
        List inputs = (List) raw;
        Object value = inputs.get(0);
        TimeSlot[] slots = TimeValue.slots;
        Mapper mapper = MapperRegistry.timeHolder.mapper;
        Boolean falseValue = Boolean.FALSE;
        Equality.equal(value, falseValue);
        TimeValue timeValue2 = null;
        TimeValue timeValue;
        // Only a non-null entry is passed to the mapper; a null one skips the call.
        if (value != null) {
            timeValue = (TimeValue) mapper.dispatch(value);
        } else {
            timeValue = null;
        }
        // Checks for null before value is read, so a missing first entry becomes a
        // NullPointerException here rather than a silent 0.
        timeValue.getClass();
        long start = timeValue.value;
        Object value2 = inputs.get(1);
        Equality.equal(value2, falseValue);
        if (value2 != null) {
            timeValue2 = (TimeValue) mapper.dispatch(value2);
        }
        timeValue2.getClass();
        long end = timeValue2.value;
        // No order is enforced between the two values. For example, 5000 and 2000 give
        // LongPair(5000, 2000) unchanged.
        return new LongPair(start, end);
    }

    /**
     * Kind 24: pairs a required String from entry 0 with an optional QuadValue from entry 1. Entry
     * 1 is mapped through MapperRegistry.pairHolder unless it is null or equal to Boolean.FALSE,
     * and in that case the pair carries null. For example, ["front", FALSE] gives
     * StringPair("front", null).
     */
    private final Object buildStringPair(Object raw) {
        raw.getClass();
        List inputs = (List) raw;
        Object value = inputs.get(0);
        QuadValue noQuad = null;
        String text;
        if (value != null) {
            // A non-String entry 0 fails here with ClassCastException.
            text = (String) value;
        } else {
            text = null;
        }
        // A null entry 0 stops here with NullPointerException, before entry 1 is read or mapped.
        text.getClass();
        Object value2 = inputs.get(1);
        MapperHolder holder = MapperRegistry.pairHolder;
        QuadValue quad = !Equality.equal(value2, Boolean.FALSE) && value2 != null ? (QuadValue) ((Mapper) holder.mapper).dispatch(value2) : noQuad;
        return new StringPair(text, quad);
    }

    /**
     * Kind 20: the argument must be a Float. An Integer or Double fails the cast with
     * ClassCastException even though it is numeric, unlike kind 17, which accepts any Number.
     */
    private final Object wrapFloat(Object raw) {
        raw.getClass();
        float floatValue = (Float) raw;
        return new FloatValue(floatValue);
    }

    /**
     * Kind 21: takes two required Integer entries and combines them into one long with
     * PrimitiveTuples.pack, wrapped as a LongValue. A null entry throws NullPointerException at
     * its getClass() check, and a non-Integer throws ClassCastException. Entry 0 is checked before
     * entry 1 is read, so a bad first entry is reported even when the second is also bad.
     */
    private final Object buildIntPairLong(Object raw) {
        raw.getClass();
        List inputs = (List) raw;
        Object value = inputs.get(0);
        Number second = null;
        Number first;
        if (value != null) {
            first = (Integer) value;
        } else {
            first = null;
        }
        first.getClass();
        int num = first.intValue();
        Object value2 = inputs.get(1);
        if (value2 != null) {
            second = (Integer) value2;
        }
        second.getClass();
        // The values go to pack in list order, entry 0 first and then entry 1.
        long packed = PrimitiveTuples.pack(num, second.intValue());
        return new LongValue(packed);
    }

    /**
     * Kind 22: builds a RateTuple from three required entries. Entry 0 becomes a long:
     * Boolean.FALSE maps to PackedValue.unset, and an Integer n is placed in the high 32 bits.
     * Entry 1 is mapped through MapperRegistry.rateHolder into a TimeOffset whose offset is used,
     * and entry 2 must be a Float. A null in any position ends in NullPointerException at its
     * getClass() check.
     */
    private final Object buildTriple(Object raw) {
        raw.getClass();
        List inputs = (List) raw;
        Object marker = inputs.get(0);
        int tag = PackedValue.tag;
        Boolean falseValue = Boolean.FALSE;
        Equality.equal(marker, falseValue);
        Number number = null;
        PackedValue packed;
        if (marker != null) {
            // FALSE is tested before the Integer cast, so a FALSE marker never reaches the cast,
            // which would reject a Boolean.
            if (Equality.equal(marker, Boolean.FALSE)) {
                long unset = PackedValue.unset;
                packed = new PackedValue(unset);
            } else {
                // The int is widened to long before the shift. Shifting an int by 32 would leave
                // it unchanged, because Java masks int shift distances to five bits. For example,
                // 3 gives 3L << 32 = 12884901888, and -1 gives 0xFFFFFFFF00000000 because widening
                // keeps the sign.
                long bits = (long) ((Integer) marker).intValue() << 32;
                packed = new PackedValue(bits);
            }
        } else {
            packed = null;
        }
        packed.getClass();
        // The long is read back from the PackedValue, so the tuple holds either unset or the
        // shifted marker.
        long first = packed.value;
        Object rateValue = inputs.get(1);
        ValueMapperHolder holder = MapperRegistry.rateHolder;
        Equality.equal(rateValue, falseValue);
        TimeOffset offset;
        if (rateValue != null) {
            // Only a non-null entry is mapped, and the mapper's result must be a TimeOffset.
            offset = (TimeOffset) holder.mapper.dispatch(rateValue);
        } else {
            offset = null;
        }
        offset.getClass();
        long second = offset.offset;
        Object thirdValue = inputs.get(2);
        if (thirdValue != null) {
            // The cast is to Float, not Number, so entry 2 must be exactly a Float; an Integer
            // here throws ClassCastException.
            number = (Float) thirdValue;
        }
        number.getClass();
        float third = number.floatValue();
        // The RateTuple arguments follow entry order: shifted marker, then offset, then float.
        return new RateTuple(first, second, third);
    }

    /**
     * Kind 23: unboxes a required Integer into a ScaleInt. Null throws NullPointerException and
     * any other type throws ClassCastException. Kinds 16, 19, 25, 26, 28 and the default branch
     * follow the same pattern.
     */
    private final Object toScaleInt(Object raw) {
        raw.getClass();
        int intValue = (Integer) raw;
        return new ScaleInt(intValue);
    }

    /**
     * Kind 25: same unboxing rule as toScaleInt, producing an OffsetInt.
     */
    private final Object toOffsetInt(Object raw) {
        raw.getClass();
        int intValue = (Integer) raw;
        return new OffsetInt(intValue);
    }

    /**
     * Kind 26: same unboxing rule as toScaleInt, producing a RatioInt.
     */
    private final Object toRatioInt(Object raw) {
        raw.getClass();
        int intValue = (Integer) raw;
        return new RatioInt(intValue);
    }

    /**
     * Kind 27: maps every element of the list through MapperRegistry.kbHolder's mapper into a
     * KbItem and keeps list order. Unlike buildQuad, null or FALSE elements cannot stay null. They
     * leave kbItem null, and the getClass() check throws NullPointerException, which abandons the
     * whole list. An empty input gives an empty ArrayList.
     */
    private final Object toKbItemList(Object raw) {
        raw.getClass();
        List inputs = (List) raw;
        // Sized to the input length up front, since exactly one item is added per element.
        ArrayList mapped = new ArrayList(inputs.size());
        int size = inputs.size();
        for (int i = 0; i < size; i++) {
            Object value = inputs.get(i);
            MapperHolder holder = MapperRegistry.kbHolder;
            boolean isFalse = Equality.equal(value, Boolean.FALSE);
            KbItem kbItem = null;
            if (!isFalse && value != null) {
                kbItem = (KbItem) ((Mapper) holder.mapper).dispatch(value);
            }
            // This check rejects null and FALSE elements. Items already mapped are discarded along
            // with the partial list.
            kbItem.getClass();
            mapped.add(kbItem);
        }
        return mapped;
    }

    /**
     * Kind 28: same unboxing rule as toScaleInt, producing a CountInt.
     */
    private final Object toCountInt(Object raw) {
        raw.getClass();
        int intValue = (Integer) raw;
        return new CountInt(intValue);
    }

    /**
     * Single entry point, where the argument type depends on kind as noted for each branch. Every
     * branch either returns or throws. The outer try passes anything thrown, checked or not, to
     * sneakyThrow, so callers receive the original exception object.
     */
    @Override
    public final Object dispatch(Object args) {
        try {
            byte kind = this.kind;
            // Typed null used as the fallback name in kind 15. The null check that follows it
            // turns a missing name into a NullPointerException.
            String noName = null;
            // The byte is promoted to int for the comparison, so negative kinds miss every case
            // and reach default.
            switch (kind) {
                // Kind 0: photos (isVideo = 0) that have a remote path, newest capture first,
                // then by name descending.
                case 0: {
                    CloseableLookup db = (CloseableLookup) args;
                    db.getClass();
                    DbStatement stmt = db.prepare("SELECT * FROM remote_camera_file WHERE remoteFPath IS NOT NULL AND isVideo = 0 ORDER BY capturedAtMillis DESC, name DESC");
                    ArrayList result;
                    try {
                        int idxRecordId = CollectionUtils.columnIndex(stmt, "recordId");
                        int idxRemoteFPath = CollectionUtils.columnIndex(stmt, "remoteFPath");
                        int idxName = CollectionUtils.columnIndex(stmt, "name");
                        int idxSizeBytes = CollectionUtils.columnIndex(stmt, "sizeBytes");
                        int idxCapturedAtMillis = CollectionUtils.columnIndex(stmt, "capturedAtMillis");
                        int idxTimeCode = CollectionUtils.columnIndex(stmt, "timeCode");
                        int idxAttr = CollectionUtils.columnIndex(stmt, "attr");
                        int idxRemoteHttpUrl = CollectionUtils.columnIndex(stmt, "remoteHttpUrl");
                        int idxRemoteThumbUrl = CollectionUtils.columnIndex(stmt, "remoteThumbUrl");
                        int idxLocalPrivatePath = CollectionUtils.columnIndex(stmt, "localPrivatePath");
                        int idxExternalAlbumUri = CollectionUtils.columnIndex(stmt, "externalAlbumUri");
                        int idxIsVideo = CollectionUtils.columnIndex(stmt, "isVideo");
                        int idxSyncedAtMillis = CollectionUtils.columnIndex(stmt, "syncedAtMillis");
                        int idxFolderId = CollectionUtils.columnIndex(stmt, "folderId");
                        int idxParentFolderId = CollectionUtils.columnIndex(stmt, "parentFolderId");
                        int idxFolderPath = CollectionUtils.columnIndex(stmt, "folderPath");
                        int idxPreviewState = CollectionUtils.columnIndex(stmt, "previewState");
                        result = new ArrayList();
                        while (stmt.moveToNext()) {
                            String recordId = stmt.getString(idxRecordId);
                            String remoteFPath = stmt.isNull(idxRemoteFPath) ? null : stmt.getString(idxRemoteFPath);
                            String name = stmt.getString(idxName);
                            Long sizeBytes = stmt.isNull(idxSizeBytes) ? null : Long.valueOf(stmt.getLong(idxSizeBytes));
                            Long capturedAtMillis = stmt.isNull(idxCapturedAtMillis) ? null : Long.valueOf(stmt.getLong(idxCapturedAtMillis));
                            Long timeCode = stmt.isNull(idxTimeCode) ? null : Long.valueOf(stmt.getLong(idxTimeCode));
                            Integer attr = stmt.isNull(idxAttr) ? null : Integer.valueOf((int) stmt.getLong(idxAttr));
                            String remoteHttpUrl = stmt.isNull(idxRemoteHttpUrl) ? null : stmt.getString(idxRemoteHttpUrl);
                            String remoteThumbUrl = stmt.isNull(idxRemoteThumbUrl) ? null : stmt.getString(idxRemoteThumbUrl);
                            String localPrivatePath = stmt.isNull(idxLocalPrivatePath) ? null : stmt.getString(idxLocalPrivatePath);
                            String externalAlbumUri = stmt.isNull(idxExternalAlbumUri) ? null : stmt.getString(idxExternalAlbumUri);
                            boolean isVideo = ((int) stmt.getLong(idxIsVideo)) != 0;
                            long syncedAtMillis = stmt.getLong(idxSyncedAtMillis);
                            int folderId = (int) stmt.getLong(idxFolderId);
                            int parentFolderId = (int) stmt.getLong(idxParentFolderId);
                            String folderPath = stmt.isNull(idxFolderPath) ? null : stmt.getString(idxFolderPath);
                            int previewState = (int) stmt.getLong(idxPreviewState);
                            result.add(new DeviceFileEntity(recordId, remoteFPath, name, sizeBytes, capturedAtMillis, timeCode, attr, remoteHttpUrl, remoteThumbUrl, localPrivatePath, externalAlbumUri, isVideo, syncedAtMillis, folderId,
                                    parentFolderId, folderPath, previewState));
                        }
                    } finally {
                        stmt.close();
                    }
                    return result;
                }
                // Kind 1: every row with a local private copy, whatever its isVideo value, in
                // capture order. It covers the rows of kinds 8 and 10 together.
                case 1: {
                    CloseableLookup db = (CloseableLookup) args;
                    db.getClass();
                    DbStatement stmt = db.prepare("SELECT * FROM remote_camera_file WHERE localPrivatePath IS NOT NULL ORDER BY capturedAtMillis DESC, name DESC");
                    ArrayList result;
                    try {
                        int idxRecordId = CollectionUtils.columnIndex(stmt, "recordId");
                        int idxRemoteFPath = CollectionUtils.columnIndex(stmt, "remoteFPath");
                        int idxName = CollectionUtils.columnIndex(stmt, "name");
                        int idxSizeBytes = CollectionUtils.columnIndex(stmt, "sizeBytes");
                        int idxCapturedAtMillis = CollectionUtils.columnIndex(stmt, "capturedAtMillis");
                        int idxTimeCode = CollectionUtils.columnIndex(stmt, "timeCode");
                        int idxAttr = CollectionUtils.columnIndex(stmt, "attr");
                        int idxRemoteHttpUrl = CollectionUtils.columnIndex(stmt, "remoteHttpUrl");
                        int idxRemoteThumbUrl = CollectionUtils.columnIndex(stmt, "remoteThumbUrl");
                        int idxLocalPrivatePath = CollectionUtils.columnIndex(stmt, "localPrivatePath");
                        int idxExternalAlbumUri = CollectionUtils.columnIndex(stmt, "externalAlbumUri");
                        int idxIsVideo = CollectionUtils.columnIndex(stmt, "isVideo");
                        int idxSyncedAtMillis = CollectionUtils.columnIndex(stmt, "syncedAtMillis");
                        int idxFolderId = CollectionUtils.columnIndex(stmt, "folderId");
                        int idxParentFolderId = CollectionUtils.columnIndex(stmt, "parentFolderId");
                        int idxFolderPath = CollectionUtils.columnIndex(stmt, "folderPath");
                        int idxPreviewState = CollectionUtils.columnIndex(stmt, "previewState");
                        result = new ArrayList();
                        while (stmt.moveToNext()) {
                            String recordId = stmt.getString(idxRecordId);
                            String remoteFPath = stmt.isNull(idxRemoteFPath) ? null : stmt.getString(idxRemoteFPath);
                            String name = stmt.getString(idxName);
                            Long sizeBytes = stmt.isNull(idxSizeBytes) ? null : Long.valueOf(stmt.getLong(idxSizeBytes));
                            Long capturedAtMillis = stmt.isNull(idxCapturedAtMillis) ? null : Long.valueOf(stmt.getLong(idxCapturedAtMillis));
                            Long timeCode = stmt.isNull(idxTimeCode) ? null : Long.valueOf(stmt.getLong(idxTimeCode));
                            Integer attr = stmt.isNull(idxAttr) ? null : Integer.valueOf((int) stmt.getLong(idxAttr));
                            String remoteHttpUrl = stmt.isNull(idxRemoteHttpUrl) ? null : stmt.getString(idxRemoteHttpUrl);
                            String remoteThumbUrl = stmt.isNull(idxRemoteThumbUrl) ? null : stmt.getString(idxRemoteThumbUrl);
                            String localPrivatePath = stmt.isNull(idxLocalPrivatePath) ? null : stmt.getString(idxLocalPrivatePath);
                            String externalAlbumUri = stmt.isNull(idxExternalAlbumUri) ? null : stmt.getString(idxExternalAlbumUri);
                            boolean isVideo = ((int) stmt.getLong(idxIsVideo)) != 0;
                            long syncedAtMillis = stmt.getLong(idxSyncedAtMillis);
                            int folderId = (int) stmt.getLong(idxFolderId);
                            int parentFolderId = (int) stmt.getLong(idxParentFolderId);
                            String folderPath = stmt.isNull(idxFolderPath) ? null : stmt.getString(idxFolderPath);
                            int previewState = (int) stmt.getLong(idxPreviewState);
                            result.add(new DeviceFileEntity(recordId, remoteFPath, name, sizeBytes, capturedAtMillis, timeCode, attr, remoteHttpUrl, remoteThumbUrl, localPrivatePath, externalAlbumUri, isVideo, syncedAtMillis, folderId,
                                    parentFolderId, folderPath, previewState));
                        }
                    } finally {
                        stmt.close();
                    }
                    return result;
                }
                // Kind 2: rows kept either at a private path or in the external album. A row with
                // only externalAlbumUri appears here but not in kind 1.
                case 2: {
                    CloseableLookup db = (CloseableLookup) args;
                    db.getClass();
                    // This is the only listing ordered by syncedAtMillis. There is no
                    // tie-breaker, so rows with equal sync times can come back in any order.
                    DbStatement stmt = db.prepare("\n        SELECT * FROM remote_camera_file\n        WHERE localPrivatePath IS NOT NULL OR externalAlbumUri IS NOT NULL\n        ORDER BY syncedAtMillis DESC\n        ");
                    // Filled and returned the same way as the other listings. Only the filter and
                    // sort key differ; the row mapping is the same 17 fields.
                    ArrayList entities;
                    try {
                        int idxRecordId = CollectionUtils.columnIndex(stmt, "recordId");
                        int idxRemoteFPath = CollectionUtils.columnIndex(stmt, "remoteFPath");
                        int idxName = CollectionUtils.columnIndex(stmt, "name");
                        int idxSizeBytes = CollectionUtils.columnIndex(stmt, "sizeBytes");
                        int idxCapturedAtMillis = CollectionUtils.columnIndex(stmt, "capturedAtMillis");
                        int idxTimeCode = CollectionUtils.columnIndex(stmt, "timeCode");
                        int idxAttr = CollectionUtils.columnIndex(stmt, "attr");
                        int idxRemoteHttpUrl = CollectionUtils.columnIndex(stmt, "remoteHttpUrl");
                        int idxRemoteThumbUrl = CollectionUtils.columnIndex(stmt, "remoteThumbUrl");
                        int idxLocalPrivatePath = CollectionUtils.columnIndex(stmt, "localPrivatePath");
                        int idxExternalAlbumUri = CollectionUtils.columnIndex(stmt, "externalAlbumUri");
                        int idxIsVideo = CollectionUtils.columnIndex(stmt, "isVideo");
                        int idxSyncedAtMillis = CollectionUtils.columnIndex(stmt, "syncedAtMillis");
                        int idxFolderId = CollectionUtils.columnIndex(stmt, "folderId");
                        int idxParentFolderId = CollectionUtils.columnIndex(stmt, "parentFolderId");
                        int idxFolderPath = CollectionUtils.columnIndex(stmt, "folderPath");
                        int idxPreviewState = CollectionUtils.columnIndex(stmt, "previewState");
                        entities = new ArrayList();
                        while (stmt.moveToNext()) {
                            String recordId = stmt.getString(idxRecordId);
                            String remoteFPath = stmt.isNull(idxRemoteFPath) ? null : stmt.getString(idxRemoteFPath);
                            String name = stmt.getString(idxName);
                            Long sizeBytes = stmt.isNull(idxSizeBytes) ? null : Long.valueOf(stmt.getLong(idxSizeBytes));
                            Long capturedAtMillis = stmt.isNull(idxCapturedAtMillis) ? null : Long.valueOf(stmt.getLong(idxCapturedAtMillis));
                            Long timeCode = stmt.isNull(idxTimeCode) ? null : Long.valueOf(stmt.getLong(idxTimeCode));
                            Integer attr = stmt.isNull(idxAttr) ? null : Integer.valueOf((int) stmt.getLong(idxAttr));
                            String remoteHttpUrl = stmt.isNull(idxRemoteHttpUrl) ? null : stmt.getString(idxRemoteHttpUrl);
                            String remoteThumbUrl = stmt.isNull(idxRemoteThumbUrl) ? null : stmt.getString(idxRemoteThumbUrl);
                            String localPrivatePath = stmt.isNull(idxLocalPrivatePath) ? null : stmt.getString(idxLocalPrivatePath);
                            String externalAlbumUri = stmt.isNull(idxExternalAlbumUri) ? null : stmt.getString(idxExternalAlbumUri);
                            boolean isVideo = ((int) stmt.getLong(idxIsVideo)) != 0;
                            long syncedAtMillis = stmt.getLong(idxSyncedAtMillis);
                            int folderId = (int) stmt.getLong(idxFolderId);
                            int parentFolderId = (int) stmt.getLong(idxParentFolderId);
                            String folderPath = stmt.isNull(idxFolderPath) ? null : stmt.getString(idxFolderPath);
                            int previewState = (int) stmt.getLong(idxPreviewState);
                            entities.add(new DeviceFileEntity(recordId, remoteFPath, name, sizeBytes, capturedAtMillis, timeCode, attr, remoteHttpUrl, remoteThumbUrl, localPrivatePath, externalAlbumUri, isVideo, syncedAtMillis, folderId,
                                    parentFolderId, folderPath, previewState));
                        }
                    } finally {
                        stmt.close();
                    }
                    return entities;
                }
                // Kind 3: record ids whose previewState is nonzero, paired with that state.
                case 3: {
                    CloseableLookup db = (CloseableLookup) args;
                    db.getClass();
                    // In SQL, NULL != 0 is not true, so rows whose previewState is NULL are left
                    // out along with those holding 0.
                    DbStatement stmt = db.prepare("\n        SELECT recordId, previewState FROM remote_camera_file\n        WHERE previewState != 0\n        ");
                    ArrayList results;
                    try {
                        // Empty when no row has a nonzero preview state.
                        results = new ArrayList();
                        while (stmt.moveToNext()) {
                            // Read by position: 0 is recordId and 1 is previewState. Reordering
                            // the SELECT list would swap them.
                            String recordId = stmt.getString(0);
                            int previewState = (int) stmt.getLong(1);
                            results.add(new RecordPreview(recordId, previewState));
                        }
                    } finally {
                        stmt.close();
                    }
                    return results;
                }
                // Kind 4: runs the same SQL and row mapping as kind 1, so both return equal lists
                // for the same table contents.
                case 4: {
                    CloseableLookup db = (CloseableLookup) args;
                    db.getClass();
                    DbStatement stmt = db.prepare("SELECT * FROM remote_camera_file WHERE localPrivatePath IS NOT NULL ORDER BY capturedAtMillis DESC, name DESC");
                    ArrayList result;
                    try {
                        int idxRecordId = CollectionUtils.columnIndex(stmt, "recordId");
                        int idxRemoteFPath = CollectionUtils.columnIndex(stmt, "remoteFPath");
                        int idxName = CollectionUtils.columnIndex(stmt, "name");
                        int idxSizeBytes = CollectionUtils.columnIndex(stmt, "sizeBytes");
                        int idxCapturedAtMillis = CollectionUtils.columnIndex(stmt, "capturedAtMillis");
                        int idxTimeCode = CollectionUtils.columnIndex(stmt, "timeCode");
                        int idxAttr = CollectionUtils.columnIndex(stmt, "attr");
                        int idxRemoteHttpUrl = CollectionUtils.columnIndex(stmt, "remoteHttpUrl");
                        int idxRemoteThumbUrl = CollectionUtils.columnIndex(stmt, "remoteThumbUrl");
                        int idxLocalPrivatePath = CollectionUtils.columnIndex(stmt, "localPrivatePath");
                        int idxExternalAlbumUri = CollectionUtils.columnIndex(stmt, "externalAlbumUri");
                        int idxIsVideo = CollectionUtils.columnIndex(stmt, "isVideo");
                        int idxSyncedAtMillis = CollectionUtils.columnIndex(stmt, "syncedAtMillis");
                        int idxFolderId = CollectionUtils.columnIndex(stmt, "folderId");
                        int idxParentFolderId = CollectionUtils.columnIndex(stmt, "parentFolderId");
                        int idxFolderPath = CollectionUtils.columnIndex(stmt, "folderPath");
                        int idxPreviewState = CollectionUtils.columnIndex(stmt, "previewState");
                        result = new ArrayList();
                        while (stmt.moveToNext()) {
                            String recordId = stmt.getString(idxRecordId);
                            String remoteFPath = stmt.isNull(idxRemoteFPath) ? null : stmt.getString(idxRemoteFPath);
                            String name = stmt.getString(idxName);
                            Long sizeBytes = stmt.isNull(idxSizeBytes) ? null : Long.valueOf(stmt.getLong(idxSizeBytes));
                            Long capturedAtMillis = stmt.isNull(idxCapturedAtMillis) ? null : Long.valueOf(stmt.getLong(idxCapturedAtMillis));
                            Long timeCode = stmt.isNull(idxTimeCode) ? null : Long.valueOf(stmt.getLong(idxTimeCode));
                            Integer attr = stmt.isNull(idxAttr) ? null : Integer.valueOf((int) stmt.getLong(idxAttr));
                            String remoteHttpUrl = stmt.isNull(idxRemoteHttpUrl) ? null : stmt.getString(idxRemoteHttpUrl);
                            String remoteThumbUrl = stmt.isNull(idxRemoteThumbUrl) ? null : stmt.getString(idxRemoteThumbUrl);
                            String localPrivatePath = stmt.isNull(idxLocalPrivatePath) ? null : stmt.getString(idxLocalPrivatePath);
                            String externalAlbumUri = stmt.isNull(idxExternalAlbumUri) ? null : stmt.getString(idxExternalAlbumUri);
                            boolean isVideo = ((int) stmt.getLong(idxIsVideo)) != 0;
                            long syncedAtMillis = stmt.getLong(idxSyncedAtMillis);
                            int folderId = (int) stmt.getLong(idxFolderId);
                            int parentFolderId = (int) stmt.getLong(idxParentFolderId);
                            String folderPath = stmt.isNull(idxFolderPath) ? null : stmt.getString(idxFolderPath);
                            int previewState = (int) stmt.getLong(idxPreviewState);
                            result.add(new DeviceFileEntity(recordId, remoteFPath, name, sizeBytes, capturedAtMillis, timeCode, attr, remoteHttpUrl, remoteThumbUrl, localPrivatePath, externalAlbumUri, isVideo, syncedAtMillis, folderId,
                                    parentFolderId, folderPath, previewState));
                        }
                    } finally {
                        stmt.close();
                    }
                    return result;
                }
                // Kind 5: every row with a remote path, whatever its isVideo value. It includes
                // the rows of kinds 0 and 9, plus any row whose isVideo is neither 0 nor 1.
                case 5: {
                    CloseableLookup db = (CloseableLookup) args;
                    db.getClass();
                    DbStatement stmt = db.prepare("SELECT * FROM remote_camera_file WHERE remoteFPath IS NOT NULL ORDER BY capturedAtMillis DESC, name DESC");
                    ArrayList result;
                    try {
                        int idxRecordId = CollectionUtils.columnIndex(stmt, "recordId");
                        int idxRemoteFPath = CollectionUtils.columnIndex(stmt, "remoteFPath");
                        int idxName = CollectionUtils.columnIndex(stmt, "name");
                        int idxSizeBytes = CollectionUtils.columnIndex(stmt, "sizeBytes");
                        int idxCapturedAtMillis = CollectionUtils.columnIndex(stmt, "capturedAtMillis");
                        int idxTimeCode = CollectionUtils.columnIndex(stmt, "timeCode");
                        int idxAttr = CollectionUtils.columnIndex(stmt, "attr");
                        int idxRemoteHttpUrl = CollectionUtils.columnIndex(stmt, "remoteHttpUrl");
                        int idxRemoteThumbUrl = CollectionUtils.columnIndex(stmt, "remoteThumbUrl");
                        int idxLocalPrivatePath = CollectionUtils.columnIndex(stmt, "localPrivatePath");
                        int idxExternalAlbumUri = CollectionUtils.columnIndex(stmt, "externalAlbumUri");
                        int idxIsVideo = CollectionUtils.columnIndex(stmt, "isVideo");
                        int idxSyncedAtMillis = CollectionUtils.columnIndex(stmt, "syncedAtMillis");
                        int idxFolderId = CollectionUtils.columnIndex(stmt, "folderId");
                        int idxParentFolderId = CollectionUtils.columnIndex(stmt, "parentFolderId");
                        int idxFolderPath = CollectionUtils.columnIndex(stmt, "folderPath");
                        int idxPreviewState = CollectionUtils.columnIndex(stmt, "previewState");
                        result = new ArrayList();
                        while (stmt.moveToNext()) {
                            String recordId = stmt.getString(idxRecordId);
                            String remoteFPath = stmt.isNull(idxRemoteFPath) ? null : stmt.getString(idxRemoteFPath);
                            String name = stmt.getString(idxName);
                            Long sizeBytes = stmt.isNull(idxSizeBytes) ? null : Long.valueOf(stmt.getLong(idxSizeBytes));
                            Long capturedAtMillis = stmt.isNull(idxCapturedAtMillis) ? null : Long.valueOf(stmt.getLong(idxCapturedAtMillis));
                            Long timeCode = stmt.isNull(idxTimeCode) ? null : Long.valueOf(stmt.getLong(idxTimeCode));
                            Integer attr = stmt.isNull(idxAttr) ? null : Integer.valueOf((int) stmt.getLong(idxAttr));
                            String remoteHttpUrl = stmt.isNull(idxRemoteHttpUrl) ? null : stmt.getString(idxRemoteHttpUrl);
                            String remoteThumbUrl = stmt.isNull(idxRemoteThumbUrl) ? null : stmt.getString(idxRemoteThumbUrl);
                            String localPrivatePath = stmt.isNull(idxLocalPrivatePath) ? null : stmt.getString(idxLocalPrivatePath);
                            String externalAlbumUri = stmt.isNull(idxExternalAlbumUri) ? null : stmt.getString(idxExternalAlbumUri);
                            boolean isVideo = ((int) stmt.getLong(idxIsVideo)) != 0;
                            long syncedAtMillis = stmt.getLong(idxSyncedAtMillis);
                            int folderId = (int) stmt.getLong(idxFolderId);
                            int parentFolderId = (int) stmt.getLong(idxParentFolderId);
                            String folderPath = stmt.isNull(idxFolderPath) ? null : stmt.getString(idxFolderPath);
                            int previewState = (int) stmt.getLong(idxPreviewState);
                            result.add(new DeviceFileEntity(recordId, remoteFPath, name, sizeBytes, capturedAtMillis, timeCode, attr, remoteHttpUrl, remoteThumbUrl, localPrivatePath, externalAlbumUri, isVideo, syncedAtMillis, folderId,
                                    parentFolderId, folderPath, previewState));
                        }
                    } finally {
                        stmt.close();
                    }
                    return result;
                }
                // Kind 6: every recordId in the table, in no specified order. An empty table
                // gives an empty list.
                case 6: {
                    CloseableLookup db = (CloseableLookup) args;
                    db.getClass();
                    // Column 0 is recordId, the only column selected, so reading by position reads
                    // it.
                    DbStatement stmt = db.prepare("SELECT recordId FROM remote_camera_file");
                    ArrayList recordIds;
                    try {
                        recordIds = new ArrayList();
                        while (stmt.moveToNext()) {
                            recordIds.add(stmt.getString(0));
                        }
                    } finally {
                        stmt.close();
                    }
                    return recordIds;
                }
                // Kind 7: resets every nonzero previewState to 0 and returns the number of rows
                // changed.
                case 7: {
                    CloseableLookup db = (CloseableLookup) args;
                    db.getClass();
                    // Rows whose previewState is NULL fail the != 0 test and are neither changed
                    // nor counted.
                    DbStatement stmt = db.prepare("UPDATE remote_camera_file SET previewState = 0 WHERE previewState != 0");
                    int changes;
                    try {
                        // One step runs the UPDATE. Its return value is ignored because an UPDATE
                        // yields no row to read.
                        stmt.moveToNext();
                        // The count is taken from the same db right after the step and before
                        // close. For example, it is 3 when three rows held states 1, 2 and 5. It
                        // is boxed to Integer on return.
                        changes = DbChanges.changes(db);
                    } finally {
                        stmt.close();
                    }
                    return changes;
                }
                // Kinds 0, 8, 9 and 10 split the listings into remote photos, local videos, remote
                // videos and local photos, all with the same row mapping.
                case 8:
                    return loadLocalVideos(args);
                case 9:
                    return loadRemoteVideos(args);
                case 10:
                    return loadLocalPhotos(args);
                // Kinds 11 and 12 return the same entity object they receive, after casting and
                // null-checking it; no copy is made.
                case 11: {
                    DeviceFileEntity it = (DeviceFileEntity) args;
                    it.getClass();
                    return it;
                }
                case 12: {
                    DeviceFileEntity it = (DeviceFileEntity) args;
                    it.getClass();
                    return it;
                }
                // The argument is cast to Holder and null-checked before the throw. A wrong type
                // therefore gives ClassCastException and null gives NullPointerException instead
                // of UnsupportedCall. This is the kind set by the BitSource constructor.
                case 13: {
                    ((Holder) args).getClass();
                    throw new UnsupportedCall(0);
                }
                case 14:
                    return buildQuad(args);
                // Kind 15: entry 1 is mapped first, through MapperRegistry.listHolder into a List,
                // or left null when it is null or FALSE. Entry 0 then supplies the required name.
                // Because of this order, a failure inside the mapper is raised before a missing
                // name is detected. For ["clips", FALSE] the result is NamedList("clips", null).
                case 15: {
                    args.getClass();
                    List list = (List) args;
                    Object value = list.get(1);
                    MapperHolder holder = MapperRegistry.listHolder;
                    List locals = Equality.equal(value, Boolean.FALSE) || value == null ? null : (List) ((Mapper) holder.mapper).dispatch(value);
                    Object value2 = list.get(0);
                    // A null entry 0 leaves name as noName, which is null, and the next line
                    // throws NullPointerException.
                    String name = value2 != null ? (String) value2 : noName;
                    name.getClass();
                    return new NamedList(name, locals);
                }
                // Kind 16: unboxes a required Integer into an IntValueB, following the toScaleInt
                // rule.
                case 16: {
                    args.getClass();
                    int intValue = (Integer) args;
                    return new IntValueB(intValue);
                }
                // Kind 17: converts two required numeric entries with floatValue, so any Number
                // works; [1, 2.5] gives FloatPair(1.0f, 2.5f). A null entry throws
                // NullPointerException on the call. Large values lose precision: an Integer such
                // as 16777217 becomes 16777216.0f.
                case 17: {
                    args.getClass();
                    List raw = (List) args;
                    float first = ((Number) raw.get(0)).floatValue();
                    float second = ((Number) raw.get(1)).floatValue();
                    return new FloatPair(first, second);
                }
                case 18:
                    return buildLongPair(args);
                // Kind 19: unboxes a required Integer into a Flag, by the same rule as toScaleInt.
                case 19: {
                    Object defaultFlag = Flag.defaultInstance;
                    args.getClass();
                    int intValue = (Integer) args;
                    return new Flag(intValue);
                }
                // Kinds 20 to 28 each hand off to one conversion helper above, which states its
                // own input rules.
                case 20:
                    return wrapFloat(args);
                case 21:
                    return buildIntPairLong(args);
                case 22:
                    return buildTriple(args);
                case 23:
                    return toScaleInt(args);
                case 24:
                    return buildStringPair(args);
                case 25:
                    return toOffsetInt(args);
                case 26:
                    return toRatioInt(args);
                case 27:
                    return toKbItemList(args);
                case 28:
                    return toCountInt(args);
                // Any kind without its own case, such as 29 or -1, expects an Integer and wraps it
                // in a MarkerInt.
                default: {
                    args.getClass();
                    int intValue = (Integer) args;
                    return new MarkerInt(intValue);
                }
            }
        } catch (Throwable thrown) {
            // The throwable is rethrown as is. The throw keyword only tells the compiler this path
            // cannot fall through, since sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the query helpers without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable propagates. dispatch needs no throws clause because T is inferred as
        // RuntimeException at the call site.
        throw (T) thrown;
    }
}
