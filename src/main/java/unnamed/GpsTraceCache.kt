package unnamed

import android.content.Context
import com.lornenex.nativecore.gps.GpsVideoParser
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * GPS tracks of videos by local path: kept in memory for the process and in gps_video_parse.db
 * (GpsTraceDiskStore) across runs, parsed from the video by GpsVideoParser when neither has it.
 */
class GpsTraceCache private constructor() {
    @JvmField
    val cache = ConcurrentHashMap<String, GpsTrace>()

    /** Same map, under the name the file pages use. */
    val traceCache: ConcurrentHashMap<String, GpsTrace> get() = cache

    /** The memory cache first; else ShellTaskLambda kind 2 reads the disk cache, or parses. */
    suspend fun load(context: Context, path: String): GpsTrace {
        val key = if (path.startsWith("file://")) path.substring(7) else path
        cache[key]?.takeIf { it.state != TraceStatus.PARSING }?.let { return it }
        return withContext(Dispatchers.IO) { ShellTaskLambda(this@GpsTraceCache, File(key).name, key, context, null, 2)(this) } as GpsTrace
    }

    /** Parses the track (memory holds it as PARSING meanwhile) and keeps it in memory and on disk. */
    fun parseGpsTrace(fileName: String, key: String, context: Context?): GpsTrace {
        cache[key] = GpsTrace().apply { cacheKey = key; state = TraceStatus.PARSING }
        val trace = parse(key)
        val store = context?.let { GpsTraceDiskStore.sharedLock.getDatabase(it) }
        if (store != null && store.ensureOpen()) store.saveParse(key, fileName, trace)
        cache[key] = trace
        return trace
    }

    suspend fun loadTrace(context: Context, path: String): GpsTrace = load(context, path)

    /** True when the track of [path] is in memory, parsed and has points to show (GpsState reveals it at once). */
    fun isTraceReady(path: String): Boolean {
        val key = if (path.startsWith("file://")) path.substring(7) else path
        val trace = cache[key] ?: return false
        return trace.state != TraceStatus.PARSING && trace.hasPoints()
    }

    /** Reads the track from the video file; the first point's time of day is offset 0. */
    private fun parse(key: String): GpsTrace {
        val trace = GpsTrace()
        trace.cacheKey = key
        try {
            val native = GpsVideoParser.getTrackInfoByPath(key)
            val start = native.firstOrNull()?.let { it.hour * 3600 + it.minute * 60 + it.second } ?: 0
            trace.points = native.map {
                var offset = it.hour * 3600 + it.minute * 60 + it.second - start
                if (offset < 0) offset += 24 * 3600
                TraceSample(it.latitude, it.longitude, it.speed, it.angle, offset * 1000L, it.hour, it.minute, it.second)
            }
            trace.state = if (trace.points.isEmpty()) TraceStatus.EMPTY else TraceStatus.SUCCESS
            trace.finish()
        } catch (e: Exception) {
            trace.state = TraceStatus.ERROR
            trace.errorMessage = e.message.orEmpty()
        }
        return trace
    }

    companion object {
        @Volatile
        private var instance: GpsTraceCache? = null

        @JvmStatic
        fun getInstance(): GpsTraceCache =
            instance ?: synchronized(this) { instance ?: GpsTraceCache().also { instance = it } }
    }
}
