// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.cache;

public final class CacheFactory {
    private static final ICacheManager NONE = () -> { };

    private CacheFactory() {}

    public static ICacheManager getCacheManager() {
        return NONE;
    }
}
