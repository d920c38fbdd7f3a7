/*
 * Extracts one video frame to an image file by walking a fixed chain of extraction steps chosen by
 * the request's preset, where each step names a registered strategy plus a size mode. For each
 * step it first checks that strategy's on-disk frame cache, then runs the strategy into a cache
 * path, trims the cache to per-video and global size caps, and copies the result to the caller's
 * destination. The first valid output ends the walk. Strategies live in a shared map keyed by
 * their id, and a session opened by withSession can be handed to strategies when its path matches
 * the request.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * 取帧引擎：按预设策略链依次尝试已注册的策略，优先复用缓存，成功后可复制到业务路径。
 *
 * 策略链由 [FrameRequest.preset] 决定；CUSTOM 没有内置链，直接拒绝执行。
 */
class VideoFrameExtractEngine {

    /**
     * One session per strategy id; a later registration with the same id replaces the earlier one,
     * so the map size counts distinct ids.
     */
    private val strategies = ConcurrentHashMap<CacheStrategy, RetrieverSession>()

    /**
     * The built-in strategies are registered at construction, so the shared instance can run a
     * chain straight away.
     */
    init {
        registerStrategy(FrameSession(1))
        registerStrategy(FrameSession(0))
        registerStrategy(FrameStrategy())
        Logger.log(4, TAG, "取帧引擎已注册内置策略数=${strategies.size}")
    }

