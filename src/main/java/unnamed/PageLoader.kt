/*
 * Loads a strip of video thumbnails. It spreads sample times evenly over the clip, extracts one
 * frame per time, and returns the frame paths in time order. extractStrip and extractStripSized
 * wrap loadStrip. loadStrip builds the time points and picks serial, parallel-fetch or
 * main-parallel-decode extraction from ConfigConstants. On the serial path, collectFrames calls
 * extractSingleFrame once per time. A failed frame stays in the result as an empty path, so the
 * results keep one entry per time point. tokenCounter is shared by every call and tags the log
 * lines of each load.
 */
package unnamed

import android.content.Context
import android.util.Log
import java.security.MessageDigest
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.yield

object PageLoader {

    /** token 计数器 */
    @JvmField
    val tokenCounter = AtomicInteger(0)

    /** 生成 key 的 SHA-256 摘要，取前 40 位 */
    @JvmStatic
    fun hashKey(s: String): String {
        // Whitespace around the key is trimmed first, so keys that differ only by surrounding
        // spaces produce the same hash.
        val toHash = s.trim() + "|" + "".trim()
        val digest = MessageDigest.getInstance("SHA-256").digest(toHash.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, giving 64 characters. take(40) keeps the
        // first 40, which covers the first 20 digest bytes.
        return digest.joinToString("") { "%02x".format(it) }.take(40)
    }

    /** 触发视频抽帧 */
    @JvmStatic
    suspend fun extractStrip(
        ctx: Context,
        key: String,
        path: String,
        duration: Long,
        count: Int,
        batch: suspend (String, Int) -> Unit?
    ) = extractStripSized(ctx, key, path, duration, count, 90, 90, batch)

    /** 顺序采集帧 */
    @JvmStatic
    suspend fun collectFrames(
        times: List<Long>, ctx: StripRequest, dur: Long, batch: ItemCallback?,
        sessionHolder: FrameExtractSession?
    ): List<IndexedResult> {
        // Both lists are sized to the number of time points, because exactly one result is added
        // per time, failed frames included.
        val results: MutableList<IndexedResult> = ArrayList(times.size)
        var index: Int = 0
        val allPaths: MutableList<String> = ArrayList(times.size)
        val iterator = times.iterator()
        while (iterator.hasNext()) {
            val t = iterator.next()
            // Cancellation is checked before each frame, so a cancelled load stops between frames
            // rather than in the middle of one.
            coroutineContext.ensureActive()
            val extractSingleFrame =
                extractSingleFrame(ctx, t, dur, index, sessionHolder)
            results.add(extractSingleFrame)
            allPaths.add(extractSingleFrame.path)
            // A copy of the paths so far is passed, so the callback's list does not change as
            // later frames are added. The list can contain empty strings for failed frames.
            batch?.invoke(extractSingleFrame, index, allPaths.toList())
            index++
            yield()
        }
        return results
    }

    // 提取单帧
    suspend fun extractSingleFrame(ctx: StripRequest, time: Long, dur: Long, index: Int,sessionHolder: FrameExtractSession?): IndexedResult {
        // durationMs comes from the request's total duration, while intervalMs gets the spacing
        // between sample times passed in as dur.
        val query = FrameRequest2(
            path = ctx.path,
            timeMs = time,
            durationMs = ctx.duration,
            dir = ctx.cacheDir,
            key = ctx.key,
            preset = ExtractMode.PREVIEW_TIMELINE,
            sizeMode = ResizeMode.STRICT,
            extension = ".jpg",
            width = ctx.width,
            height = ctx.height,
            intervalMs = dur
        )
        // 抽帧(带参)
        val r2 = VideoFrameExtractEngine().extractFrame(query, sessionHolder)
        var p = if (r2.success) r2.path else ""
        // A path counts only if CacheUtils confirms it as a cached file. A successful result whose
        // file fails that check is treated as a failure.
        if (p.isNotEmpty() && !CacheUtils.isCachedFile(p)) {
            // 无效帧
            Logger2.log(Log.WARN, TAG, "单帧产物无效 index=" + index + " time=" + time + "ms path=" + p)
            p = ""
        }
        if (p.isEmpty()) {
            // 单帧失败
            Logger2.log(Log.WARN, TAG, "单帧提取失败 index=" + index + " time=" + time + "ms")
            // The time is kept with an empty path, so the caller can still line up results with
            // time points.
            return IndexedResult(time, "")
        }
        if (r2.cached) {
            // 单帧缓存命中
            Logger2.log(Log.DEBUG, TAG, "单帧缓存命中 index=" + index + " time=" + time + "ms strategy=" + r2.strategy)
        } else {
            // 单帧完成
            Logger2.log(Log.DEBUG, TAG, "单帧完成 index=" + index + " time=" + time + "ms strategy=" + r2.strategy)
        }
        return IndexedResult(time, p)
    }

    /**
     * 指定宽高的帧批量
     */
    suspend fun extractStripSized(
        ctx: Context,
        key: String,
        path: String,
        dur: Long,
        cnt: Int,
        w: Int,
        h: Int,
        batch: suspend (String, Int) -> Unit?
    ): List<String> {
        // 入口
        Logger2.log(
            Log.DEBUG, TAG,
            "extractTimelineStrip 入口 count=" + cnt + " dur=" + dur + "ms size=" + w + "x" + h + " key=" + key + " reuseSession=config"
        )
        val out: MutableList<String> = mutableListOf()
        // The collector hands on the paths so far: the batch gets the newest one and its index.
        val onPaths: suspend (List<String>) -> Unit = { paths -> batch(paths.last(), paths.lastIndex) }
        // The cache directory always comes from the application context, whatever kind of Context
        // is passed in.
        val result = loadStrip(
            StripRequest(
                duration = dur,
                cacheDir = Objects.requireNonNull(ctx.applicationContext.getCacheDir().getAbsolutePath()),
                path = path,
                key = key,
                count = cnt,
                width = w,
                height = h
            ), FlowBatchCollector(onPaths as Func2, null)
        )
        // The output keeps every result in time order, including empty strings for failed frames.
        for (f in result) {
            out.add(f.path)
        }
        return out
    }


    /**
     * @param request 加载缩略图轨道参数
     * @param callback 批次回调
     */
    suspend fun loadStrip(
        request: StripRequest,
        callback: FlowBatchCollector
    ): List<IndexedResult> {
        val token = tokenCounter.incrementAndGet()
        val duration = request.duration
        val count = request.count
        // 均分时间点, 最后一个固定为总时长
        val times: List<Long> = if (duration > 0L && count > 0) {
            // A single requested frame is always taken at 0 ms.
            if (count == 1) {
                listOf(0L)
            } else {
                val last = count - 1
                // Integer division: duration 1000 with count 4 gives interval 333 and times 0,
                // 333, 666, 1000. Fixing the last time to the duration means the final gap absorbs
                // the remainder.
                val interval = duration / last
                val times = ArrayList<Long>(count)
                for (i in 0 until count) {
                    times.add(if (i == last) duration else i * interval)
                }
                times
            }
        } else {
            emptyList()
        }

        // This happens when the duration is 0 or less or the count is 0 or less. Nothing is
        // extracted and no callback runs.
        if (times.isEmpty()) {
            Logger2.log(Log.WARN, TAG, "缩略图轨时间点为空 dur=" + duration + " count=" + request.count)
            return emptyList()
        }

        // For two or more times this equals the interval used above. For a single time it is the
        // whole duration, e.g. 5000 ms with count 1 gives 5000.
        val timeInterval = if (duration > 0L && times.size > 0) {  if (times.size != 1) duration / (times.size - 1) else duration } else 0L
        val mode = ConfigConstants.mode
        //serial + reuseSession 时共用会话, 否则每帧独立
        val reuseSession = mode == ExecutionMode.SERIAL && ConfigConstants.reuseSession
        val startTime = System.currentTimeMillis()
        // 开始加载
        Logger2.log(Log.INFO, TAG, "开始加载缩略图轨 token=" + token + " pathLen=" + request.path.length + " duration=" + request.duration + "ms count=" + times.size + " size=" + request.width + "x" + request.height + " interval=" + timeInterval + "ms mode=" + mode + " reuseSession=" + reuseSession + " key=" + request.key)

        val results: List<IndexedResult> = when (mode) {
            ExecutionMode.SERIAL -> {
                val engine = VideoFrameExtractEngine()
                // Reusing the session shares one engine session for the whole strip. This is only
                // possible in serial mode, where frames are extracted one after another.
                if (reuseSession) {
                    engine.withSession(request.path,
                        { session: FrameExtractSession? ->
                            collectFrames(times, request, timeInterval, callback as ItemCallback, session)
                        }
                    )
                } else {
                    collectFrames(times, request, timeInterval, callback as ItemCallback, null)
                }
            }
            ExecutionMode.PARALLEL_FETCH -> {
                coroutineScope { fetchParallel(times, request, callback as ItemCallback, timeInterval) }
            }
            ExecutionMode.MAIN_PARALLEL_DECODE -> {
                coroutineScope(AwaitAllCoroutine(timeInterval, request, callback as ItemCallback, times))
            }
        }

        // Only non-empty paths count as successes, so a log line such as 3/5 means two frames
        // failed.
        val size = results.count { r -> r.path.isNotEmpty() }
        val cost = System.currentTimeMillis() - startTime
        // 加载结束
        Logger2.log(Log.INFO, TAG, "缩略图轨加载结束 token=" + token + " 成功=" + size + "/" + times.size + " 总耗时=" + cost + "ms")
        return results
    }

    private const val TAG = "ClipTimelineThumbnailLoader"
}
