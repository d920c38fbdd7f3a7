// Kept out of the build (pom.xml build.excluded): the library internals the decompiler merged into
// DeviceDownloadHelper.kt (EventBus's Android logger, media3's subtitle decoder factory, Glide's
// transcoders and data-URL decoding, a protobuf schema lookup, executor and pipeline factories),
// moved here unchanged; the app's download-service helpers stay in DeviceDownloadHelper.kt.
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.util.Base64
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.logging.Level

/**
 * One stateless object implements many unrelated interfaces, and each override works alone. The
 * members cover: java.util.logging records sent to the Android log; subtitle MIME support, decoder
 * creation and cue-replacement behavior; image data-URL decoding; bitmap-to-JPEG bytes;
 * message-info lookup for rg6 subclasses; ByteBuffer deserialization; pipeline-stage factories;
 * and a single-thread executor supplier. supportsMimeType, createDecoder and getCaptionType list
 * the same nine subtitle types, so a caller can gate the other two on supportsMimeType, and all
 * three must be changed together. The only mutable state touched is FlagAllocator.nextBit, through
 * nextFlag.
 */
class DeviceDownloadHelper : MessageInfoResolver,DataTranscoder,Logger3,TypedEntry,Converter,Deserializer,Constants,PipelineStage,PipelineStageFactory, SubtitleParserProvider, SubtitleSupportChecker, ExportHandler, ValueSupplier2<Any?> {

    override fun getType2(): Class<*> {
        return ByteBuffer::class.java
    }

    /**
     * Every call builds a new DefaultPipelineStage around both inputs; createDefault builds one
     * with no inputs.
     */
    override fun create(first: StageInput?, second: StageContext?): PipelineStage? {
        return DefaultPipelineStage(first, second)
    }

    override fun logMessage(level: Level, message: String) {
        // Level.OFF has intValue Integer.MAX_VALUE, so without this check it would fall through
        // toAndroidLogPriority to Log.ERROR and print.
        if (level == Level.OFF) {
            return
        }
        Log.println(toAndroidLogPriority(level), EVENT_BUS_TAG, message)
    }

    /**
     * Export completion is ignored, and resolveFile likewise returns null for every key.
     */
    override fun onExportFinished(key: DigestKey, file: FileListStore?) {
        return
    }

    override fun getCaptionType(format: Format): Int {
        // WebVTT, SubRip, TTML and SSA map to MERGE; TX3G, MP4 WebVTT, DVB, PGS and VobSub map to
        // REPLACE. A null or other type goes to the else branch.
        return when (format.sampleMimeType) {
            MimeTypes.TEXT_VTT -> CUE_REPLACEMENT_BEHAVIOR_MERGE
            MimeTypes.APPLICATION_TX3G -> CUE_REPLACEMENT_BEHAVIOR_REPLACE
            MimeTypes.APPLICATION_MP4VTT -> CUE_REPLACEMENT_BEHAVIOR_REPLACE
            MimeTypes.APPLICATION_SUBRIP, MimeTypes.APPLICATION_TTML -> CUE_REPLACEMENT_BEHAVIOR_MERGE
            MimeTypes.TEXT_SSA -> CUE_REPLACEMENT_BEHAVIOR_MERGE
            MimeTypes.APPLICATION_DVBSUBS,
            MimeTypes.APPLICATION_PGS,
            MimeTypes.APPLICATION_VOBSUB -> CUE_REPLACEMENT_BEHAVIOR_REPLACE
            else -> {
                // If illegalArgument returns instead of throwing, the caller gets 0, which matches
                // neither behavior constant.
                Failures.illegalArgument("Unsupported MIME type: " + format.sampleMimeType)
                0
            }
        }
    }

    /**
     * Only the first line is read and parsed, and the rest of the stream stays unread; an empty
     * stream makes readLine pass null to LineParser.parse.
     */
    override fun readFirstLine(uri: Uri?, input: DataSourceStream): Any? {
        return LineParser.parse(
            BufferedReader(
                InputStreamReader(
                    input
                )
            )
                .readLine()
        )
    }