    /**
     * 执行取帧。
     *
     * [session] 可选：由 [withSession] 传入；只有会话路径与请求路径一致时才交给策略复用。
     */
    suspend fun extractFrame(req: FrameExtractRequest, session: FrameExtractSession? = null): ExtractResult {
        // The start time feeds every elapsed-time log, including cache hits and the final failure
        // log.
        val t0 = System.currentTimeMillis()

        // 统一处理时间边界：负数 -> 0；时间超过时长 -> 时长 - 1（最后帧）
        val timeMs = req.timeMs
        val duration = req.durationMs
        var clamped = timeMs
        if (clamped < 0L) clamped = 0L
        // A duration of zero or less disables the upper clamp. For example, duration 10000 and
        // time 12000 give 9999, while time -5 becomes 0 whatever the duration.
        if (duration > 0L) {
            val last = duration - 1L
            clamped = if (clamped < last) clamped else last // coerceAtMost
        }
        // The stripped path replaces the request's path, so cache lookups, strategies and the
        // session check all see the same form.
        val stripped = CacheUtils.stripFilePrefix(req.path)
        var clampedReq = req.copy(timeMs = clamped, path = stripped)
        if (timeMs != clamped) {
            Logger.log(3, TAG, "时间点钳制 ${timeMs}ms -> ${clamped}ms duration=${duration}ms")
        }

        // 解析策略链：CUSTOM 没有内置链，其余按预设解析
        val strategyChain: List<FrameOptions>? =
            if (clampedReq.preset == ExtractMode.CUSTOM) {
                Logger.log(5, TAG, "CUSTOM 但 steps 为空，拒绝执行")
                null
            } else {
                // These defaults apply only to the STRICT steps built below; a width given as 0 is
                // kept as 0 and later makes those steps skip.
                val width = clampedReq.width ?: 640
                val height = clampedReq.height ?: 480
                // Chains are chosen by the preset's ordinal position; any other ordinal yields an
                // empty chain, so the loop never runs and the call ends in the all-failed result.
                when (clampedReq.preset.ordinal) {
                    0 -> listOf(
                        FrameOptions(CacheStrategy.SYSTEM_AV, SizeMode.STRICT, width, height),
                        FrameOptions(CacheStrategy.NATIVE_RETRIEVER, SizeMode.STRICT, width, height),
                        FrameOptions(CacheStrategy.NATIVE_RETRIEVER, SizeMode.LOOSE),
                    )
                    1 -> listOf(
                        FrameOptions(CacheStrategy.SYSTEM_AV, SizeMode.STRICT, width, height),
                        FrameOptions(CacheStrategy.NATIVE_RETRIEVER, SizeMode.STRICT, width, height),
                        FrameOptions(CacheStrategy.FFMPEG_CMD, SizeMode.STRICT, width, height, accurateSeek = true),
                    )
                    2 -> listOf(
                        FrameOptions(CacheStrategy.FFMPEG_CMD, SizeMode.MAX_EDGE, accurateSeek = true),
                        FrameOptions(CacheStrategy.FFMPEG_CMD, SizeMode.LOOSE, accurateSeek = false),
                        FrameOptions(CacheStrategy.NATIVE_RETRIEVER, SizeMode.LOOSE),
                        FrameOptions(CacheStrategy.SYSTEM_AV, SizeMode.LOOSE),
                    )
                    else -> emptyList()
                }
            }

        if (strategyChain == null) {
            Logger.log(5, TAG, "取帧中止：无法解析策略链 preset=${clampedReq.preset} stepsSize=0")
            // A default ExtractResult is the failure value here and at the end of the method.
            return ExtractResult()
        }

        // A missing interval becomes 0, which turns off range matching in cacheLookup and leaves
        // only the exact-key lookup.
        val clampToInterval = clampedReq.intervalMs ?: 0L
        val isHttpUrl = CacheUtils.isHttpUrl(clampedReq.path)
        // The session is passed to strategies only when this is true; otherwise they get null even
        // if a session was supplied.
        val sessionReuse = session != null && session.path == CacheUtils.stripFilePrefix(clampedReq.path)
        val rawLen = clampedReq.path.length
        val input =
            "取帧开始 preset=${clampedReq.preset} customChain=false time=${clampedReq.timeMs}ms " +
                    "sizeMode=${clampedReq.sizeMode} mirror=${clampedReq.mirror} http=$isHttpUrl sessionReuse=$sessionReuse " +
                    "key=${clampedReq.key} 策略数=${strategyChain.size} pathLen=$rawLen"

        Logger.log(4, TAG, input)

        for ((i, opts) in strategyChain.withIndex()) {
            val strategy = strategies[opts.strategy]
            if (strategy == null) {
                Logger.log(5, TAG, "策略未注册 index=$i strategy=${opts.strategy}")
                continue
            }
            // prepare runs before the capability check, so it is also called on steps that end up
            // skipped.
            strategy.prepare(clampedReq, opts)
            val cap = strategy.capability()
            // 能力校验：STRICT 需要有效的目标宽高，镜像需要策略支持
            var skip: String? = null
            if (opts.size == SizeMode.STRICT) {
                // The step's own size wins, then the request's. For example, a request width of 0
                // with no step width gives w=0 and the step is skipped.
                val w = opts.width ?: clampedReq.width ?: 0
                val h = opts.height ?: clampedReq.height ?: 0
                if (w <= 0 || h <= 0) {
                    skip = "STRICT 缺少目标尺寸 w=$w h=$h"
                }
            }
            if (skip == null && clampedReq.mirror && !cap.supportsMirror) {
                skip = "不支持镜像管线"
            }
            if (skip != null) {
                Logger.log(3, "FrameExtractCapabilityGuard", "跳过策略=${opts.strategy} 原因=$skip")
                continue
            }

            // Stores are created lazily per strategy and shared through the registry; locking on
            // the registry keeps two callers from creating two stores for one strategy.
            val store = synchronized(FrameCacheRegistry) {
                FrameCacheRegistry.stores.getOrPut(opts.strategy) { FrameCacheStore(opts.strategy) }
            }

            // 1. 按步骤参数构造请求
            val request = clampedReq.copy(
                sizeMode = opts.size,
                width = opts.width ?: clampedReq.width,
                height = opts.height ?: clampedReq.height
            )
            Logger.log(
                3, TAG,
                "尝试策略[${i + 1}/${strategyChain.size}] strategy=${opts.strategy} stepSize=${opts.size} interval=${clampToInterval}ms"
            )

            // 2. 命中缓存
            val spec = CacheUtils.resolutionLabel(request.toFrameRequest2(), opts.width, opts.height)
            // A hit is copied to the destination; if the copied path fails validation, the cache
            // entry is deleted and the same strategy goes on to extract afresh.
            cacheLookup(store, spec, request, clampToInterval)?.let { cachePath ->
                val hitPath = copyCacheFile(cachePath, clampedReq.dest)
                if (CacheUtils.isCachedFile(hitPath)) {
                    val elapsed = System.currentTimeMillis() - t0
                    Logger.log(
                        4,
                        TAG,
                        "缓存命中 strategy=${opts.strategy} 耗时=${elapsed}ms"
                    )
                    return ExtractResult(true, hitPath, opts.strategy, cacheHit = true)
                } else {
                    Logger.log(5, TAG, "缓存条目不可用，删除并重抽 strategy=${opts.strategy} cache=$cachePath")
                    CacheUtils.deleteFile(cachePath)
                }
            }

            // 3. 缓存路径
            val cachePath = run {
                // The file name is built from the same spec as the lookup above, so a frame
                // written here is found by the exact lookup next time.
                val stepSpec = CacheUtils.resolutionLabel(request.toFrameRequest2(), opts.width, opts.height)
                val key = CacheUtils.buildCacheKey(request.timeMs, stepSpec, request.extension, request.mirror)
                val cacheFile = store.dirFor(request.dir, request.key)
                // Creates the per-video cache directory before the strategy writes into it.
                cacheFile.mkdirs()
                File(cacheFile, key).absolutePath
            }

            // 4. 删除旧文件
            CacheUtils.deleteFile(cachePath)

            // 5. 执行策略
            val extractStart = System.currentTimeMillis()
            // The strategy writes its output to cachePath; the outcome is judged by the returned
            // flag and, further down, by validating the file.
            val success = strategy.extract(request, opts, cachePath, if (sessionReuse) session else null)
            val extractCost = System.currentTimeMillis() - extractStart
            if (!success) {
                // Clears any partial output so a later lookup cannot hit a broken file.
                CacheUtils.deleteFile(cachePath)
                Logger.log(
                    5, TAG,
                    "策略失败 strategy=${opts.strategy} 抽帧耗时=${extractCost}ms time=${clampedReq.timeMs}ms → 下一策略"
                )
                continue
            }

            // 6. 容量控制：单视频目录超限时删除最旧的文件，全局超限时按目录做 LRU 淘汰
            val videoDir = store.dirFor(clampedReq.dir, clampedReq.key)
            // Uses the same dir and key as the request copy, so this is the directory just written
            // to.
            var videoSize = entrySize(videoDir)
            if (videoSize > VIDEO_CACHE_CAP) {
                Logger.log(
                    4, "VideoFrameCacheStore",
                    "单视频帧缓存超限 strategy=${store.strategy} size=$videoSize cap=83886080"
                )
                val files = videoDir.listFiles()
                if (files != null) {
                    // Deletes files oldest first by modification time until the total is back
                    // under the cap; a file that fails to delete does not reduce the count.
                    for (file in files.filter { it.isFile }.sortedBy { it.lastModified() }) {
                        if (videoSize <= VIDEO_CACHE_CAP) break
                        val length = file.length()
                        if (file.delete()) {
                            videoSize -= length
                        }
                    }
                }
            }
            // Sums the cache directories of every CacheStrategy value, registered or not, under
            // the request's dir.
            val strategyDirs = CacheStrategy.entries.map { File(clampedReq.dir, CacheUtils.cacheDirName(it)) }
            var total = 0L
            for (dir in strategyDirs) {
                total += entrySize(dir)
            }
            if (total > GLOBAL_CACHE_CAP) {
                Logger.log(4, "VideoFrameCacheBudget", "帧缓存全局超限 total=$total cap=209715200，开始 LRU")
                val videoDirs = strategyDirs.flatMap { dir ->
                    dir.listFiles()?.filter { it.isDirectory } ?: emptyList()
                }
                // Whole per-video directories are removed oldest first until the total fits; the
                // freed size is measured before deletion.
                for (dir in videoDirs.sortedBy { it.lastModified() }) {
                    if (total <= GLOBAL_CACHE_CAP) break
                    val length = entrySize(dir)
                    if (dir.deleteRecursively()) {
                        total -= length
                        Logger.log(
                            4, "VideoFrameCacheBudget",
                            "全局 LRU 删除 dir=${dir.absolutePath} freed=$length remain=$total"
                        )
                    }
                }
            }

            // 7. 拷贝到调用方路径（默认 dest=null：dest 即缓存路径）
            val resultPath = copyCacheFile(cachePath, clampedReq.dest)

            // 8. 验证
            if (CacheUtils.isCachedFile(resultPath)) {
                val elapsed = System.currentTimeMillis() - t0
                Logger.log(
                    4,
                    TAG,
                    "取帧成功 strategy=${opts.strategy} 抽帧耗时=${extractCost}ms 总耗时=${elapsed}ms out=$resultPath"
                )
                return ExtractResult(true, resultPath, opts.strategy, cacheHit = false)
            } else {
                // An invalid result is removed and the loop moves on to the next step.
                CacheUtils.deleteFile(cachePath)
                Logger.log(5, TAG, "策略产出无效 strategy=${opts.strategy} 抽帧耗时=${extractCost}ms")
            }
        }

        val elapsed = System.currentTimeMillis() - t0
        // Reached when every step was unregistered, skipped or failed.
        Logger.log(5, TAG, "取帧全部策略失败 preset=${clampedReq.preset} time=${clampedReq.timeMs}ms 总耗时=${elapsed}ms")
        return ExtractResult()
    }

