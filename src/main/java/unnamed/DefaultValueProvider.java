/*
 * Runs one of many small default actions, chosen by the kind byte each instance is built with.
 * invoke() switches on it and either returns a value (Unit, null, a parsed int, a map, a new
 * Persister), performs a side effect first, or throws. kind is final, so an instance takes the
 * same branch on every call. Kinds with no case, such as 14 or 24, fall to the default and return
 * null.
 */
package unnamed;

import android.os.SystemClock;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.lornenex.ucam.device.database.entity.FolderInfoEntity;
import com.lornenex.ucam.feature.player.pages.PlayerLocalEditActivity;
import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.simpleframework.xml.core.Persister;

public final class DefaultValueProvider implements Task {
    public final byte kind;

    public DefaultValueProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Object result;
        {
            Method method;
            switch (kind) {
                case 1:
                case 2:
                case 7:
                case 8:
                case 9:
                    result = kotlin.Unit.INSTANCE;
                    break;
                case 3:
                    // Integer.parseInt throws NumberFormatException if the metadata value is null
                    // or not a decimal integer, so this kind fails rather than returning a
                    // default.
                    result = Integer.parseInt(MetaDataUtils.getMetaDataInApp("design_width_in_dp"));
                    break;
                case 4:
                    result = Integer.parseInt(MetaDataUtils.getMetaDataInApp("design_height_in_dp"));
                    break;
                case 5:
                    // Logs first so the exit is recorded before AppUtils.exitApp is called.
                    Logger2.log(6, "lib_core", "exitAppCompat exitApp now");
                    AppUtils.exitApp();
                    result = kotlin.Unit.INSTANCE;
                    break;
                case 6:
                    // Increments the stored launch counter before reading it back, so the logged
                    // count includes this launch: a stored 4 becomes 5 and 5 is printed. A missing
                    // key counts as 0, so the first launch logs 1.
                    ConfigConstants.preferences().put("open_app_count_cache_key", ConfigConstants.preferences().getInt("open_app_count_cache_key", 0) + 1);
                    String appName = AppState.appName;
                    String name;
                    // Falls back to a built-in name when AppState.appName is null or empty.
                    if (appName != null && appName.length() != 0) {
                        name = AppState.appName;
                    } else {
                        name = "Ucam";
                    }

                    int openCount = ConfigConstants.preferences().getInt("open_app_count_cache_key", 0);
                    Logger2.print(name + "初始化完成 openAppCount=" + openCount);
                    // Elapsed base-initialisation time is the realtime clock now minus
                    // AppState.startRealtime, formatted with the given prefix and ms suffix.
                    Logger2.log(4, "BaseInit", StringFormat.format(SystemClock.elapsedRealtime() - AppState.startRealtime, "Application 基础初始化耗时 ", "ms"));
                    // Lifecycle callbacks are registered only when a start time was recorded, that
                    // is, when it is greater than zero.
                    if (AppState.startRealtime > 0L) {
                        AppState.application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
                    }

                    result = kotlin.Unit.INSTANCE;
                    break;
                case 10:
                    result = null;
                    break;
                case 11:
                    // Logs before throwing so the unexpected call is recorded; this kind never
                    // returns a value.
                    ErrorLog3.log("Unexpected call to default provider");
                    throw new IllegalStateBox(0);
                case 12:
                    ArrayList folders = DeviceFolderTree.Companion.buildFolderList();
                    // Sizes the map for the folder count, using 10 when the size is unknown, and
                    // never below 16, so small folder lists still start with 16 slots.
                    int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(folders, 10));
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    // LinkedHashMap keeps entries in folder-list order; a repeated id keeps its
                    // first position but takes the later path.
                    Map namesById = new LinkedHashMap<>(initialCapacity);
                    for (FolderInfoEntity entity : (ArrayList<FolderInfoEntity>) folders) {
                        Integer id = entity.getId();
                        String folderName = entity.getPath();
                        // A null path is stored as an empty string, so the map never holds null
                        // values.
                        if (folderName == null) {
                            folderName = "";
                        }
                        namesById.put(id, folderName);
                    }
                    result = namesById;
                    break;
                case 13:
                    result = new Persister();
                    break;
                case 16:
                case 17:
                    result = null;
                    break;
                case 19:
                    // Kinds 19, 23 and 25 throw IllegalStateException naming the missing
                    // composition local instead of returning a default.
                    throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
                case 20:
                    result = null;
                    break;
                case 21:
                    result = kotlin.Unit.INSTANCE;
                    break;
                case 22:
                    result = kotlin.Unit.INSTANCE;
                    break;
                case 23:
                    throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
                case 25:
                    throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
                case 26:
                    // Kinds 26 and 27 only log that the exit confirmation was cancelled and return
                    // Unit.
                    int editMode = PlayerLocalEditActivity.DEFAULT_MODE;
                    Logger2.log(3, "PlayerLocalEditActivity", "exit confirm cancelled");
                    result = kotlin.Unit.INSTANCE;
                    break;
                case 27:
                    int clipState = PlayerOnlineClipActivity.INITIAL_STATE;
                    Logger2.log(3, "PlayerOnlineClipActivity", "exit confirm cancelled");
                    result = kotlin.Unit.INSTANCE;
                    break;
                case 28:
                    result = kotlin.Unit.INSTANCE;
                    break;
                default:
                    result = null;
            }

            return result;
        }
    }

    /**
     * Stores only kind; owner is not kept, so invoke() behaves exactly as with the one-argument
     * constructor.
     */
    public DefaultValueProvider(Object owner, byte kind) {
        this.kind = kind;
    }
}
