/*
 * A single Function1 whose behaviour is fixed by the kind byte given at construction. invoke
 * switches on that byte, casts the argument to the type its branch expects, and returns that
 * branch's result. The branches map an integer code to a delay in milliseconds, format a byte as
 * hex, read a file name or a log channel suffix, and count, clear or list the rows of
 * folder_manager_info through a given SQLite connection. A kind with no branch falls through to
 * Unit. Every throwable, including a ClassCastException from a wrong argument type, leaves invoke
 * unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornenex.diaglog.config.LogChannel;
import com.lornenex.ucam.device.database.entity.FolderInfoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

public final class DispatchTask3 implements Function1 {
    /**
     * Chooses the branch taken in invoke; being final, one instance always does the same job.
     */
    public final byte kind;

    public DispatchTask3(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object p0) {
        try {
            switch (this.kind) {
                case 1:
                    int intValue = ((Integer) p0).intValue();
                    // Example: 1 gives 1000, 2 gives 2000, and any other value, such as 0 or 3,
                    // gives 3000.
                    return Long.valueOf(intValue != 1 ? intValue != 2 ? 3000L : 2000L : 1000L);
                case 2:
                    // Masking with 255 maps the signed byte to 0..255 so negatives print as two
                    // digits, e.g. (byte) -1 gives 255, "ff", and 10 gives "0a"; Locale.US keeps
                    // the digits ASCII.
                    return String.format(Locale.US, "%02x", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) p0).byteValue() & 255)}, 1));
                case 3:
                    return Boolean.FALSE;
                case 5:
                    File file = (File) p0;
                    // Calling getClass only forces a NullPointerException here when the argument
                    // is null, before the name is read.
                    file.getClass();
                    String name = file.getName();
                    name.getClass();
                    return name;
                case 6:
                    LogChannel logChannel = (LogChannel) p0;
                    logChannel.getClass();
                    return logChannel.getSuffix();
                case 12:
                    androidx.sqlite.SQLiteConnection closeableLookup2 = (androidx.sqlite.SQLiteConnection) p0;
                    String str2 = "SELECT COUNT(*) FROM folder_manager_info";
                    androidx.sqlite.SQLiteStatement dbStatement2 = closeableLookup2.prepare(str2);
                    try {
                        // COUNT(*) always yields one row, so the fallback of 0 is used only if
                        // step reports none.
                        boolean hasRow = dbStatement2.step();
                        int i = 0;
                        if (hasRow) {
                            // The long count is narrowed to int, so a count above the int range
                            // would wrap.
                            i = (int) dbStatement2.getLong(0);
                        }
                        return Integer.valueOf(i);
                    } finally {
                        // Closing in finally releases the prepared statement on both the return
                        // and the exception path.
                        dbStatement2.close();
                    }
                case 13:
                    androidx.sqlite.SQLiteConnection closeableLookup3 = (androidx.sqlite.SQLiteConnection) p0;
                    String str3 = "DELETE FROM folder_manager_info";
                    androidx.sqlite.SQLiteStatement dbStatement3 = closeableLookup3.prepare(str3);
                    try {
                        // One step runs the DELETE; there is no result, so Unit is returned.
                        dbStatement3.step();
                        return Unit.INSTANCE;
                    } finally {
                        dbStatement3.close();
                    }
                case 14:
                    androidx.sqlite.SQLiteConnection closeableLookup4 = (androidx.sqlite.SQLiteConnection) p0;
                    String str4 = "SELECT * FROM folder_manager_info ORDER BY id ASC";
                    androidx.sqlite.SQLiteStatement dbStatement4 = closeableLookup4.prepare(str4);
                    try {
                        // Column indexes are resolved by name once, before the loop, so the column
                        // order of SELECT * does not matter; a missing column throws here.
                        int w = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(dbStatement4, "id");
                        int w2 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(dbStatement4, "parentId");
                        int w3 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(dbStatement4, "path");
                        int w4 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(dbStatement4, "listSequence");
                        int w5 = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(dbStatement4, "tabSequence");
                        ArrayList arrayList2 = new ArrayList();
                        // Rows arrive in ascending id order from the ORDER BY; an empty table
                        // gives an empty list.
                        while (dbStatement4.step()) {
                            int id = (int) dbStatement4.getLong(w);
                            int parentId = (int) dbStatement4.getLong(w2);
                            // path is the only column checked for SQL NULL; the other columns are
                            // read as numbers.
                            String path = dbStatement4.isNull(w3) ? null : dbStatement4.getText(w3);
                            int listSequence = (int) dbStatement4.getLong(w4);
                            int tabSequence = (int) dbStatement4.getLong(w5);
                            // The constructor takes path first, then id, parentId, listSequence
                            // and tabSequence, an order unlike the columns.
                            FolderInfoEntity folderEntity = new FolderInfoEntity(path, id, parentId, listSequence, tabSequence);
                            arrayList2.add(folderEntity);
                        }
                        return (List) arrayList2;
                    } finally {
                        dbStatement4.close();
                    }
                case 15:
                    return null;
                case 16:
                    throw new NullPointerException();
                case 17:
                    ((Integer) p0).intValue();
                    // The argument is unboxed only to require an Integer; its value does not
                    // affect the fragment returned.
                    return new EmptyFragment();
                case 21:
                    return null;
                case 22:
                    ((Throwable) p0).getClass();
                    // The throwable is logged at warn level and Unit is returned, so the caller
                    // goes on as if it were handled.
                    Log.w("DiagLogCollector", "hilog 采集异常", (Throwable) p0);
                    return Unit.INSTANCE;
                case 25:
                    Overlay overlay = (Overlay) p0;
                    // True only for Marker or Polyline overlays; any other overlay type, or null,
                    // gives false.
                    return Boolean.valueOf((overlay instanceof Marker) || (overlay instanceof Polyline));
                case 26:
                    ((Boolean) p0).getClass();
                    return Unit.INSTANCE;
                case 27:
                    ((Boolean) p0).getClass();
                    return Unit.INSTANCE;
                case 28:
                    ((ConstraintLayout) p0).getClass();
                    return Unit.INSTANCE;
            }
            // Kinds without a case, such as 4 or 7, end here.
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Catching Throwable lets checked exceptions from the SQLite calls pass through
            // invoke, which declares none.
            throw sneakyThrow(thrown);
        }
    }

    public DispatchTask3(Object obj, byte b) {
        this.kind = b;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
