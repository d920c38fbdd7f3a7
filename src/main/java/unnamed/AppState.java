package unnamed;

import android.app.Application;

/**
 * Process-wide state set while the application starts.
 */
public class AppState {
    /** The running application, set first thing in BaseApp.onCreate. */
    public static Application application;

    /** The app's display name (BaseApp.getAppFlavor). */
    public static String appName = "";

    /** SystemClock.elapsedRealtime() when the application context was attached. */
    public static long startRealtime;

    /** Whether the after-agreement initialisation already ran in this process. */
    public static boolean agreedInitDone;

    /** A width and height packed into one long as float bits (width high, height low), as a compose Size. */
    public static long packSize(float width, float height) {
        return (((long) Float.floatToRawIntBits(width)) << 32) | (Float.floatToRawIntBits(height) & 0xffffffffL);
    }
}