    // ========== 缓存查找（有间隔时先按时间范围匹配最近帧，未命中再精确匹配）==========

    private fun cacheLookup(
        store: FrameCacheStore,
        spec: String,
        request: FrameExtractRequest,
        clampToInterval: Long,
    ): String? {
        // With a positive interval, first searches the cache directory for the valid frame closest
        // to the target within half an interval either side; otherwise, or on no match, falls back
        // to the exact file name for the target time. For example, interval 1000 and target 300
        // give the window 0 to 800, since the lower bound is raised to 0.
        val targetTime = request.timeMs
        if (clampToInterval > 0L && targetTime >= 0L) {
            val half = clampToInterval / 2L
            var timeMin = targetTime - half
            if (timeMin < 0L) timeMin = 0L
            val timeMax = targetTime + half
            val files = store.dirFor(request.dir, request.key).listFiles()
            if (files != null) {
                // Mirrored and unmirrored frames differ in name, so a lookup never returns the
                // other kind.
                val mirrorSuffix = if (request.mirror) "_m" else ""
                var extension = request.extension
                if (!extension.startsWith(".")) {
                    extension = ".$extension"
                }
                // 文件名形如 <时间>_<规格><镜像后缀><扩展名>
                val suffix = spec + mirrorSuffix + extension
                var best: String? = null
                var bestDelta = Long.MAX_VALUE
                for (f in files) {
                    if (!f.isFile) continue
                    val name = f.name
                    if (!name.endsWith(suffix)) continue
                    // For a name such as "1500_" followed by the suffix, removing the suffix and
                    // then "_" leaves 1500; names whose remainder is not a number are ignored.
                    val t = name.removeSuffix(suffix).removeSuffix("_").toLongOrNull() ?: continue
                    if (t < timeMin || t > timeMax) continue
                    val path = f.absolutePath
                    // Invalid files found in the window are deleted as they are met rather than
                    // being returned.
                    if (!CacheUtils.isCachedFile(path)) {
                        CacheUtils.deleteFile(path)
                        continue
                    }
                    val dt = Math.abs(t - targetTime)
                    // A strict comparison keeps the first file found when two are equally close.
                    if (dt < bestDelta) {
                        best = path
                        bestDelta = dt
                    }
                }
                if (best != null) {
                    Logger.log(
                        3, "VideoFrameCacheStore",
                        "范围命中 strategy=${store.strategy} target=$targetTime path=$best"
                    )
                    return best
                }
            }
        }

        val key = CacheUtils.buildCacheKey(targetTime, spec, request.extension, request.mirror)
        val path = File(store.dirFor(request.dir, request.key), key).absolutePath
        if (CacheUtils.isCachedFile(path)) {
            Logger.log(3, "VideoFrameCacheStore", "精确命中 strategy=${store.strategy} time=$targetTime spec=$spec")
            return path
        }
        // An exact-name file that exists but fails validation is removed so the caller re-extracts
        // into that path.
        if (File(path).exists()) {
            Logger.log(5, "VideoFrameCacheStore", "缓存条目无效已清理 strategy=${store.strategy} path=$path")
            CacheUtils.deleteFile(path)
        }
        return null
    }