    companion object {
        /**
         * The class holds no fields, so both instances behave identically.
         */
        val INSTANCE = DeviceDownloadHelper()

        val SECOND_INSTANCE = DeviceDownloadHelper()


        /**
         * 辅助函数，用于根据日志记录器级别返回对应 Android 日志优先级。
         *
         * @param level 要转换的日志记录器级别。
         * @return 对应的 Android 日志优先级常量 (例如: [Log.VERBOSE], [Log.DEBUG]等)。
         */
        fun toAndroidLogPriority(level: Level): Int {
            // Thresholds are compared by intValue, so custom levels fall between them. For
            // example, CONFIG (700) is not below FINE (500) but is below INFO (800), so it gives
            // DEBUG; FINER (400) gives VERBOSE.
            val levelValue = level.intValue()

            // Level.FINEST 和 Level.FINER 都映射到 VERBOSE
            if (levelValue < Level.FINE.intValue()) {
                return Log.VERBOSE // Level.FINEST 或 Level.FINER
            }
            // Level.FINE 和 Level.CONFIG 都映射到 DEBUG
            if (levelValue < Level.INFO.intValue()) { // INFO 级别是 800
                return Log.DEBUG // Level.FINE 或 Level.CONFIG
            }
            // Level.INFO 映射到 INFO
            if (levelValue < Level.WARNING.intValue()) { // WARNING 级别是 900
                return Log.INFO
            }
            // Level.WARNING 映射到 WARN
            if (levelValue < Level.SEVERE.intValue()) { // SEVERE 级别是 1000
                return Log.WARN
            }
            // Level.SEVERE 或更高都映射到 ERROR
            return Log.ERROR
        }

        /**
         * Returns the stored bit and stores it doubled. If nextBit is 4, the call returns 4 and
         * leaves 8. Starting from 1, the 32nd call returns Int.MIN_VALUE and leaves 0, after which
         * every call returns 0.
         */
        fun nextFlag(): Int {
            val result = FlagAllocator.nextBit
            FlagAllocator.nextBit = result shl 1
            return result
        }

        fun decodeImageDataUrl(dataUrl: String): ByteArrayInputStream? {
            // Example: "data:image/jpeg;base64,/9j/4AAQSkZ..."
            if (dataUrl.startsWith("data:image")) {
                // This is the index of the first comma, which separates the media-type header from
                // the payload.
                val colonIndex = dataUrl.indexOf(',')
                if (colonIndex != -1) {
                    val mediaType: String = dataUrl.substring(0, colonIndex)
                    // The header must end exactly in ";base64", so "data:image/png;base64" passes
                    // and a header with any other ending is rejected.
                    if (mediaType.endsWith(";base64")) {
                        val imagePart: String = dataUrl.substring(colonIndex + 1)
                        // Android's Base64.decode throws IllegalArgumentException on malformed
                        // input; that exception is not caught here.
                        val imageBytes: ByteArray = Base64.decode(imagePart, Base64.DEFAULT)
                        return ByteArrayInputStream(imageBytes)
                    } else {
                        Failures.illegalArgument("Not a base64 image data URL.")
                        return null
                    }
                } else {
                    Failures.illegalArgument("Missing comma in data URL.")
                    return null
                }
            } else {
                Failures.illegalArgument("Not a valid image data URL.")
                return null
            }
        }
        private const val EVENT_BUS_TAG = "EventBus"
        private const val CUE_REPLACEMENT_BEHAVIOR_MERGE = 1
        private const val CUE_REPLACEMENT_BEHAVIOR_REPLACE = 2
    }

    /**
     * Throws on every call, whatever the state.
     */
    override fun getType(): SortableItem? {
        throw IllegalStateException("This method should not be called")
    }

    override fun createDefault(): PipelineStage? {
       return DefaultPipelineStage()
    }

    /**
     * Each supported type gets a fresh decoder per call; the DVB branch also configures its
     * decoder before returning it.
     */
    override  fun createDecoder(format: Format): MenuCallbackBridge? {
        return when (format.sampleMimeType) {
            MimeTypes.APPLICATION_SUBRIP -> SubripCueParser()
            MimeTypes.APPLICATION_TX3G -> Tx3gCueParser(format.initializationData)
            MimeTypes.TEXT_VTT -> PlayerVideoOwner(25)
            MimeTypes.TEXT_SSA -> SsaCueParser(format.initializationData)
            MimeTypes.APPLICATION_MP4VTT -> TaggedWrapper(19)
            MimeTypes.APPLICATION_TTML -> TtmlCueParser()
            MimeTypes.APPLICATION_PGS -> DiagLogWriter(2)
            MimeTypes.APPLICATION_VOBSUB -> VobsubCueParser(format.initializationData)
            MimeTypes.APPLICATION_DVBSUBS -> {
                val decoder = DvbSubtitleDecoder()
                // DVB needs at least one initialization entry; its first four bytes are read as
                // two unsigned shorts, the page id and then the ancillary page id.
                val initializationData: ByteArray = format.initializationData[0]
                val data = AudioChunk(initializationData)
                val pageId: Int = data.readUnsignedShort()
                val ancillaryPageId: Int = data.readUnsignedShort()
                val subtitleService = SubtitleService(pageId, ancillaryPageId)

                val composedPaint = Paint()
                decoder.composedPaint = composedPaint
                composedPaint.style = Paint.Style.FILL_AND_STROKE
                // SRC overwrites destination pixels including alpha, while the background paint's
                // DST_OVER draws only behind what is already there.
                composedPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                composedPaint.pathEffect = null
                val backgroundPaint = Paint()
                decoder.backgroundPaint = backgroundPaint
                backgroundPaint.style = Paint.Style.FILL
                backgroundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                backgroundPaint.pathEffect = null

                decoder.canvas = Canvas()
                decoder.defaultDisplayDefinition = DisplayDefinition(
                    719,
                    575,
                    0,
                    719,
                    0,
                    575
                )
                decoder.defaultClutDefinition = ClutDefinition(
                    0,
                    intArrayOf(0, -1, -16777216, -8421505),
                    DvbSubtitleDecoder.defaultFourBitClut(),
                    DvbSubtitleDecoder.defaultEightBitClut()
                )
                decoder.subtitleService = subtitleService
                decoder
            }

            else -> {
                Failures.illegalArgument("Unsupported MIME type: " + format.sampleMimeType)
                null
            }
        }
    }

