// Stand-in for GSYVideoPlayer's fork of AndroidVideoCache (not served by any registry): only the members this project calls.
package com.danikula.videocache;

/** Log switch of the play-while-caching proxy, which the stand-in does not run. */
public final class HttpProxyCacheDebuger {
    private HttpProxyCacheDebuger() {}

    public static void disable() {}
}
