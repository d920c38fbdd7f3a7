// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The tags of TaskRunner2.invoke that nothing in the program constructs and that are copies of
// library internals, moved here unchanged: 0 (a view tree walker), 2 and 14 (kotlin collection
// helpers), 4, 12 and 16 (Room: in-memory driver, open helper factory, invalidation tracker
// check), 15 (OkHttp HTTP/2 ping), 20 (a coroutine dispatcher binding), 28 (androidx.window
// extensions provider check) and 5 (androidx.lifecycle CoroutineLiveData's done callback, whose
// live data copy, ScopedJobController, stays out of the build too) and 22 (Room's connection
// pool lazy session open; LazyResourceSession and CloseableLookup, the androidx.sqlite connection
// copy it opens, stay out too). Tag 17 (J4) is the media viewer's page-landscape notice of another
// version: nothing constructs it and its LandscapeChange/PageLandscapeHelper exist nowhere.
package unnamed;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.opengl.Matrix;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.lornenex.core.web.BaseWebActivity;
import com.lornenex.device.api.service.DeviceConnectionService;
import com.lornenex.diaglog.config.DiagLogConfig;
import com.lornenex.diaglog.config.LogChannel;
import com.lornenex.diaglog.core.DiagLog;
import com.lornenex.nativecore.media.edit.FFmpegKit;
import com.lornenex.nativecore.media.live.view.LiveVideoZoomLayout;
import com.lornenex.ucam.device.download.DeviceFileDownloadService;
import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity;
import com.lornenex.ucam.player.R;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import kotlin.coroutines.CoroutineContext;

final class TaskRunner2LibraryParts {
    static void case0() {
                case 0:
                    return new ViewTreeWalker((Object[]) payload);
    }

    static void case2() {
                case 2:
                    return ((Iterable) payload).iterator();
    }

    static void case4() {
                case 4:
                    // Opens with the name SQLite treats as a private in-memory database, so
                    // nothing is written to disk.
                    return ((DbDriver) payload).open(":memory:");
    }

    static void case12() {
                case 12: {
                    OpenHelperConfig helperConfig = (OpenHelperConfig) payload;
                    Context context = helperConfig.context;
                    ResolvedPair pair = new ResolvedPair((byte) 14, false);
                    pair.second = null;
                    SQLiteOpenHelper helper = new DbOpenHelper(context, helperConfig.name, pair, helperConfig.callback);
                    // The WAL setting is applied before the helper is handed out, so the first
                    // open already uses it.
                    helper.setWriteAheadLoggingEnabled(helperConfig.walEnabled);
                    return helper;
                }
    }

    static void case14() {
                case 14:
                    return (List) payload;
    }

    static void case15() {
                case 15: {
                    FrameStream frameStream = (FrameStream) payload;
                    try {
                        // If the ping cannot be written, the connection is failed with
                        // PROTOCOL_ERROR as both codes and the call still returns normally.
                        frameStream.writer.ping(2, 0, false);
                    } catch (IOException e) {
                        j81 errorCode = j81.PROTOCOL_ERROR;
                        frameStream.failConnection(errorCode, errorCode, e);
                    }
                    return kotlin.Unit.INSTANCE;
                }
    }

    static void case16() {
                case 16: {
                    TrackedDatabase database = ((DeviceInvalidationTracker) payload).database;
                    // True while the database is closed or inside a transaction.
                    return !database.isOpen() || database.inTransaction();
                }
    }

    static void case20() {
                case 20:
                    return new DispatcherBinding((lo3) payload);
    }

    static void case28() {
                case 28: {
                    ExtensionsProviderCheck providerCheck = (ExtensionsProviderCheck) payload;
                    ClassLoader classLoader = providerCheck.loader;
                    Class<?> windowExtensionsClass = classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    Method getWindowExtensionsMethod = windowExtensionsClass.getDeclaredMethod("getWindowExtensions");
                    Class<?> windowExtensionsInterfaceClass = classLoader.loadClass("androidx.window.extensions.WindowExtensions");
                    // True only if getWindowExtensions returns exactly WindowExtensions and is
                    // public. A missing class or method throws instead of returning false.
                    return getWindowExtensionsMethod.getReturnType().equals(windowExtensionsInterfaceClass) && Modifier.isPublic(getWindowExtensionsMethod.getModifiers());
                }
    }

    static void case5() {
                case 5:
                    ((ScopedJobController) payload).controller = null;
                    return kotlin.Unit.INSTANCE;
    }

    static void case22() {
                case 22: {
                    LazyResourceSession lazyResourceSession = (LazyResourceSession) payload;
                    return lazyResourceSession.provider.open(lazyResourceSession.key);
                }
    }

    static void case17() {
                case 17: {
                    LandscapeChange landscapeChange = (LandscapeChange) payload;
                    PageLandscapeHelper pageHelper = landscapeChange.controller;
                    Logger2.log(3, "MediaViewerPlayer", "通知页面配置刷新：页面横屏=" + landscapeChange.landscape + " 配置方向=" + pageHelper.context.getResources().getConfiguration().orientation);
                    Task task = pageHelper.player.getOnPageLandscapeModeChanged();
                    // The landscape callback is optional; when none is set, only the log line
                    // runs.
                    if (task != null) {
                        task.execute();
                    }

                    return kotlin.Unit.INSTANCE;
                }
    }
}
