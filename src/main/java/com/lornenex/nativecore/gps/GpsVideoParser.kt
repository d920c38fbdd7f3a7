/*
 * Wraps the native gpsparser library to read a GPS track from a video file path as a list of track
 * points. Every call goes through a library that is loaded lazily and guarded by two volatile
 * flags. A blank path, a load failure, a null native result or any thrown error all yield an empty
 * list.
 */
package com.lornenex.nativecore.gps

import unnamed.Logger2
import unnamed.StringUtils

object GpsVideoParser {

    @Volatile
    private var libraryLoaded = false

    @Volatile
    private var loadFailed = false

    fun getTrackInfoByPath(path: String): List<GpsNativeTrackPoint> {
        if (StringUtils.isNullOrBlank(path)) {
            Logger2.log(3, "GpsVideoParser", "getTrackInfoByPath empty path")
            return emptyList()
        }
        val loaded = ensureLibraryLoaded()
        if (!loaded) {
            return emptyList()
        }
        return try {
            // A null result from native code is treated as no points.
            val result = nativeGetTrackInfoByPath(path) ?: emptyArray()
            Logger2.log(3, "GpsVideoParser", "getTrackInfoByPath points=${result.size} path=$path")
            result.asList()
        } catch (throwable: Throwable) {
            Logger2.logError("getTrackInfoByPath failed: ${throwable.message}", "GpsVideoParser", throwable)
            emptyList()
        }
    }

    private fun ensureLibraryLoaded(): Boolean {
        if (libraryLoaded) {
            return true
        }
        if (loadFailed) {
            return false
        }
        // The flags are rechecked under the lock, so concurrent first callers load the library
        // only once.
        return synchronized(this) {
            if (libraryLoaded) {
                true
            } else if (loadFailed) {
                false
            } else {
                try {
                    System.loadLibrary("gpsparser")
                    libraryLoaded = true
                    Logger2.log(4, "GpsVideoParser", "loadLibrary(gpsparser) ok")
                    true
                } catch (throwable: Throwable) {
                    loadFailed = true
                    Logger2.logError("loadLibrary(gpsparser) failed: ${throwable.message}", "GpsVideoParser", throwable)
                    false
                }
            }
        }
    }

    @JvmStatic
    private external fun nativeGetTrackInfoByPath(localPath: String): Array<GpsNativeTrackPoint>?

    @JvmStatic
    private external fun nativeCancelParsing()

}