    /**
     * Keep this set equal to the branches of createDecoder and getCaptionType, since both reject
     * any other type.
     */
    override fun supportsMimeType(format: Format): Boolean {
        return format.sampleMimeType == MimeTypes.TEXT_SSA
                || format.sampleMimeType == MimeTypes.TEXT_VTT
                || format.sampleMimeType == MimeTypes.APPLICATION_MP4VTT
                || format.sampleMimeType == MimeTypes.APPLICATION_SUBRIP
                || format.sampleMimeType == MimeTypes.APPLICATION_TX3G
                || format.sampleMimeType == MimeTypes.APPLICATION_PGS
                || format.sampleMimeType == MimeTypes.APPLICATION_VOBSUB
                || format.sampleMimeType == MimeTypes.APPLICATION_DVBSUBS
                || format.sampleMimeType == MimeTypes.APPLICATION_TTML
    }

    /**
     * ByteBuffer.wrap shares the array rather than copying it, so later writes to data show
     * through the buffer; a null array throws NullPointerException.
     */
    override fun deserialize(data: ByteArray?): Any? = ByteBuffer.wrap(data)


    override fun compressToJpeg(
        bitmap: ResourceRef,
        bitmapPool: TranscodeOptions
    ): ResourceRef {
        val outputStream = ByteArrayOutputStream()
        // The resource must hold a Bitmap, or the cast throws. It is compressed at quality 100
        // before release, and the encoded bytes are then held wholly in memory.
        val bitmapData = bitmap.get() as Bitmap
        bitmapData.compress(Bitmap.CompressFormat.JPEG,100, outputStream)
        bitmap.release()
        return ByteArrayResource(outputStream.toByteArray())
    }


    override fun isMessageType(clazz: Class<*>): Boolean {
        // True for rg6 itself and for any subclass or implementor.
        return rg6::class.java.isAssignableFrom(clazz)
    }


    /**
     * OFF is filtered as in logMessage; the throwable's stack trace is appended after a newline to
     * the same tag.
     */
    override fun logThrowable(level: Level, message: String, throwable: Throwable) {
        if (level == Level.OFF) {
            return
        }
        Log.println(
            toAndroidLogPriority(level),
            EVENT_BUS_TAG,
            message + "\n" + Log.getStackTraceString(throwable)
        )
    }

    override fun getMessageInfo(clazz: Class<*>): ProtoMessageInfo? {
        // Exceptions from the lookup are reported and turned into null; classes outside rg6 go to
        // illegalArgument, and null follows if that returns.
        if (rg6::class.java.isAssignableFrom(clazz)) {
            try {
               return rg6.f(
                    clazz.asSubclass(rg6::class.java)
                ).i(
                    3,
                    null
                ) as ProtoMessageInfo?
            } catch (e: Exception) {
                LogUtils2.reportError("Unable to get message info for " + clazz.name, e)
                return null
            }
        }
        Failures.illegalArgument("Unsupported message type: " + clazz.name)
        return null
    }

    override fun resolveFile(key: DigestKey): File? {
        return null
    }

    override fun get(): Any?{
        // Each call creates its own executor, so work from two calls runs on separate threads.
        val installExecutor: Executor = Executors.newSingleThreadExecutor()
        val wrapper = ExecutorWrapper(installExecutor)
        return wrapper
    }

}
