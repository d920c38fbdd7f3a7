// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The kinds of DispatchTask3.invoke that nothing in the program constructs, moved here unchanged:
// kinds 0 and the default are Room queries of another version written against
// renamed SQLite driver types (CloseableLookup, DbStatement, DbColumns, DbChanges) the program
// lacks; kinds 4, 10, 11, 18, 23 and 24 are copies of library internals (coroutine context
// elements, counters, feature flags, a listener registry, releasables); kinds 7, 8, 9, 19 and 20
// are app helpers of another version whose types or members the program lacks (StringConcat,
// TranscodeConfig and RecoveryStep, FileItemHolder.item, TraceSample with CoordMath and GeoMath,
// StringTrim).
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.util.Log;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lornenex.diaglog.config.LogChannel;
import com.lornenex.ucam.device.database.entity.DeviceFileEntity;
import com.lornenex.ucam.device.database.entity.FolderInfoEntity;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.coroutines.CoroutineContext;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

/**
 * Each static method holds one branch of a dispatcher that takes a single argument p0 and returns
 * a value. Two branches run SQL through a prepared statement that is closed in a finally block:
 * one resets in-progress download rows and returns the number of changed rows, the other maps file
 * rows to DeviceFileEntity objects. Other branches build display strings, an ordered list of
 * recovery steps with duplicates removed, and a converted coordinate. The remaining branches test
 * flags on state objects, or notify listeners and release holders and return Unit.
 */
final class DispatchTask3LibraryParts {
    static void case0() {
                case 0:
                    CloseableLookup closeableLookup = (CloseableLookup) p0;
                    // Rows with status 1 that are shown in the manager go back to status 0 with
                    // their speed text and verifying flag cleared; rows with hiddenFromManager set
                    // keep their state.
                    String str = "\n        UPDATE device_download_task\n        SET status = 0, speedText = NULL, showVerifying = 0\n        WHERE status = 1 AND hiddenFromManager = 0\n        ";
                    DbStatement dbStatement = closeableLookup.prepare(str);
                    try {
                        // A single step runs the UPDATE; the change count is read from the
                        // connection afterwards, before the finally block closes the statement.
                        dbStatement.step();
                        int t = DbChanges.changedRowCount(closeableLookup);
                        return Integer.valueOf(t);
                    } finally {
                        dbStatement.close();
                    }
    }

    static void case4() {
                case 4:
                    CoroutineContext.Element element = (CoroutineContext.Element) p0;
                    // An element of any other type yields null instead of failing a cast.
                    return element instanceof CoroutineContextElement ? (CoroutineContextElement) element : null;
    }

    static void case7() {
                case 7:
                    LogChannel logChannel2 = (LogChannel) p0;
                    logChannel2.getClass();
                    String name2 = logChannel2.name();
                    Locale locale = Locale.ROOT;
                    name2.getClass();
                    String lowerCase = name2.toLowerCase(locale);
                    lowerCase.getClass();
                    // The lowered name, the arrow and the channel's suffix are passed to
                    // StringConcat.concat in that order.
                    return StringConcat.concat(lowerCase, "→", logChannel2.getSuffix());
    }

