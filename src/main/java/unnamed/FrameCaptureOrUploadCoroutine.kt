/*
 * Runs one of two bodies chosen by the mode byte: mode 0 posts a file and a version string as a
 * multipart POST to the uploader's base URL, and mode 1 tries a list of FFmpeg command variants
 * until one writes a single frame to an output path. The two public constructors fix the mode and
 * pack their arguments into the shared receiver, owner, target and pathOrVersion fields, whose
 * meaning depends on the mode. invoke calls create to build a fresh instance and then runs
 * invokeSuspend on it directly. Neither body returns a suspension marker, so each returns its
 * result at once: an UploadError or a parsed response in mode 0, and a Boolean in mode 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.util.Log
import com.lornenex.nativecore.media.edit.FFmpegKit
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Shared coroutine body for two jobs: mode 0 uploads an app log file,
 * mode 1 extracts a single frame with FFmpeg.
 */
class FrameCaptureOrUploadCoroutine private constructor(
    @JvmField val mode: Byte,
    @JvmField var receiver: Any?,
    @JvmField val owner: Any?,
    @JvmField val target: Any?,
    @JvmField val pathOrVersion: String,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), TwoArgFunction {

    /**
     * Mode 1 layout: receiver holds the request, owner the strategy, target the probe, and
     * pathOrVersion the output frame path.
     */
    constructor(
        request: ExtractRequest,
        strategy: FrameStrategy,
        probe: FrameProbe,
        outputPath: String,
        completion: Continuation<Any?>?,
    ) : this(1, request, strategy, probe, outputPath, completion)

    /**
     * Mode 0 layout: receiver starts null and is filled by create with the HTTP client; owner is
     * the uploader, target the log file, and pathOrVersion the version text.
     */
    constructor(
        uploader: AppLogUploader,
        file: File,
        version: String,
        completion: Continuation<Any?>?,
    ) : this(0, null, uploader, file, version, completion)

    /**
     * Copies the fields into a new instance so each call runs on its own state; in mode 1 the
     * value argument is ignored and the stored request is reused.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val mode = this.mode
        val target = this.target
        val owner = this.owner
        return when (mode.toInt()) {
            0 -> {
                val coroutine =
                    FrameCaptureOrUploadCoroutine(
                        owner as AppLogUploader,
                        target as File,
                        pathOrVersion,
                        completion as Continuation<Any?>,
                    )
                // invokeSuspend reads its HTTP client from this field, so without this assignment
                // the mode 0 cast would fail on null.
                coroutine.receiver = value
                coroutine as Continuation<Unit>
            }

            else ->
                FrameCaptureOrUploadCoroutine(
                    receiver as ExtractRequest,
                    owner as FrameStrategy,
                    target as FrameProbe,
                    pathOrVersion,
                    completion as Continuation<Any?>,
                ) as Continuation<Unit>
        }
    }

    /**
     * Casts p2 to a Continuation and the created instance back to this class, so invokeSuspend
     * runs immediately with a success of Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as FrameCaptureOrUploadCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val mode = this.mode
        val target = this.target
        val owner = this.owner
        val pathOrVersion = this.pathOrVersion
        when (mode.toInt()) {
            0 -> {
                val client = receiver as HttpClient
                // A failed incoming result is rethrown before any network work starts.
                result.getOrThrow()
                val uploader = owner as AppLogUploader
                val file = target as File
                // The upload uses its own client derived from the given one, with a 30 s connect
                // timeout and 60 s write and read timeouts that checkDuration turns into
                // millisecond fields.
                val builder = client.newBuilder()
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(30L, unit)
                builder.writeTimeoutMillis = HttpUtils.checkDuration(60L, unit)
                builder.readTimeoutMillis = HttpUtils.checkDuration(60L, unit)
                val uploadClient = HttpClient(builder)
                // A random UUID, encoded as UTF-8, serves as the multipart boundary.
                val boundary = UUID.randomUUID().toString()
                val boundaryBytes = ByteStrings.encodeUtf8(boundary)
                val parts = ArrayList<FormPart>()
                val formType = MultipartRequestBody.FORM
                // Only a media type whose type is "multipart" is accepted; any other form type
                // throws IllegalArgumentException in the else branch.
                if (formType.type == "multipart") {
                    val name = file.name
                    var fileType: ContentType? = null
                    // If parsing throws IllegalArgumentException, the file part is sent with a
                    // null content type.
                    try {
                        fileType = ContentTypeParser.parse("application/octet-stream")
                    } catch (e: IllegalArgumentException) {
                    }
                    // The "appLogFile" part carries the file under its own file name.
                    parts.add(FormPart.createFormData("appLogFile", name, FileRequestBody(fileType, file)))
                    // The "version" part has no file name and no content type; for example, a
                    // version of "1.2" becomes 3 bytes, checked as offset 0 and count 3.
                    val bytes = pathOrVersion.toByteArray(Charsets.UTF_8)
                    val length = bytes.size
                    ByteRanges.checkOffsetAndCount(bytes.size.toLong(), 0L, length.toLong())
                    parts.add(FormPart.createFormData("version", null, BytesRequestBody(null, length, bytes)))
                    if (!parts.isEmpty()) {
                        // The body combines the boundary, the form type and an immutable list of
                        // the parts.
                        val body = MultipartRequestBody(boundaryBytes, formType, HttpUtils.toImmutableList(parts))
                        val requestBuilder = RequestBuilder()
                        // Trailing slashes are stripped from baseUrl, so a base ending in "/"
                        // still joins the path with one slash; a baseUrl that is not a String
                        // throws here.
                        requestBuilder.url((uploader.baseUrl as String).trimEnd('/') + "/appLog/saveAppLog")
                        requestBuilder.method("POST", body)
                        val request = HttpRequest(requestBuilder)
                        // runCatching captures exceptions from executing the call, reading the
                        // body or parsing it.
                        val outcome =
                            runCatching {
                                // use closes the response on every path, including the early
                                // return below.
                                HttpCall(uploadClient, request).execute().use { response ->
                                    val respBody = response.body.string()
                                    Logger.log(Log.DEBUG, "AppLogUpload", "反馈上传响应 code=${response.code} body=$respBody")
                                    if (!response.isSuccessful) {
                                        // This return leaves invokeSuspend itself, not just the
                                        // lambda, so an unsuccessful status yields an UploadError
                                        // such as "HTTP 500" without parsing the body.
                                        return UploadError("HTTP ${response.code}")
                                    }
                                    // The parsed value becomes the success value of outcome.
                                    AppLogUploader.parseResponse(respBody)
                                }
                            }
                        // A captured exception is logged and turned into an UploadError carrying
                        // its message, or "upload failed" when the message is null or blank.
                        val failure = outcome.exceptionOrNull()
                        if (failure != null) {
                            Logger.error("反馈上传失败", "AppLogUpload", failure)
                            var message = failure.message
                            if (message == null) {
                                message = ""
                            }
                            return UploadError(if (message.isBlank()) "upload failed" else message)
                        }
                        // On success this is the value that AppLogUploader.parseResponse returned.
                        return outcome.getOrNull()
                    }
                    throw IllegalStateException("Multipart body must have at least one part.")
                } else {
                    throw IllegalArgumentException("multipart != $formType")
                }
            }

            else -> {
                result.getOrThrow()
                val request = receiver as ExtractRequest
                val frameTimeMs = request.timeMs
                // The normalized path is used both as the FFmpeg input and in every log line.
                val localPath = FileCleaner.normalizePath(request.path)
                val strategy = owner as FrameStrategy
                val probe = target as FrameProbe
                // Variants are built from the probe; an empty list skips FFmpeg entirely, logs a
                // warning and returns false.
                val variants = strategy.variantBuilder.build(probe) as List<*>
                if (!variants.isEmpty()) {
                    val size = variants.size
                    Logger.log(
                        4,
                        "FfmpegCmdFrameStrategy",
                        "FFmpeg 取帧开始 path=$localPath time=${frameTimeMs}ms 变体数=$size",
                    )
                    // The preferred FFmpeg log level is applied once, before the first attempt.
                    FFmpegLogForwarder.applyPreferredLevel()
                    // attempt counts from 1, so the log shows positions such as 1/3.
                    var attempt = 0
                    for (item in variants) {
                        attempt++
                        val variant = item as FrameVariant
                        // The output is deleted before each attempt, so a frame left by an earlier
                        // variant or run cannot pass the check after FFmpeg runs.
                        FileCleaner.delete(pathOrVersion)
                        val name = variant.name
                        val seekBeforeInput = variant.seekBeforeInput
                        // Seek time is the request time plus the variant's delta, clamped at 0;
                        // for example, 500 ms with a delta of -800 gives 0 ("0.000"), and 1234 ms
                        // gives "1.234". Locale.US keeps the decimal point a dot.
                        var accurateTimeMs = variant.seekDeltaMs + frameTimeMs
                        if (accurateTimeMs < 0L) {
                            accurateTimeMs = 0L
                        }
                        val seekSeconds = String.format(Locale.US, "%.3f", accurateTimeMs / 1000.0)
                        val args = arrayListOf("-y")
                        // For HTTP input, a User-Agent header is added before -i, because FFmpeg
                        // applies input options to the input that follows them.
                        if (FileCleaner.isHttpUrl(localPath)) {
                            args.addAll(
                                listOf(
                                    "-headers",
                                    "User-Agent: Mozilla/5.0 (Linux; Android 14; Mobile) " +
                                        "AppleWebKit/537.36 (KHTML, like Gecko) " +
                                        "Chrome/122.0.0.0 Mobile Safari/537.36\r\n",
                                ),
                            )
                        }
                        // The variant decides placement: -ss before -i seeks within the input,
                        // while -ss after -i seeks in the decoded stream before output.
                        if (seekBeforeInput) {
                            args.addAll(listOf("-ss", seekSeconds))
                        }
                        args.addAll(listOf("-i", localPath))
                        if (!seekBeforeInput) {
                            args.addAll(listOf("-ss", seekSeconds))
                        }
                        val filters: Collection<String>
                        if (!variant.applyFilters) {
                            filters = emptyList()
                        } else {
                            val list = ArrayList<String>()
                            // Ordinal 0 adds no scale filter, 1 fits within the probe or request
                            // target size, and 2 fits within the request size under the maximum
                            // bounds.
                            when (probe.scaleMode.ordinal) {
                                0 -> {
                                }

                                1 -> {
                                    // Probe dimensions take precedence over the request's target;
                                    // if either side resolves to 0 or less, no scale filter is
                                    // added.
                                    val targetW = probe.width ?: request.targetWidth ?: 0
                                    val targetH = probe.height ?: request.targetHeight ?: 0
                                    if (targetW > 0 && targetH > 0) {
                                        list.add("scale=$targetW:$targetH:force_original_aspect_ratio=decrease")
                                    }
                                }

                                2 -> {
                                    // Missing or non-positive sizes fall back to 1920x1080, and
                                    // missing bounds fall back to 3840x2160.
                                    var width = request.width ?: 1920
                                    var height = request.height ?: 1080
                                    val maxWidth = request.maxWidth ?: 3840
                                    val maxHeight = request.maxHeight ?: 2160
                                    if (width <= 0) {
                                        width = 1920
                                    }
                                    if (height <= 0) {
                                        height = 1080
                                    }
                                    // Shrink oversized sources proportionally into the allowed bounds
                                    if (width > maxWidth || height > maxHeight) {
                                        val sourceW = width.toDouble()
                                        val sourceH = height.toDouble()
                                        // Example: 4000x3000 with bounds of 3840x2160 gives scale
                                        // = min(0.96, 0.72) = 0.72, so the result is 2880x2160;
                                        // Math.max keeps each side at least 1.
                                        val scale = Math.min(maxWidth / sourceW, maxHeight / sourceH)
                                        width = Math.max(1, (sourceW * scale).toInt())
                                        height = Math.max(1, (scale * sourceH).toInt())
                                    }
                                    // force_original_aspect_ratio=decrease makes FFmpeg shrink the
                                    // box so the source aspect ratio is kept.
                                    list.add("scale=$width:$height:force_original_aspect_ratio=decrease")
                                }

                                else -> throw NoWhenBranchMatchedException()
                            }
                            // hflip comes after any scale filter in the chain.
                            if (request.flipHorizontal) {
                                list.add("hflip")
                            }
                            filters = list
                        }
                        // The filters become one comma-joined -vf chain, such as
                        // "scale=...,hflip", and the option is omitted when the list is empty.
                        if (!filters.isEmpty()) {
                            args.addAll(listOf("-vf", filters.joinToString(",")))
                        }
                        // One video frame is written at quality level 2 to the output path, and
                        // the leading -y lets FFmpeg overwrite it.
                        args.addAll(
                            listOf(
                                "-frames:v",
                                "1",
                                "-q:v",
                                "2",
                                pathOrVersion,
                            ),
                        )
                        val command = args.toTypedArray()
                        Logger.log(
                            3,
                            "FfmpegCmdFrameStrategy",
                            "FFmpeg 取帧尝试[$attempt/${variants.size}] $name time=${frameTimeMs}ms",
                        )
                        var success: Boolean
                        try {
                            // Success needs a non-null return code equal to 0; when the code is
                            // missing, the failure log prints -1.
                            val suppressedCommand = FFmpegLogForwarder.buildSuppressedCommand(command)
                            val session = FfmpegRunSession(suppressedCommand)
                            FFmpegKit.execute(session)
                            val returnCode = session.returnCode
                            success = returnCode != null && returnCode.value == 0
                            if (!success) {
                                Logger.log(
                                    5,
                                    "FfmpegCmdFrameStrategy",
                                    "FFmpeg 执行失败 returnCode=" + (if (returnCode != null) returnCode.value else -1),
                                )
                            }
                        } catch (e: Throwable) {
                            // Any Throwable counts as a failed attempt, and the loop moves on to
                            // the next variant.
                            Logger.log(Log.WARN, "FfmpegCmdFrameStrategy", "FFmpeg 取帧异常 msg=" + e.message)
                            success = false
                        }
                        // A zero exit code alone is not enough; FileCleaner.isCached must also
                        // accept the output path.
                        if (success && FileCleaner.isCached(pathOrVersion)) {
                            Logger.log(
                                4,
                                "FfmpegCmdFrameStrategy",
                                "FFmpeg 取帧成功 plan=$name path=$localPath time=${frameTimeMs}ms out=$pathOrVersion",
                            )
                            // The first working variant ends the loop, and later variants are not
                            // tried.
                            return true
                        }
                        Logger.log(
                            5,
                            "FfmpegCmdFrameStrategy",
                            "FFmpeg 取帧变体失败 plan=$name path=$localPath time=${frameTimeMs}ms",
                        )
                    }
                    Logger.log(
                        5,
                        "FfmpegCmdFrameStrategy",
                        "FFmpeg 取帧全部变体失败 path=$localPath time=${frameTimeMs}ms",
                    )
                    // This is reached only after every variant has failed.
                    return false
                }
                Logger.log(Log.WARN, "FfmpegCmdFrameStrategy", "FFmpeg 取帧变体表为空 path=$localPath")
                return false
            }
        }
    }
}
