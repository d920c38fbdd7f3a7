/*
 * Holds shared static state: a one-time check flag with a cached reflective Method, and a flag for
 * API 27 or newer.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class PlatformCompat {
    public static boolean checked;
    public static Method cachedMethod;
    public static final boolean isApi27Plus = (Build.VERSION.SDK_INT >= 27);
}
