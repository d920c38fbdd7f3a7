// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.cache;

/** The play-while-caching layer; the stand-in caches nothing. */
public interface ICacheManager {
    void release();
}
