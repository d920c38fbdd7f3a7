/*
 * Coordinates the slow media jobs of a video editor: grabbing a still frame, trimming a time range
 * with optional mute, mirror and downscale, cutting several ranges and joining them, and saving
 * the results. Every FFmpeg job goes through runFfmpeg. It turns a coroutine cancellation into
 * false and sets the companion flag cancelled. encodeWithPipelines clears that flag first, and
 * exportClip reads and clears it afterwards to tell a cancel from a failure. Outputs are written
 * to staging or temporary files first, copied into filesDir folders, and the temporaries are
 * deleted. Each finished file then goes through finalizeOutput, which returns the local path or
 * hands the file to the album export on the IO dispatcher.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.lornenex.ucam.player.R
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

// ============================================================
// 视频编辑导出流程协调器
// 职责：取帧、裁剪导出、分段导出、保存截图等耗时流程的编排
// ============================================================
class VideoEditExportCoord {

    // ================= 公共失败包装 =================

    fun failResult(outputPath: String): ExportResult {
        // Every failure result carries FAILED and an empty third field. Most callers here pass an
        // empty path, while finalizeOutput and notifySaved pass the local file that was kept.
        return ExportResult(ExportOutcome.FAILED, outputPath, "")
    }

    // ================= 取帧 =================

    /**
     * 从视频源某一时间点取帧并输出 PNG 文件。
     *
     * @param context 上下文
     * @param videoPath 视频路径
     * @param positionMs 当前进度
     * @param flipHorizontal 是否水平镜像
     * @return 输出的 PNG 文件，失败返回 null
     */
    suspend fun captureFrame(
        context: Context,
        videoPath: String,
        positionMs: Long,
        flipHorizontal: Boolean
    ): File? {
        // Frames land in a cache subfolder with a fixed name, so saveScreenshot can recognise them
        // by their parent folder and delete them after copying.
        val parent = File(context.cacheDir, FRAME_CACHE_DIR)
        MediaUtils.ensureDir(parent)

        // The millisecond timestamp keeps successive captures from overwriting each other. The
        // engine may still return a different path; see the success check below.
        val outFile = File(parent, "frame_${System.currentTimeMillis()}.png")

        val videoKey = PageLoader.hashKey(videoPath)
        val metadata = PlayerMediaUtils.probeMetadata(videoPath)
        // A missing probe, or a width or height of zero or less, becomes null, so the engine gets
        // no size hint. A missing or negative duration becomes 0.
        val videoWidth = metadata?.width?.takeIf { it > 0 }
        val videoHeight = metadata?.height?.takeIf { it > 0 }
        val videoDurationMs = metadata?.durationMs?.takeIf { it >= 0 } ?: 0L
        Logger.log(
            Log.DEBUG,
            TAG,
            "captureFrameViaEngine preset=EXPORT_SAVE_FRAME timeMs=$positionMs mirror=$flipHorizontal meta=${videoWidth ?: 0}x${videoHeight ?: 0} dur=${videoDurationMs}ms key=$videoKey out=${outFile.name}"
        )
        try {
            // The request asks for PNG output at outFile with a 3840 by 2160 limit under
            // SizeMode.MAX_EDGE. Mirroring is passed to the engine rather than applied afterwards.
            val request = FrameExtractRequest(
                videoPath,
                positionMs,
                videoDurationMs,
                context.cacheDir.absolutePath,
                videoKey,
                ExtractMode.EXPORT_SAVE_FRAME,
                SizeMode.MAX_EDGE,
                ".png",
                outFile.absolutePath,
                maxWidth = 3840,
                maxHeight = 2160,
                mirror = flipHorizontal,
                width = videoWidth,
                height = videoHeight
            )
            val result = VideoFrameExtractEngine.getInstance().extractFrame(request, null)
            val resultPath = result.path
            val strategy = result.strategy
            // Success needs both the engine's flag and CacheUtils.isCachedFile on the returned
            // path. The returned path is used, not outFile, so a frame the engine served from its
            // cache (fromCache) is returned as it is.
            if (result.success && CacheUtils.isCachedFile(resultPath)) {
                Logger.log(
                    Log.INFO,
                    TAG,
                    "引擎取帧成功 strategy=$strategy fromCache=${result.fromCache}"
                )
                return File(resultPath)
            }
            // The reserved outFile is removed on every failure path, here and after an exception,
            // so no partial PNG is left in the frame folder.
            CacheUtils.deleteFile(outFile.absolutePath)
            Logger.log(Log.WARN, TAG, "引擎取帧无有效文件 strategy=$strategy")
            return null
        } catch (e: Exception) {
            Logger.error("引擎取帧异常", TAG, e)
        }
        CacheUtils.deleteFile(outFile.absolutePath)
        return null
    }

    // ================= 通用 FFmpeg 执行 =================

    /**
     * 执行一条 FFmpeg 命令并等待其完成。
     * @param argv 命令行参数列表
     * @param progressMaxSec 预期时长（秒）
     * @param onProgress 进度回调
     * @return 执行是否成功；被取消时置位取消标记并返回 false
     */
    suspend fun runFfmpeg(
        argv: List<String>,
        progressMaxSec: Int,
        onProgress: FfmpegProgressListener
    ): Boolean {
        Logger.log(Log.DEBUG, TAG, "FFmpeg execute begin expectedSec=$progressMaxSec argvSize=${argv.size}")
        // The call counts as successful when the progress flow finishes without throwing. collect
        // suspends until FFmpegBridge's flow completes, and each emission goes to a
        // ProgressCollector that wraps onProgress.
        return try {
            FFmpegBridge.execute(progressMaxSec, argv)
                .collect(ProgressCollector(onProgress))
            Logger.log(Log.DEBUG, TAG, "FFmpeg execute collect done expectedSec=$progressMaxSec")
            true
        } catch (e: CancellationException) {
            cancelled = true
            Logger.log(Log.DEBUG, TAG, "FFmpeg execute cancelled expectedSec=$progressMaxSec")
            false
        } catch (e: Exception) {
            Logger.error("FFmpeg 执行异常: ${e.message}", TAG, e)
            false
        }
    }

    // ================= 保存静帧 =================

    /**
     * 将指定时间点的画面保存为图片（取帧→保存相册）。
     *
     * @param context 上下文
     * @param videoPath 视频路径
     * @param positionMs 取帧时间点（毫秒）
     * @param outputName 输出文件名
     * @param flipHorizontal 是否水平镜像
     * @param coverBitmap 封面图
     * @param saveToGallery 是否保存到公共媒体库（相册）
     * @param liveGifTrace GIF-Live 链路追踪键
     * @return 导出结果（含输出路径与媒体库 URI）
     */
    suspend fun saveScreenshot(
        context: Context,
        videoPath: String,
        positionMs: Long,
        outputName: String,
        flipHorizontal: Boolean,
        coverBitmap: Bitmap?,
        saveToGallery: Boolean,
        liveGifTrace: String
    ): ExportResult {
        // Only the application context is kept, and it is what the IO-thread capture task below
        // receives.
        val appContext = context.applicationContext
        val outputDir = File(appContext.filesDir, SCREENSHOT_CACHE_DIR)
        if (!outputDir.isDirectory) {
            outputDir.mkdirs()
        }
        // The name is sanitised so that a slash in it cannot create subfolders under screenshots.
        // For example, shot:1/2.png becomes shot_1_2.png.
        val finalFile = File(outputDir, sanitizeFileName(outputName))

        Logger.log(
            Log.INFO,
            TAG,
            "取帧开始 timeMs=$positionMs out=${finalFile.absolutePath} mirror=$flipHorizontal"
        )

        // Frame capture runs on IoDispatcher. FrameCaptureTask is invoked as a function and yields
        // the frame file or null.
        val frame = withContext(
            IoDispatcher,
        ) { FrameCaptureTask(positionMs, flipHorizontal, coverBitmap, videoPath, appContext)() }

        // A null frame shows the failure toast here and returns FAILED with an empty path.
        if (frame == null) {
            Logger.log(Log.ERROR, TAG, "取帧失败")
            AppUtils.showLongToastRes(R.string.main_video_edit_export_fail)
            return failResult("")
        }

        // When the frame already sits at the final path nothing is copied. Otherwise it is copied
        // over any existing file of that name.
        if (frame.absolutePath != finalFile.absolutePath) {
            frame.copyTo(finalFile, overwrite = true)
            // The source is deleted only when it is a scratch file, meaning it is in the cache
            // export dir or in the frame cache folder. A frame returned from anywhere else, such
            // as the engine's cache, is left in place.
            if (MediaUtils.isInCacheExportDir(appContext, frame.absolutePath) ||
                frame.parentFile?.name == FRAME_CACHE_DIR
            ) {
                deleteQuietly(frame)
            }
        }
        // notify=false marks the output as an image for the album export.
        return finalizeOutput(
            context = appContext,
            outputFile = finalFile,
            notify = false,
            saveToGallery = saveToGallery,
            liveGifTrace = liveGifTrace
        )
    }

    // ================= 分段导出 =================

    /**
     * 分段导出：逐段用 FFmpeg 精确裁剪生成临时文件，必要时再拼接。
     *
     * @param context 上下文
     * @param videoPath 视频路径
     * @param trimRanges 分段区间列表
     * @param outputName 输出文件名
     * @param outputDir 临时分段文件目录
     * @param scope FFmpeg 进度回调
     * @param saveToGallery 是否保存到公共媒体库（相册）
     * @param liveGifTrace GIF-Live 链路追踪键
     * @return 导出结果
     */
    suspend fun exportSegments(
        context: Context,
        videoPath: String,
        trimRanges: List<Segment>,
        outputName: String,
        outputDir: String,
        scope: FfmpegProgressListener,
        saveToGallery: Boolean,
        liveGifTrace: String
    ): ExportResult {
        // An empty range list fails at once, before any folder is created, and shows no toast.
        if (trimRanges.isEmpty()) {
            Logger.log(Log.ERROR, TAG, "分段导出失败：ranges 为空")
            return failResult("")
        }

        val appContext = context.applicationContext

        // 准备输出目录
        val outDir = File(outputDir)
        // outDir holds only temporaries, namely the segments and the concat list. The final file
        // goes to filesDir/clips.
        if (!outDir.isDirectory) {
            outDir.mkdirs()
        }
        val clipsDir = File(appContext.filesDir, CLIPS_CACHE_DIR)
        MediaUtils.ensureDir(clipsDir)
        val finalFile = File(clipsDir, sanitizeFileName(outputName))
        Logger.log(
            Log.INFO,
            TAG,
            "分段导出开始 segments=${trimRanges.size} out=${finalFile.absolutePath}"
        )

        // 已生成的分段文件
        val result = mutableListOf<File>(
            
        )
        // assembleSegments appends each finished segment to result as it goes. That lets this
        // finally block delete whatever was produced, even after an early false or an exception
        // midway.
        val segmentResult = try {
            // 逐段精确裁剪到独立临时文件
            assembleSegments(
                context = appContext,
                videoPath = videoPath,
                trimRanges = trimRanges,
                outDir = outDir,
                finalFile = finalFile,
                result = result,
                scope = scope
            )
        } finally {
            // 无论成功、失败或异常，都删除中间分段文件
            for (temp in result) {
                deleteQuietly(temp)
            }
        }
        // Segment errors are already logged inside assembleSegments; this path shows no toast.
        if (!segmentResult) {
            return failResult("")
        }
        // The positional true is notify, marking the output as a video.
        return finalizeOutput(
            appContext,
            finalFile,
            true,
            saveToGallery,
            liveGifTrace
        )
    }

    /**
     * 逐段精确裁剪并按需合并为单个最终文件。
     * 返回 true 表示最终文件已成功生成。
     */
    private suspend fun assembleSegments(
        context: Context,
        videoPath: String,
        trimRanges: List<Segment>,
        outDir: File,
        finalFile: File,
        result: MutableList<File>,
        scope: FfmpegProgressListener
    ): Boolean {
        // Segments are cut one at a time in list order, which is also the order in which they are
        // joined.
        for ((index, range) in trimRanges.withIndex()) {
            // Each segment gets its own name in outDir; the index plus the millisecond clock keeps
            // the names distinct within one run.
            val segOut = File(outDir, "seg_${index}_${System.currentTimeMillis()}.mp4")
            // buildTrimCommand picks its own output file, which is moved into outDir below.
            val (argv, outputFile) = MatrixTransforms.buildTrimCommand(
                context,
                videoPath,
                range.startMs,
                range.endMs
            )
            // This is the expected duration in seconds for progress. A range of 1500 to 4700 ms
            // gives 3200/1000 = 3. A range under a second gives 0, and an inverted range gives a
            // negative value; both are raised to 1.
            val durationSec = ((range.endMs - range.startMs) / 1000L).toInt().coerceAtLeast(1)
            // This runs on coordinatorInstance04, but cancelled lives in the companion, so a
            // cancel raised here is seen through every instance.
            val ok = coordinatorInstance04.runFfmpeg(argv, durationSec, scope)

            // A missing output file counts as a failure even when FFmpeg reported success.
            // Segments already in result are removed by the finally block in exportSegments.
            if (!ok || !outputFile.isFile) {
                deleteQuietly(outputFile)
                Logger.log(
                    Log.ERROR,
                    TAG,
                    "分段导出第 $index 段失败"
                )
                return false
            }

            // A rename is tried first. If it fails, for example across file systems, the file is
            // copied instead, and the copy must exist to go on.
            if (!outputFile.renameTo(segOut)) {
                outputFile.copyTo(segOut, overwrite = true)
                if (!segOut.isFile) {
                    deleteQuietly(outputFile)
                    return false
                }
            }
            // After a successful rename the old path no longer exists, so this does nothing. After
            // a copy it removes the original.
            deleteQuietly(outputFile)
            result.add(segOut)
        }

        // 单段直接复制，多段合并
        if (result.size == 1) {
            // A single segment needs no concat step. It is copied rather than moved, because the
            // caller deletes everything in result.
            result[0].copyTo(finalFile, overwrite = true)
            return true
        }

        // Joining uses FFmpeg's concat demuxer, which reads a text file that lists the inputs.
        // Each segment becomes one line through ConcatEscaper.
        val listFile = File(outDir, "concat_${System.currentTimeMillis()}.txt")
        val text = result.joinToString("\n", transform = { ConcatEscaper().map(it) as CharSequence })
        FileOutputStream(listFile).use {
            it.write(text.toByteArray(CharsetHolder.charset))
        }

        // -safe 0 lets the list hold absolute paths. -c copy joins the streams without
        // re-encoding, and -y overwrites finalFile if it already exists.
        val concatArgv = listOf(
            "-y",
            "-f",
            "concat",
            "-safe",
            "0",
            "-i",
            listFile.absolutePath,
            "-c",
            "copy",
            finalFile.absolutePath
        )
        // The expected duration is fixed at 1 second for the join.
        val concatOk = runFfmpeg(concatArgv, 1, scope)
        // The list file is deleted whether or not the join worked.
        deleteQuietly(listFile)

        // Success needs both a clean FFmpeg run and finalFile present on disk.
        if (!concatOk || !finalFile.isFile) {
            Logger.log(
                Log.ERROR,
                TAG,
                "分段合并失败"
            )
            return false
        }
        return true
    }

    // ================= 整段区间导出 =================

    /**
     * 导出 [startMs, endMs] 区间视频（支持静音、镜像与分辨率调整）。
     *
     * @param activity 页面
     * @param videoPath 视频路径
     * @param startMs 裁剪起点（毫秒）
     * @param endMs 裁剪终点（毫秒）
     * @param outputName 输出文件名
     * @param options 编码选项（分辨率/静音/镜像/码率），null 时使用默认值
     * @param scope FFmpeg 进度回调
     * @param saveToGallery 是否保存到公共媒体库（相册）
     * @param liveGifTrace GIF-Live 链路追踪键
     * @param resolvedWidth 原视频宽度（缩放参数依赖）
     * @param resolvedHeight 原视频高度（缩放参数依赖）
     * @return 导出结果
     */
    suspend fun exportClip(
        activity: FragmentActivity,
        videoPath: String,
        startMs: Long,
        endMs: Long,
        outputName: String,
        options: ExportOptions?,
        scope: FfmpegProgressListener,
        saveToGallery: Boolean,
        liveGifTrace: String,
        resolvedWidth: Int,
        resolvedHeight: Int
    ): ExportResult {
        val appContext = activity.applicationContext
        val clipsDir = File(appContext.filesDir, CLIPS_CACHE_DIR)
        MediaUtils.ensureDir(clipsDir)
        // The clip ends up in filesDir/clips under the sanitised name. encodeWithPipelines only
        // reaches this path through a staged copy.
        val outputFile = File(clipsDir, sanitizeFileName(outputName))

        // Null options fall back to the original resolution, sound on and no mirroring. A bitrate
        // of zero or less, or none at all, becomes 8 Mbps.
        val resIndex = options?.resolution ?: DEFAULT_RESOLUTION_INDEX
        val isMuted = options?.mute ?: false
        val isMirrored = options?.mirror ?: false
        val advisedBitrate = options?.bitrate?.takeIf { it > 0.0 } ?: DEFAULT_BITRATE

        Logger.log(
            Log.INFO,
            TAG,
            "导出裁剪开始 file=$outputName src=$videoPath out=${outputFile.absolutePath} " +
                "区间=$startMs-${endMs}ms resolution=$resIndex mute=$isMuted mirror=$isMirrored"
        )

        val encodeSuccess = encodeWithPipelines(
            context = appContext,
            videoPath = videoPath,
            startMs = startMs,
            endMs = endMs,
            outputFile = outputFile,
            isMuted = isMuted,
            isMirrored = isMirrored,
            resIndex = resIndex,
            advisedBitrate = advisedBitrate,
            resolvedWidth = resolvedWidth,
            resolvedHeight = resolvedHeight,
            scope = scope
        )

        // The shared flag is read and then cleared right away, so a later export does not see a
        // stale cancel.
        if (!encodeSuccess) {
            // 取消不视为失败：不弹失败提示，直接返回取消结果
            val wasCancelled = cancelled
            cancelled = false
            if (wasCancelled) {
                Logger.log(Log.INFO, TAG, "导出裁剪已取消 file=$outputName")
                // A cancel carries an empty path and shows no toast.
                return ExportResult(ExportOutcome.CANCELLED, "", "")
            }
            Logger.log(Log.ERROR, TAG, "导出裁剪 FFmpeg 失败 file=$outputName")
            AppUtils.showLongToastRes(R.string.main_video_edit_export_fail)
            return failResult("")
        }

        Logger.log(
            Log.INFO,
            TAG,
            "导出裁剪 FFmpeg 完成 path=${outputFile.absolutePath} size=${outputFile.length()}"
        )

        return finalizeOutput(appContext, outputFile, true, saveToGallery, liveGifTrace)
    }

    // ================= 编码管线尝试 =================

    /**
     * 无需静音/镜像/缩放时直接裁剪；否则依次尝试各解码/编码管线，直到某一条成功。
     *
     * @param context 上下文
     * @param videoPath 视频路径
     * @param startMs 裁剪起点（毫秒）
     * @param endMs 裁剪终点（毫秒）
     * @param outputFile 输出文件
     * @param isMuted 是否静音
     * @param isMirrored 是否镜像
     * @param resIndex 分辨率档位
     * @param advisedBitrate 期望码率（已解析）
     * @param resolvedWidth 原视频宽度
     * @param resolvedHeight 原视频高度
     * @param scope FFmpeg 进度回调
     * @return 是否编码成功
     */
    suspend fun encodeWithPipelines(
        context: Context,
        videoPath: String,
        startMs: Long,
        endMs: Long,
        outputFile: File,
        isMuted: Boolean,
        isMirrored: Boolean,
        resIndex: Int,
        advisedBitrate: Double,
        resolvedWidth: Int,
        resolvedHeight: Int,
        scope: FfmpegProgressListener
    ): Boolean {
        // The shared flag is cleared before any FFmpeg run, so only a cancel during this call is
        // reported.
        cancelled = false
        // Any of mute, mirror or a non-zero resolution index sends the clip through the pipeline
        // loop. Otherwise the plain trim command is used.
        val needsReencode = isMuted || isMirrored || resIndex != 0
        val estimatedDurationSec = ((endMs - startMs) / 1000L).toInt().coerceAtLeast(1)
        if (!needsReencode) {
            // 无需重编码：直接按区间裁剪后移动到输出位置
            val (trimArgv, stagedFile) = MatrixTransforms.buildTrimCommand(context, videoPath, startMs, endMs)
            val trimOk = runFfmpeg(trimArgv, estimatedDurationSec, scope)
            // moveStagedFile copies the staged output to outputFile only if the trim succeeded and
            // the file is non-empty.
            return moveStagedFile(trimOk, stagedFile, outputFile)
        }

        val trimStartArg = TimeFormat.format(startMs)
        val trimEndArg = TimeFormat.format(endMs)
        // Negative sizes are treated as unknown (0), which turns hardware decoding off.
        val sourceWidth = resolvedWidth.coerceAtLeast(0)
        val sourceHeight = resolvedHeight.coerceAtLeast(0)
        // 仅当源视频长边超过 1920 时才尝试硬解管线
        val shouldUseHardwareDecode =
            sourceWidth > 0 && sourceHeight > 0 && maxOf(sourceWidth, sourceHeight) > 1920
        Logger.log(
            Log.DEBUG,
            VIDEO_EDIT_FFMPEG_TAG,
            "FFmpeg 能力 硬编=true hwdownload=true 硬解+软滤镜=true"
        )
        // 管线按 硬解+硬编/硬解+软编/软解+硬编/软解+软编 顺序尝试
        val attempts = mutableListOf<PipelineAttempt>()
        // For example, a 3840x2160 source has a long edge of 3840 > 1920, so all four attempts
        // run. A 1920x1080 source has a long edge of exactly 1920 and gets only the two
        // software-decode attempts.
        if (shouldUseHardwareDecode) {
            attempts += PipelineAttempt(true, true)
            attempts += PipelineAttempt(true, false)
        }
        attempts += PipelineAttempt(false, true)
        attempts += PipelineAttempt(false, false)

        // 按档位决定最长边目标
        val targetMaxEdge = if (resolvedWidth > 0 && resolvedHeight > 0) {
            // The target applies only when both sizes are known. For example, index 2 gives a long
            // edge of 1920, while index 0, or any index outside 1..4, gives 0, meaning no scaling.
            when (resIndex) {
                1 -> 1280
                2 -> 1920
                3 -> 2560
                4 -> 3840
                else -> 0
            }
        } else {
            0
        }
        // Attempts run in order until one produces a non-empty file. Each failed attempt deletes
        // its staged output before the next try.
        for ((attemptHardwareDecode, attemptHardwareEncode) in attempts) {
            val pipelineName = when {
                attemptHardwareDecode && attemptHardwareEncode -> "硬解+硬编"
                attemptHardwareDecode -> "硬解+软编"
                attemptHardwareEncode -> "软解+硬编"
                else -> "软解+软编"
            }
            val stagingDir = File(context.cacheDir, VIDEO_EDIT_EXPORT_STAGING_DIR)
            if (!stagingDir.isDirectory) {
                stagingDir.mkdirs()
            }
            // The staged name has one-second resolution, so two attempts in the same second reuse
            // the same path. -y lets FFmpeg overwrite it.
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val audioOutputFormat = "mp4"
            val tmpOutput = File(stagingDir, "VID_EDIT_$timestamp.$audioOutputFormat")

            val argv = mutableListOf<String>()
            argv += "-y"
            // -ss and -to come before -i, so they apply to the input. -accurate_seek keeps the cut
            // at the exact start time when re-encoding.
            argv += "-ss"
            argv += trimStartArg
            argv += "-to"
            argv += trimEndArg
            argv += "-accurate_seek"

            // Hardware decoding is requested only for non-http sources, so for an http source the
            // first two attempts run without -hwaccel.
            if (attemptHardwareDecode &&
                !videoPath.trim().startsWith("http", ignoreCase = true) &&
                shouldUseHardwareDecode
            ) {
                argv += "-hwaccel"
                argv += "mediacodec"
            }
            // Sources starting with http get a fixed User-Agent header, ending in CRLF as FFmpeg's
            // -headers option expects.
            if (videoPath.startsWith("http", ignoreCase = true)) {
                argv += "-headers"
                argv += "User-Agent: Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Mobile Safari/537.36\r\n"
            }
            argv += "-i"
            argv += videoPath

            // --- 滤镜链：缩放 + 镜像 ---
            val filterParts = mutableListOf<String>()
            // Landscape or square sources fix the width at the target and let -2 pick an even
            // height; portrait sources fix the height instead. For example, 1080x1920 at index 1
            // gives scale=-2:1280.
            val scaleFilter = if (targetMaxEdge > 0) {
                if (resolvedWidth >= resolvedHeight) {
                    "scale=$targetMaxEdge:-2:flags=bicubic"
                } else {
                    "scale=-2:$targetMaxEdge:flags=bicubic"
                }
            } else {
                null
            }
            if (scaleFilter != null) {
                filterParts += scaleFilter
            }
            if (isMirrored) {
                filterParts += "hflip"
            }

            // -an drops audio. Otherwise the audio stream is copied unchanged.
            if (isMuted) {
                argv += "-an"
            } else {
                // 音频流只切不重编：直接 -acodec copy
                argv += "-acodec"
                argv += "copy"
            }

            // Video is re-encoded only when a filter is needed. A mute-only export, or one whose
            // size was unknown, has no filters and takes the stream-copy branch.
            if (filterParts.isNotEmpty()) {
                // 滤镜与编码线程数交给 FFmpeg 自动决定
                argv += "-filter_threads"
                argv += "0"
                argv += "-vf"
                argv += filterParts.joinToString(",")
                // The advised bitrate is truncated to whole bits per second, never below 1; the
                // default gives 8000000.
                val finalBitrate = advisedBitrate.toInt().coerceAtLeast(1)
                // yuv420p 兼容性最广，统一强制
                argv += "-pix_fmt"
                argv += "yuv420p"
                argv += "-b:v"
                argv += finalBitrate.toString()
                // Hardware encoding uses the MediaCodec H.264 encoder. The software path uses
                // libx264 with its fastest preset and an automatic thread count.
                if (attemptHardwareEncode) {
                    // 硬编：h264_mediacodec，ultrafast 不适用
                    argv += "-c:v"
                    argv += "h264_mediacodec"
                } else {
                    argv += "-c:v"
                    argv += "libx264"
                    argv += "-preset"
                    argv += "ultrafast"
                    argv += "-threads"
                    argv += "0"
                }
            } else {
                // 无镜像无缩放 → stream copy，最快
                argv += "-vcodec"
                argv += "copy"
            }

            // -avoid_negative_ts 1 shifts timestamps so that the output does not start with
            // negative ones after the input seek.
            argv += "-avoid_negative_ts"
            argv += "1"
            argv += tmpOutput.absolutePath

            Logger.log(
                Log.DEBUG,
                TAG,
                "尝试管线 $pipelineName"
            )

            val ok = runFfmpeg(argv, estimatedDurationSec, scope)
            // moveStagedFile is given true because ok was just checked; it deletes the staged file
            // in every case.
            if (ok && moveStagedFile(true, tmpOutput, outputFile)) {
                return true
            }

            deleteQuietly(tmpOutput)
            // A cancel recorded by runFfmpeg stops the loop, so no further pipeline is tried.
            if (cancelled) return false
        }
        return false
    }

    // ================= 输出后处理（统一相册分支） =================

    /**
     * 输出后处理：按需保存到相册。
     *
     * @param context 上下文
     * @param outputFile 已生成的成品文件
     * @param notify true 为视频，false 为图片
     * @param saveToGallery 是否保存到公共媒体库
     * @param liveGifTrace GIF-Live 链路追踪键
     * @return 导出结果
     */
    suspend fun finalizeOutput(
        context: Context,
        outputFile: File,
        notify: Boolean,
        saveToGallery: Boolean,
        liveGifTrace: String
    ): ExportResult {
        // Without gallery saving, the result is the local file path with an empty third field.
        if (!saveToGallery) {
            return ExportResult(ExportOutcome.SUCCESS, outputFile.absolutePath, "")
        }
        val absPath = outputFile.absolutePath
        // exportToPrivateAlbum runs on IoDispatcher. A blank return means the save failed;
        // otherwise the returned string replaces the local path in the result.
        val saveResult = withContext(
            IoDispatcher,
        ) { exportToPrivateAlbum(absPath, notify, context, liveGifTrace) }
        if (saveResult.isBlank()) {
            AppUtils.showLongToastRes(R.string.main_video_edit_export_fail)
            return failResult(outputFile.absolutePath)
        }
        return ExportResult(ExportOutcome.SUCCESS, saveResult, "")
    }

    // ================= 媒体库通知 =================

    /**
     * 写入媒体库并提示保存结果。
     *
     * @param context 上下文
     * @param file 目标文件
     * @param isVideo true 为视频，false 为图片
     * @return 导出结果（含媒体库 URI）
     */
    suspend fun notifySaved(context: Context, file: File, isVideo: Boolean): ExportResult {
        // saveVideoToAlbum runs on IoDispatcher and returns the saved URI as a string. A non-blank
        // value counts as success, and the toast text depends on isVideo.
        val savedUri = withContext(IoDispatcher) { saveVideoToAlbum(file, context, isVideo) }
        if (savedUri.isNotBlank()) {
            if (isVideo) {
                AppUtils.showLongToastRes(R.string.main_video_edit_export_saved)
            } else {
                AppUtils.showLongToastRes(R.string.main_video_edit_frame_saved)
            }
            // Unlike finalizeOutput, this puts the URI in the third field and keeps the local path
            // in the second.
            return ExportResult(ExportOutcome.SUCCESS, file.absolutePath, savedUri)
        }
        AppUtils.showLongToastRes(R.string.main_video_edit_export_fail)
        return failResult(file.absolutePath)
    }

    // 静默删除文件，忽略异常，避免影响主流程
    private fun deleteQuietly(file: File?) {
        // A null file and anything that is not a regular file, such as a directory, are skipped.
        // The result of delete() is ignored.
        try {
            if (file == null) return
            if (file.isFile) {
                file.delete()
            }
        } catch (ignored: Throwable) {
            // ignore
        }
    }

    // 文件名消毒：将非法字符替换为下划线
    private fun sanitizeFileName(value: String): String {
        // Backslash, slash, colon, asterisk, question mark, double quote, angle brackets and the
        // pipe each become an underscore. For example, a/b:c.mp4 becomes a_b_c.mp4.
        return Pattern.compile("[\\\\/:*?\"<>|]").matcher(value).replaceAll("_")
    }

    // 将暂存文件拷贝到目标位置：前一步成功且源存在且非空时拷贝，目标存在且非空视为成功；
    // 无论结果如何都删除源文件。
    fun moveStagedFile(
        saveToPublicGallery: Boolean,
        source: File,
        target: File
    ): Boolean {
        // The first argument acts as the outcome of the previous step. An empty source fails as
        // well, and the source is removed on this path too.
        if (!saveToPublicGallery || !source.isFile || source.length() <= 0L) {
            // 前一步失败或源已无效，直接清源再判失败
            deleteQuietly(source)
            return false
        }
        return try {
            // The copy overwrites target. Success is judged on the target afterwards, so an empty
            // copy counts as a failure.
            source.copyTo(target, overwrite = true)
            deleteQuietly(source)   // 拷完即删源
            target.isFile && target.length() > 0L
        } catch (e: Exception) {
            Logger.error(
                "staging 拷贝到沙盒失败",
                TAG,
                e
            )
            // copyTo 中途异常也清源
            deleteQuietly(source)
            false
        }
    }

    companion object {
        /**
         * These instances hold no state of their own. cancelled below belongs to the companion and
         * so is shared by all of them.
         */
        val coordinatorInstance01 = VideoEditExportCoord()
        val coordinatorInstance02 = VideoEditExportCoord()
        @JvmField val coordinatorInstance03 = VideoEditExportCoord()
        val coordinatorInstance04 = VideoEditExportCoord()
        val coordinatorInstance05 = VideoEditExportCoord()
        val coordinatorInstance06 = VideoEditExportCoord()
        val coordinatorInstance07 = VideoEditExportCoord()
        val coordinatorInstance08 = VideoEditExportCoord()
        val coordinatorInstance09 = VideoEditExportCoord()
        val coordinatorInstance10 = VideoEditExportCoord()
        val coordinatorInstance11 = VideoEditExportCoord()
        val coordinatorInstance12 = VideoEditExportCoord()
        val coordinatorInstance13 = VideoEditExportCoord()
        val coordinatorInstance14 = VideoEditExportCoord()
        val coordinatorInstance15 = VideoEditExportCoord()
        val coordinatorInstance16 = VideoEditExportCoord()
        val coordinatorInstance17 = VideoEditExportCoord()
        val coordinatorInstance18 = VideoEditExportCoord()
        val coordinatorInstance19 = VideoEditExportCoord()
        val coordinatorInstance20 = VideoEditExportCoord()
        val coordinatorInstance21 = VideoEditExportCoord()
        val coordinatorInstance22 = VideoEditExportCoord()
        val coordinatorInstance23 = VideoEditExportCoord()
        val coordinatorInstance24 = VideoEditExportCoord()
        val coordinatorInstance25 = VideoEditExportCoord()
        val coordinatorInstance26 = VideoEditExportCoord()
        val coordinatorInstance27 = VideoEditExportCoord()
        val coordinatorInstance28 = VideoEditExportCoord()
        val coordinatorInstance29 = VideoEditExportCoord()
        val coordinatorInstance30 = VideoEditExportCoord()

        /** The instance callers share. */
        @JvmStatic
        val instance: VideoEditExportCoord get() = coordinatorInstance01

        // 取消标记（进程级共享）：FFmpeg 被取消时置位，供导出流程区分取消与失败
        @Volatile
        @JvmField
        var cancelled: Boolean = false

        private const val TAG = "VideoEditExportCoord"
        private const val VIDEO_EDIT_FFMPEG_TAG = "VideoEditFfmpeg"

        // 取帧缓存目录（位于 cacheDir）
        private const val FRAME_CACHE_DIR = "video_edit_frame"

        // 截图输出目录（位于 filesDir）
        private const val SCREENSHOT_CACHE_DIR = "screenshots"

        // 裁剪/分段导出输出目录（位于 filesDir）
        private const val CLIPS_CACHE_DIR = "clips"

        // 编码管线暂存目录（位于 cacheDir），成功后移动到输出位置
        const val VIDEO_EDIT_EXPORT_STAGING_DIR = "video_edit_export_staging"

        // ---------------- 导出视频裁剪参数 ----------------
        // 导出分辨率索引：0=原视频、1=长边 1280、2=长边 1920、3=长边 2560、4=长边 3840
        private const val DEFAULT_RESOLUTION_INDEX = 0
        // 未指定码率时的默认值 8 Mbps
        private const val DEFAULT_BITRATE = 8_000_000.0
    }
}