    /** 文件返回自身大小，目录返回其下内容的总大小，不存在时为 0。 */
    private fun entrySize(file: File): Long {
        // Recurses into subdirectories; a directory that cannot be listed counts as 0.
        if (!file.exists()) return 0L
        if (file.isFile) return file.length()
        val children = file.listFiles() ?: return 0L
        var size = 0L
        for (child in children) {
            size += if (child.isDirectory) entrySize(child) else child.length()
        }
        return size
    }

    // ========== 注册 ==========

    fun registerStrategy(strategy: RetrieverSession) {
        // The previous entry is reported as replaced rather than kept, so re-registering swaps the
        // strategy used for that id.
        val prev = strategies.put(strategy.id, strategy)
        val replaced = prev != null
        val sid = strategy.id
        Logger.log(4, TAG, "register strategy=$sid replaced=$replaced class=${strategy.javaClass.simpleName}")
    }

    /**
     * 打开可复用会话，在 [block] 内逐帧调用 [extractFrame]，结束后关闭会话并记录开始/结束。
     */
    suspend fun <T> withSession(path: String, block: suspend (FrameExtractSession) -> T): T {
        // The session is closed in finally, so it is released even when the block throws, and the
        // block's result is returned unchanged.
        val session = FrameExtractSession(path)
        Logger.log(3, TAG, "withSession 开始 pathLen=${session.path.length}")
        try {
            return block(session)
        } finally {
            session.close()
            Logger.log(3, TAG, "withSession 结束")
        }
    }

