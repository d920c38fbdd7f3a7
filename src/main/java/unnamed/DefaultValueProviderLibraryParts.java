// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The kinds of DefaultValueProvider.invoke that nothing in the program constructs and that are
// copies of library internals, moved here unchanged: 0 (kotlin.random's seed from the platform
// random source), 14 and 15 (androidx.sqlite's reflective SQLiteSession/beginTransaction lookup)
// and 24 (a compose theme default), 18 (a compose state default: mutable state holding true).
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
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

final class DefaultValueProviderLibraryParts {
    static void case0() {
                case 0:
                    RandomHolder randomHolder = PlatformCompat2.EMPTY;
                    // nextInt(2147418112) gives 0 to 2147418111. Adding 65536 gives 65536 to
                    // 2147483647, so the sum never overflows.
                    result = PlatformCompat2.IMPL.random().nextInt(2147418112) + 65536;
                    break;
    }

    static void case14() {
                case 14:
                    try {
                        // Any reflection failure yields null, so callers must handle a null
                        // Method.
                        method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                        method.setAccessible(true);
                        result = method;
                    } catch (Throwable e) {
                        result = null;
                    }
                    break;
    }

    static void case15() {
                case 15:
                    try {
                        method = (Method)MethodCache.cachedMethod.getValue();
                        if (method != null) {
                            Class returnType = method.getReturnType();
                            if (returnType != null) {
                                // The lookup uses the return type of the cached method. It returns
                                // null when that method, its return type, or the matching
                                // beginTransaction overload is absent, or when anything throws.
                                result = returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                                break;
                            }
                        }

                        result = null;
                    } catch (Throwable e) {
                        result = null;
                    }
                    break;
    }

    static void case24() {
                case 24:
                    ThemeHolder theme = ThemeDefaults.holder;
                    result = CoreHelper.POLICY_SIXTEEN;
                    break;
    }


    static void case18() {
                case 18:
                    result = BooleanProvider.of(true);
                    break;
    }
}
