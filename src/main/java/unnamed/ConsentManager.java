/*
 * Keeps the given Context and the shared xh.f; config, handler, timer, callback and active start
 * null or false.
 */
package unnamed;

import android.content.Context;

public final class ConsentManager {
    public final Context context;
    public final xh store;
    public c93 config;
    public xy1 handler;
    public zj timer;
    public ff0 callback;
    public boolean active;

    public ConsentManager(Context context) {
        this.context = context;
        this.store = xh.f;
    }
}