    static void case8() {
                case 8:
                    TranscodeConfig config = (TranscodeConfig) p0;
                    config.getClass();
                    ArrayList arrayList = new ArrayList();
                    Object obj = config.filterSupported;
                    // b holds when filterSupported equals Boolean.FALSE according to
                    // KtUtils.areEqual; z is its negation and sets the filter flag of the step
                    // added after the first branch.
                    boolean b = KtUtils.areEqual(obj, Boolean.FALSE);
                    boolean z = !b;
                    if (b) {
                        // With b true the list gets three steps: this one, the one added after the
                        // branch with a false flag, and the -100 ms step. With b false it gets
                        // five steps.
                        arrayList.add(new RecoveryStep("ss前置", true, false, 0L));
                    } else {
                        arrayList.add(new RecoveryStep("ss前置+vf", true, true, 0L));
                        arrayList.add(new RecoveryStep("ss前置无vf", true, false, 0L));
                    }
                    arrayList.add(new RecoveryStep("ss后置", false, z, 0L));
                    if (!b) {
                        arrayList.add(new RecoveryStep("ss后置无vf", false, false, 0L));
                    }
                    arrayList.add(new RecoveryStep("ss前置回退100ms", true, false, -100L));
                    // Steps are kept in list order and de-duplicated on the key
                    // ssFirst_withFilter_offsetMs; the HashSet records keys already seen, so a
                    // step whose three fields match an earlier step is dropped.
                    Collection collection = new ArrayList();
                    Collection collection2 = new HashSet();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        RecoveryStep recoveryStep = (RecoveryStep) next;
                        StringBuilder sb = new StringBuilder();
                        sb.append(recoveryStep.ssFirst);
                        sb.append('_');
                        sb.append(recoveryStep.withFilter);
                        sb.append('_');
                        sb.append(recoveryStep.offsetMs);
                        if (collection2.add(sb.toString())) {
                            collection.add(next);
                        }
                    }
                    return (List) collection;
    }

    static void case9() {
                case 9:
                    // True for items that are not selected.
                    return Boolean.valueOf(!((FileItemHolder) p0).item.selected);
    }

    static void case10() {
                case 10:
                    CounterState counterState = (CounterState) p0;
                    counterState.getClass();
                    // True only when the count is exactly zero.
                    return Boolean.valueOf(counterState.count == 0);
    }

    static void case11() {
                case 11:
                    FeatureInfo featureInfo = (FeatureInfo) p0;
                    featureInfo.getClass();
                    return Boolean.valueOf(featureInfo.state.enabled);
    }

    static void case18() {
                case 18:
                    // Each listener receives p0 in list order while the registry lock is held; the
                    // size is read once before the loop.
                    synchronized (LogCollectorRegistry.lock) {
                        List list = (List) LogCollectorRegistry.listeners;
                        int size = list.size();
                        int i6 = 0;
                        while (i6 < size) {
                            ((Mapper) list.get(i6)).run(p0);
                            i6++;
                        }
                    }
                    return Unit.INSTANCE;
    }

    static void case19() {
                case 19:
                    TraceSample traceSample = (TraceSample) p0;
                    traceSample.getClass();
                    double lat = traceSample.latitude;
                    double lon = traceSample.longitude;
                    // A point for which CoordMath.isOutside holds is returned as is, with latitude
                    // first, as in the other constructor call below.
                    if (CoordMath.isOutside(lon, lat)) {
                        return new GeoCoordinate(lat, lon);
                    }
                    GeoCoordinate converted = CoordMath.transform(lon, lat);
                    double convertedLon = converted.longitude;
                    double convertedLat = converted.latitude;
                    // radius comes from GeoMath.sinOffset applied to the latitude scaled by
                    // pi*3000/180, the factor 2e-5 and the point's distance from the origin; theta
                    // adds 3e-6 times the cosine of the scaled longitude to atan2(lat, lon).
                    double radius = GeoMath.sinOffset((convertedLat * 3.141592653589793d * 3000.0d) / 180.0d, 2.0E-5d, Math.sqrt((convertedLat * convertedLat) + (convertedLon * convertedLon)));
                    double theta = (3.0E-6d * Math.cos((convertedLon * 3.141592653589793d * 3000.0d) / 180.0d)) + Math.atan2(convertedLat, convertedLon);
                    // The first value comes from sinOffset with theta, radius and 0.006, and the
                    // second is radius*cos(theta) plus 0.0065.
                    return new GeoCoordinate(GeoMath.sinOffset(theta, radius, 0.006d), (Math.cos(theta) * radius) + 0.0065d);
    }

    static void case20() {
                case 20:
                    Object obj2 = p0;
                    // A null argument becomes the empty string, so this branch never returns null.
                    String text = obj2 != null ? obj2.toString() : null;
                    if (text == null) {
                        text = "";
                    }
                    // Text of up to 240 characters is returned unchanged; longer text is cut with
                    // StringTrim.take and followed by a marker holding the full length, so a
                    // 300-character string ends in …(共300字).
                    if (text.length() <= 240) {
                        return text;
                    }
                    String substring = StringTrim.take(240, text);
                    int length = text.length();
                    StringBuilder sb2 = new StringBuilder(substring);
                    sb2.append("…(共");
                    sb2.append(length);
                    sb2.append("字)");
                    return sb2.toString();
    }

    static void case23() {
                case 23:
                    Releasable releasable = ((Holder) p0).releasable;
                    // A holder with no releasable is skipped; either way the branch returns Unit.
                    if (releasable != null) {
                        releasable.release();
                    }
                    return Unit.INSTANCE;
    }

    static void case24() {
                case 24:
                    ((TeardownTarget) p0).getClass();
                    return Unit.INSTANCE;
    }

    static void caseDefault() {
                default:
                    CloseableLookup closeableLookup5 = (CloseableLookup) p0;
                    // Only rows with a local private path are returned, newest syncedAtMillis
                    // first.
                    String str5 = "\n        SELECT * FROM remote_camera_file\n        WHERE localPrivatePath IS NOT NULL\n        ORDER BY syncedAtMillis DESC\n        ";
                    DbStatement dbStatement5 = closeableLookup5.prepare(str5);
                    try {
                        // Column indexes are looked up by name once, before stepping, so each row
                        // is read by index.
                        int w6 = DbColumns.getColumnIndex(dbStatement5, "recordId");
                        int w7 = DbColumns.getColumnIndex(dbStatement5, "remoteFPath");
                        int w8 = DbColumns.getColumnIndex(dbStatement5, "name");
                        int w9 = DbColumns.getColumnIndex(dbStatement5, "sizeBytes");
                        int w10 = DbColumns.getColumnIndex(dbStatement5, "capturedAtMillis");
                        int w11 = DbColumns.getColumnIndex(dbStatement5, "timeCode");
                        int w12 = DbColumns.getColumnIndex(dbStatement5, "attr");
                        int w13 = DbColumns.getColumnIndex(dbStatement5, "remoteHttpUrl");
                        int w14 = DbColumns.getColumnIndex(dbStatement5, "remoteThumbUrl");
                        int w15 = DbColumns.getColumnIndex(dbStatement5, "localPrivatePath");
                        int w16 = DbColumns.getColumnIndex(dbStatement5, "externalAlbumUri");
                        int w17 = DbColumns.getColumnIndex(dbStatement5, "isVideo");
                        int w18 = DbColumns.getColumnIndex(dbStatement5, "syncedAtMillis");
                        int w19 = DbColumns.getColumnIndex(dbStatement5, "folderId");
                        int w20 = DbColumns.getColumnIndex(dbStatement5, "parentFolderId");
                        int w21 = DbColumns.getColumnIndex(dbStatement5, "folderPath");
                        int w22 = DbColumns.getColumnIndex(dbStatement5, "previewState");
                        ArrayList arrayList3 = new ArrayList();
                        while (dbStatement5.step()) {
                            // recordId, name, isVideo, syncedAtMillis, folderId, parentFolderId
                            // and previewState are read without a null check; each other column
                            // maps SQL NULL to Java null.
                            String recordId = dbStatement5.getText(w6);
                            String remotePath = dbStatement5.isNull(w7) ? null : dbStatement5.getText(w7);
                            String fileName = dbStatement5.getText(w8);
                            Long sizeBytes = dbStatement5.isNull(w9) ? null : Long.valueOf(dbStatement5.getLong(w9));
                            Long capturedAt = dbStatement5.isNull(w10) ? null : Long.valueOf(dbStatement5.getLong(w10));
                            Long timeCode = dbStatement5.isNull(w11) ? null : Long.valueOf(dbStatement5.getLong(w11));
                            // attr and the other int columns are narrowed from long by a cast, so
                            // values outside the int range wrap.
                            Integer attr = dbStatement5.isNull(w12) ? null : Integer.valueOf((int) dbStatement5.getLong(w12));
                            String httpUrl = dbStatement5.isNull(w13) ? null : dbStatement5.getText(w13);
                            String thumbUrl = dbStatement5.isNull(w14) ? null : dbStatement5.getText(w14);
                            String localPath = dbStatement5.isNull(w15) ? null : dbStatement5.getText(w15);
                            String albumUri = dbStatement5.isNull(w16) ? null : dbStatement5.getText(w16);
                            // Any non-zero isVideo value counts as true.
                            boolean isVideo = ((int) dbStatement5.getLong(w17)) != 0;
                            long syncedAt = dbStatement5.getLong(w18);
                            int folderId = (int) dbStatement5.getLong(w19);
                            int parentFolderId = (int) dbStatement5.getLong(w20);
                            String folderPath = dbStatement5.isNull(w21) ? null : dbStatement5.getText(w21);
                            int previewState = (int) dbStatement5.getLong(w22);
                            // The constructor arguments follow the column order of the lookups
                            // above.
                            DeviceFileEntity fileEntity = new DeviceFileEntity(recordId, remotePath, fileName, sizeBytes, capturedAt, timeCode, attr, httpUrl, thumbUrl, localPath, albumUri, isVideo, syncedAt, folderId, parentFolderId, folderPath, previewState);
                            arrayList3.add(fileEntity);
                        }
                        return (List) arrayList3;
                    } finally {
                        dbStatement5.close();
                    }
    }

}
