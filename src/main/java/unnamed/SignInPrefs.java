/*
 * Wraps the private SharedPreferences file com.google.android.gms.signin (mode 0 is MODE_PRIVATE)
 * and reads strings from it while holding a per-instance lock, returning null for absent keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInPrefs {
    public static final ReentrantLock GLOBAL_LOCK = new ReentrantLock();
    public static SignInPrefs INSTANCE;
    public final SharedPreferences prefs;
    public final ReentrantLock lock = new ReentrantLock();

    public SignInPrefs(Context ctx) {
        this.prefs = ctx.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public final String getString(String key) {
        ReentrantLock lock = this.lock;
        // The unlock sits in finally, so a throwing read still releases the lock.
        lock.lock();
        try {
            SharedPreferences prefs = this.prefs;
            return prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }
}