    /**
     * Holds the cache caps, the shared copy helper and the lazily created shared engine.
     */
    companion object {
        private const val TAG = "VideoFrameExtractEngine"

        /** 单个视频的帧缓存上限（80 MB）。 */
        const val VIDEO_CACHE_CAP = 83886080L

        /** 全部帧缓存的上限（200 MB）。 */
        const val GLOBAL_CACHE_CAP = 209715200L

        /** 把缓存文件复制到 [dest]；[dest] 为空或复制失败时返回缓存路径 [src]。 */
        fun copyCacheFile(src: String, dest: String?): String {
            // Returns early with no copy when there is no destination or when it is the cache file
            // itself.
            if (dest.isNullOrEmpty()) return src
            if (src == dest) return dest
            // The old destination is deleted first, so a failed copy leaves no stale file there.
            CacheUtils.deleteFile(dest)
            return try {
                val destFile = File(dest)
                destFile.parentFile?.mkdirs()
                FileInputStream(src).use { input ->
                    FileOutputStream(destFile).use { output ->
                        input.copyTo(output, 8 * 1024)
                    }
                }
                // A copy counts only when the destination is a non-empty regular file; otherwise
                // the cache path is returned.
                if (destFile.isFile && destFile.length() > 0L) {
                    Logger.log(3, TAG, "缓存复制到业务路径 src=$src dest=$dest")
                    dest
                } else {
                    Logger.log(5, TAG, "缓存复制失败，回退缓存路径 src=$src dest=$dest")
                    src
                }
            } catch (e: Throwable) {
                Logger.log(5, TAG, "缓存复制失败，回退缓存路径 src=$src dest=$dest")
                src
            }
        }

        /**
         * Volatile so the double-checked read in getInstance sees a fully built engine.
         */
        @Volatile private var instance: VideoFrameExtractEngine? = null

        /**
         * Double-checked locking: the second null check inside the lock stops two threads from
         * each creating an engine.
         */
        @JvmStatic
        fun getInstance(): VideoFrameExtractEngine =
            instance ?: synchronized(this) { instance ?: VideoFrameExtractEngine().also { instance = it } }

        val defaultLoader: WifiConnectorFactory = WifiConnectorFactory(9)
    }
}
