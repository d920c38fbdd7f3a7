/*
 * Groups static helpers in the companion object, so no instance is needed to use them. The helpers
 * fall into several groups: directional focus geometry over Android rects, bit-level parsers for
 * an audio sync-frame header and its program and language fields, and a media probe that merges
 * the platform retriever with YqMediaMetadataRetriever. Further helpers persist playback profiles
 * and kernel choices in the "player_vod" MMKV store, and handle SavedStateHandle wiring keyed by
 * the androidx lifecycle extras. Shared state is limited to mutable companion fields: a lazily
 * created executor, cached feature checks and the reflected canvas barrier methods.
 * enableSavedStateHandles2 must register its provider before createSavedStateHandle2 can return a
 * handle.
 */
package unnamed

import androidx.media3.common.util.ParsableBitArray
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.lifecycle.runtime.R as LifecycleR
import com.google.android.material.button.MaterialButton
import com.tencent.mmkv.MMKV
import com.lornenex.core.R as CoreR
import com.lornenex.nativecore.media.metadata.YqMediaMetadataRetriever
import java.io.Closeable
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.Certificate
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlin.math.max
import org.json.JSONObject
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.ParserException
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import androidx.media3.exoplayer.source.SampleStream

/**
 * The two abstract members are the only per-instance behaviour; every helper below is reached
 * through the companion, either as a static method or as a static field.
 */
public abstract class PlayerMediaUtils {

    abstract fun createSampleStream(mediaPeriodId: MediaPeriodId, list: List<*>, value: Long): SampleStream

    abstract fun bounds(): Rect

    companion object {

        /**
         * Holds the single-thread executor that getBackgroundExecutor creates on first use; it
         * stays null until then, and once set it is handed out unchanged.
         */
        @JvmField
        var backgroundExecutor: ExecutorService? = null

        /**
         * Caches isWatch's feature lookup: null means not yet queried, after which the first
         * answer is reused for the life of the process.
         */
        @JvmField
        var isWatchDevice: Boolean? = null

        /**
         * Caches isCnGoogleDevice's feature lookup with the same null-means-unqueried rule as
         * isWatchDevice.
         */
        @JvmField
        var hasCnGoogleFeature: Boolean? = null

        @JvmField
        var otherFeatureCache: Boolean? = null

        @JvmField
        var extraFeatureCache: Boolean? = null

        /**
         * These three keys are read from the CreationExtras in createSavedStateHandle2 to find the
         * registry owner, the store owner and the default arguments.
         */
        @JvmField
        val savedStateRegistryOwnerKey = androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY

        @JvmField
        val viewModelStoreOwnerKey = androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY

        @JvmField
        val defaultArgsKey = androidx.lifecycle.DEFAULT_ARGS_KEY

        /**
         * Tests whether rect2 overlaps the beam that rect projects in the given focus direction.
         * For left (17) and right (66) the vertical spans must overlap, and for up (33) and down
         * (130) the horizontal spans must overlap. The comparisons are inclusive, so rects that
         * only touch still count: rect top 0 bottom 10 and rect2 top 10 bottom 20 are in beam for
         * 17. Any other direction reports an invalid argument and returns false.
         */
        @JvmStatic
        fun isInBeam(direction: Int, rect: Rect, rect2: Rect): Boolean {
            if (direction == 17) {
                return rect2.bottom >= rect.top && rect2.top <= rect.bottom
            } else if (direction == 33 || direction == 130) {
                return rect2.right >= rect.left && rect2.left <= rect.right
            } else if (direction == 66) {
                return rect2.bottom >= rect.top && rect2.top <= rect.bottom
            }
            ErrorReporter.invalidArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            return false
        }

        /**
         * For direction left (17), requires rect2's left edge to be left of rect's left edge. It
         * also requires either rect's right edge to extend past rect2's, or rect to start at or
         * beyond rect2's right edge. Example: rect spans x 100..200 and rect2 spans 0..50, which
         * gives true. With rect2 spanning 50..250 neither alternative holds, which gives false.
         * The other three directions mirror this on their own axis.
         */
        @JvmStatic
        fun isFarEdgeBeyond(direction: Int, rect: Rect, rect2: Rect): Boolean {
            if (direction == 17) {
                return (rect.right > rect2.right || rect.left >= rect2.right) &&
                        rect.left > rect2.left
            } else if (direction == 33) {
                return (rect.bottom > rect2.bottom || rect.top >= rect2.bottom) &&
                        rect.top > rect2.top
            } else if (direction == 66) {
                return (rect.left < rect2.left || rect.right <= rect2.left) &&
                        rect.right < rect2.right
            } else if (direction == 130) {
                return (rect.top < rect2.top || rect.bottom <= rect2.top) &&
                        rect.bottom < rect2.bottom
            }
            ErrorReporter.invalidArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            return false
        }

        /**
         * Returns false at once unless rect2 is in rect's beam while bestCandidateRect is not, so
         * a beam candidate can only displace an out-of-beam best. After that, each direction first
         * checks whether rect's leading edge has not yet passed the best candidate's far edge, and
         * if so returns true straight away.
         */
        @JvmStatic
        fun isBetterCandidate(
            direction: Int,
            rect: Rect,
            rect2: Rect,
            bestCandidateRect: Rect
        ): Boolean {
            val currentCandidateInBeam = isInBeam(direction, rect, rect2)
            if (isInBeam(direction, rect, bestCandidateRect) || !currentCandidateInBeam) return false
            if (direction == 17) {
                if (rect.left < bestCandidateRect.right) {
                    return true
                }
            } else if (direction == 33) {
                if (rect.top < bestCandidateRect.bottom) {
                    return true
                }
            } else if (direction == 66) {
                if (rect.right > bestCandidateRect.left) {
                    return true
                }
            } else if (direction == 130) {
                if (rect.bottom > bestCandidateRect.top) {
                    return true
                }
            } else {
                ErrorReporter.invalidArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                return false
            }
            // Left and right skip this block and reach the final true; only up and down go on to
            // weigh rect2's edge gap against the best candidate's far-edge distance.
            if (direction != 17 && direction != 66) {
                val gap1: Int = PlayerMediaUtils.getEdgeGap(direction, rect, rect2)
                // Worked case for up (33): rect.top 100, rect2.bottom 90 and best.top 40 give gap
                // 10 and far-edge distance 60, so 10 < 60 and the result is true. A far-edge
                // distance of 0 or less becomes 1 through max(1, ...), so only a gap of 0 then
                // wins.
                val farEdgeDistance: Int
                if (direction == 17) {
                    farEdgeDistance = rect.left - bestCandidateRect.left
                } else if (direction == 33) {
                    farEdgeDistance = rect.top - bestCandidateRect.top
                } else if (direction == 66) {
                    farEdgeDistance = bestCandidateRect.right - rect.right
                } else if (direction == 130) {
                    farEdgeDistance = bestCandidateRect.bottom - rect.bottom
                } else {
                    ErrorReporter.invalidArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return false
                }
                // The beam candidate loses when its gap is not smaller than the best candidate's far-edge distance.
                if (gap1 >= max(1, farEdgeDistance)) {
                    return false
                }
            }
    
            return true
        }
    
        /**
         * Gap between the source's leading edge and the other rect's trailing edge in the given direction,
         * never negative.
         */
        @JvmStatic
        fun getEdgeGap(direction: Int, rect: Rect, rect2: Rect): Int {
            val gap: Int
            if (direction == 17) {
                gap = rect.left - rect2.right
            } else if (direction == 33) {
                gap = rect.top - rect2.bottom
            } else if (direction == 66) {
                gap = rect2.left - rect.right
            } else if (direction == 130) {
                gap = rect2.top - rect.bottom
            } else {
                ErrorReporter.invalidArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                return 0
            }
            // Overlapping rects give a negative raw gap that is clamped to 0. For left with
            // rect.left 50 and rect2.right 80, the raw gap is -30 and the result is 0. An unknown
            // direction also yields 0, after reporting an invalid argument.
            return max(0, gap)
        }
    
        /**
         * Distance between the centers of both rects, measured across the given direction.
         */
        @JvmStatic
        fun focusCenterDistance(direction: Int, rect: Rect, rect2: Rect): Int {
            val otherCenter: Int
            val sourceCenter: Int
            // Left and right compare vertical centers; up and down compare horizontal centers.
            // Centers use integer division: top 0 with height 10 gives 5, top 20 with height 10
            // gives 25, so the distance is 20.
            if (direction == 17 || direction == 66) {
                var top = rect.top
                val center = rect.height() / 2 + top
                top = rect2.top
                otherCenter = rect2.height() / 2 + top
                sourceCenter = center
            } else if (direction == 33) {
                var left = rect.left
                val center2 = rect.width() / 2 + left
                left = rect2.left
                sourceCenter = center2
                otherCenter = rect2.width() / 2 + left
            } else if (direction == 130) {
                var left2 = rect.left
                val center3 = rect.width() / 2 + left2
                left2 = rect2.left
                sourceCenter = center3
                otherCenter = rect2.width() / 2 + left2
            } else {
                ErrorReporter.invalidArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                return 0
            }
            return abs(sourceCenter - otherCenter)
        }

        /**
         * Walks a program-info block and only records data into state, never returning a value. It
         * reads a 1-bit flag and an 8-bit entry count, so there are 0 to 255 entries. When the
         * flag is set, each entry skips 24 bits. Otherwise an entry may set state.elementCount to
         * a 6-bit value plus one, which is 1 to 64; a later entry overwrites an earlier one. A
         * trailing optional section may end with a language tag.
         */
        @JvmStatic
        @Throws(ParserException::class)
        fun parseProgramInfo(reader: ParsableBitArray, state: AudioHeaderState) {
            reader.skipBits(2)
            val flag = reader.readBit()
            val count = reader.readBits(8)
            for (index in 0 until count) {
                reader.skipBits(2)
                if (reader.readBit()) reader.skipBits(5)
                if (flag) {
                    reader.skipBits(24)
                } else {
                    if (reader.readBit()) {
                        if (!reader.readBit()) reader.skipBits(4)
                        state.elementCount = reader.readBits(6) + 1
                    }
                    reader.skipBits(4)
                }
            }
            if (reader.readBit()) {
                reader.skipBits(3)
                if (reader.readBit()) skipLanguageTag(reader)
            }
        }

        /**
         * Reads a 6-bit byte count and then skips that many whole bytes, leaving the reader just
         * past the tag; a count of 5 skips 40 bits.
         */
        @JvmStatic
        @Throws(ParserException::class)
        fun skipLanguageTag(reader: ParsableBitArray) {
            // 2 to 42 bytes are skipped. A count of 0, 1 or 43 to 63 throws
            // ParserException.
            val byteCount = reader.readBits(6)
            if (byteCount < 2 || byteCount > 42) {
                throw ParserException.createForMalformedContainer(
                    String.format(
                        "Invalid language tag bytes number: %d. Must be between 2 and 42.",
                        byteCount
                    ), null
                )
            }
            reader.skipBits(byteCount * 8)
        }

        /**
         * Decodes the start of a sync frame into sample rate, total frame size and samples per
         * frame. Fields are read strictly in stream order, so every read, including the discarded
         * ones, must stay in place for the later fields to line up.
         */
        @JvmStatic
        fun parseSyncFrameHeader(reader: ParsableBitArray): AudioFormatInfo {
            val syncWord = reader.readBits(16)
            var frameLength = reader.readBits(16)
            val headerSize: Int
            // The all-ones 16-bit value 65535 is an escape: the real length follows in 24 bits and
            // the header counts 7 bytes instead of 4. Example: a length of 1000 without the escape
            // gives frameSize 1004.
            if (frameLength == 65535) {
                frameLength = reader.readBits(24)
                headerSize = 7
            } else {
                headerSize = 4
            }
            var frameSize = frameLength + headerSize
            // A sync word of 44097 adds two more bytes to the frame size; any other sync word
            // leaves it unchanged.
            if (syncWord == 44097) {
                frameSize += 2
            }
            // A 2-bit value of 3 starts a variable-length field made of 2-bit groups, each
            // followed by a continuation bit; the loop consumes groups until that bit is clear.
            if (reader.readBits(2) == 3) {
                do {
                    reader.readBits(2)
                } while (reader.readBit())
            }
            val sequenceCounter = reader.readBits(10)
            // The 3-bit value is only read when the preceding bit is set, and the 2 extra bits are
            // skipped only when that value is nonzero.
            if (reader.readBit() && reader.readBits(3) > 0) {
                reader.skipBits(2)
            }
            val sampleRate = if (reader.readBit()) 48000 else 44100
            val frameRateIndex = reader.readBits(4)
            var sampleCount = 0
            // At 44100 only index 13 maps to a count; any other index leaves sampleCount at 0. At
            // 48000 indexes 0 to 13 are looked up, and some get one extra sample depending on the
            // sequence counter modulo 5. Example: counter 7 gives 7 % 5 = 2, index 8 reads 800
            // from the table, and the result is 801.
            if (sampleRate == 44100 && frameRateIndex == 13) {
                sampleCount = sampleRateTable[frameRateIndex]
            } else if (sampleRate == 48000 && frameRateIndex < 14) {
                sampleCount = sampleRateTable[frameRateIndex]
                when (sequenceCounter % 5) {
                    1, 3 -> if (frameRateIndex == 3 || frameRateIndex == 8) sampleCount++
                    2 -> if (frameRateIndex == 8 || frameRateIndex == 11) sampleCount++
                    4 -> if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) sampleCount++
                }
            }
            return AudioFormatInfo(sampleRate, frameSize, sampleCount)
        }

        /**
         * Reads a 5-bit version field and the flags after it; versions 7 to 10 carry one extra bit
         * that must be skipped before the optional section.
         */
        @JvmStatic
        @Throws(ParserException::class)
        fun parseBsi(reader: ParsableBitArray, state: AudioHeaderState) {
            val version = reader.readBits(5)
            reader.skipBits(2)
            if (reader.readBit()) reader.skipBits(5)
            if (version in 7..10) {
                reader.skipBit()
            }
            if (reader.readBit()) {
                val mode = reader.readBits(3)
                // The -1 check means only the first qualifying version is kept; later calls never
                // overwrite an already selected version.
                if (state.selectedVersion == -1 && version in 0..15 && (mode == 0 || mode == 1)) {
                    state.selectedVersion = version
                }
                if (reader.readBit()) skipLanguageTag(reader)
            }
        }

        @JvmStatic
        fun probeMetadata(path: String): MediaProbeResult? {
            // Surrounding whitespace is removed before any check, so a blank path counts as empty
            // and returns null without touching either retriever.
            val pathEscape = path.trim()
            if (pathEscape.isEmpty()) {
                Logger2.log(
                    5,
                    "MediaMetadataProbe", "probeBasic \u7a7a\u8def\u5f84"
                )
                return null
            }
            val http = CacheUtils.isHttpUrl(pathEscape)
            Logger2.log(
                3,
                "MediaMetadataProbe",
                "probeBasic \u5165\u53e3 pathLen=" + pathEscape.length + " http=" + http
            )

            val mmr = MediaMetadataRetriever()

            val base: MediaProbeResult? = try {
                setRetrieverSource(mmr, pathEscape)
                // Keys 9, 18, 19 and 20 are MediaMetadataRetriever's duration, video width, video
                // height and bitrate keys. Missing or non-numeric values become 0.
                val d = mmr.extractMetadata(9)?.toLongOrNull() ?: 0L
                val w = mmr.extractMetadata(18)?.toIntOrNull() ?: 0
                val h = mmr.extractMetadata(19)?.toIntOrNull() ?: 0
                val br = mmr.extractMetadata(20)?.toLongOrNull() ?: 0L
                // A partial result is kept if any one of duration, width or height is positive;
                // all three being 0 yields null.
                if (d > 0 || w > 0 || h > 0) MediaProbeResult(d, w, br, h) else null
            } catch (e: Exception) {
                Logger2.log(
                    5,
                    "MediaMetadataProbe",
                    "\u7cfb\u7edf\u5143\u6570\u636e\u5931\u8d25: " + e.message
                )
                null
            } finally {
                try {
                    mmr.release()
                } catch (ignored: Throwable) {
                }
            }

            // Any missing field sends the probe on to the YQ retriever, even when the platform
            // gave a partial result. A null base is not logged here.
            if (base == null || base.durationMs <= 0L || base.width <= 0 || base.height <= 0) {
                if (base != null) {
                    LogHelper.logWithSuffix(
                        StringBuilder(LogFormatter2.formatPair(
                            base.width,
                            base.durationMs,
                            "probeBasic \u7cfb\u7edf\u5b57\u6bb5\u4e0d\u5168 dur=",
                            " w="
                        )),
                        " \u2192 YQ",
                        "MediaMetadataProbe",
                        3
                    )
                }
            } else {
                val filledBase = fillFileSize(base, pathEscape)
                Logger2.log(
                    4,
                    "MediaMetadataProbe",
                    StringBuilder(LogFormatter2.formatPair(
                        filledBase.width,
                        filledBase.durationMs,
                        "probeBasic \u7cfb\u7edf\u547d\u4e2d dur=",
                        "ms "
                    ))
                        .append("x")
                        .append(filledBase.height)
                        .append(" br=")
                        .append(filledBase.bitrate)
                        .toString()
                )
                return filledBase
            }

            // The result r is assigned only after all four fields parse, so a malformed value
            // throws NumberFormatException, is caught and logged, and leaves yq as null.
            val yq: MediaProbeResult? = run {
                var r: MediaProbeResult? = null
                var retriever: YqMediaMetadataRetriever? = null
                try {
                    retriever = YqMediaMetadataRetriever()
                    if (CacheUtils.isHttpUrl(pathEscape)) {
                        retriever.setDataSourceWithHeaders(
                            pathEscape,
                            mapOf("User-Agent" to "Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Mobile Safari/537.36")
                        )
                    } else {
                        retriever.setDataSource(pathEscape)
                    }
                    // A null metadata object exits the run block with null; the finally clause
                    // still releases the retriever.
                    val ti = retriever.getMetadata() ?: return@run null
                    val map = ti.values
                    val d = if (map.containsKey("duration")) map["duration"]!!.toLong() else 0L
                    val w = if (map.containsKey("video_width")) map["video_width"]!!.toInt() else 0
                    val h = if (map.containsKey("video_height")) map["video_height"]!!.toInt() else 0
                    val br = if (map.containsKey("bitrate")) map["bitrate"]!!.toLong() else 0L
                    // The YQ result is accepted with a positive duration or width alone; height is
                    // not required here.
                    if (d > 0 || w > 0) {
                        r = MediaProbeResult(d, w, br, h)
                    }
                } catch (e: Exception) {
                    Logger2.log(
                        5,
                        "MediaMetadataProbe",
                        "YQ \u5143\u6570\u636e\u5931\u8d25: " + e.message
                    )
                } finally {
                    try {
                        retriever?.release()
                    } catch (ignored: Throwable) {
                    }
                }
                r
            }

            // Without a YQ result, the partial platform result is returned with its file size
            // filled, or null when both probes failed.
            if (yq == null) {
                val merged = base?.let { fillFileSize(it, pathEscape) }
                if (merged == null) {
                    Logger.logFlag("probeBasic \u7cfb\u7edf\u4e0e YQ \u5747\u5931\u8d25 http=", 5, "MediaMetadataProbe", http)
                } else {
                    Logger2.log(
                        5,
                        "MediaMetadataProbe",
                        StringBuilder(LogFormatter2.formatPair(
                            merged.width,
                            merged.durationMs,
                            "probeBasic \u4ec5\u7cfb\u7edf\u6b8b\u7f3a\u7ed3\u679c dur=",
                            " "
                        ))
                            .append("x")
                            .append(merged.height)
                            .toString()
                    )
                }
                return merged
            }

            // Merging keeps the larger duration and bitrate, and prefers YQ's width and height
            // when positive. Example: base 5000 ms at 640x0 and YQ 0 ms at 0x360 merge to 5000 ms
            // at 640x360.
            val merged = MediaProbeResult(
                max(base?.durationMs ?: 0L, yq.durationMs),
                if (yq.width > 0) yq.width else (base?.width ?: 0),
                max(base?.bitrate ?: 0L, yq.bitrate),
                if (yq.height > 0) yq.height else (base?.height ?: 0)
            )
            // A merge with neither duration nor width is rejected even if height or bitrate is
            // positive.
            if (merged.durationMs <= 0L && merged.width <= 0) {
                Logger2.log(
                    5,
                    "MediaMetadataProbe",
                    "probeBasic \u5408\u5e76\u540e\u4ecd\u65e0\u6548"
                )
                return null
            }
            val saved = fillFileSize(merged, pathEscape)
            Logger2.log(
                4,
                "MediaMetadataProbe",
                StringBuilder(LogFormatter2.formatPair(
                    saved.width,
                    saved.durationMs,
                    "probeBasic YQ\u5408\u5e76\u6210\u529f dur=",
                    "ms "
                ))
                    .append("x")
                    .append(saved.height)
                    .append(" br=")
                    .append(saved.bitrate)
                    .toString()
            )
            return saved
        }

        @JvmStatic
        fun fillFileSize(r: MediaProbeResult, path: String): MediaProbeResult {
            if (r.fileSize > 0 || CacheUtils.isHttpUrl(path)) return r
            val f = File(StringUtils.stripPrefix("file://", path))
            val sz = if (f.isFile) f.length() else 0L
            return MediaProbeResult(r.durationMs, r.width, r.bitrate, r.height, sz)
        }
    
        @JvmStatic
        fun setRetrieverSource(mmr: MediaMetadataRetriever, pathEscape: String) {
            if (CacheUtils.isHttpUrl(pathEscape)) {
                mmr.setDataSource(
                    pathEscape,
                    mapOf("User-Agent" to "Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Mobile Safari/537.36")
                )
                return
            }
            mmr.setDataSource(StringUtils.stripPrefix("file://", pathEscape))
        }

        /**
         * Holds 14 entries indexed by the 4-bit frame-rate index from parseSyncFrameHeader. Its
         * guards only read indexes 0 to 13, so indexes 14 and 15 never reach the table.
         */
        @JvmField
        val sampleRateTable = intArrayOf(
            2002,
            2000,
            1920,
            1601,
            1600,
            1001,
            1000,
            960,
            800,
            800,
            480,
            400,
            400,
            2048
        )

        /**
         * Accepts s1 equal in length to s2 or exactly one longer, and alternates their characters
         * starting with s1. "ace" and "bd" give "abcde". Any other length difference reports an
         * invalid argument and returns null.
         */
        @JvmStatic
        fun interleave(s1: String, s2: String): String? {
            val diff = s1.length - s2.length
            if (diff in 0..1) {
                val result = StringBuilder(s1.length + s2.length)
                for (i in 0 until s1.length) {
                    result.append(s1[i])
                    if (s2.length > i) {
                        result.append(s2[i])
                    }
                }
                return result.toString()
            }
            ErrorReporter.invalidArgument("Invalid input received")
            return null
        }

        /**
         * Builds the default style from color_sys; a disabled button gets that color with alpha
         * 128, so it is drawn about half transparent.
         */
        @JvmStatic
        fun styleDefaultButton(view: View, enabled: Boolean) {
            val surfaceColor: Int = view.context.getColor(CoreR.color.color_sys)
            // Only the alpha channel changes, so the enabled and disabled colors share the same
            // RGB.
            val rippleColor: Int = if (!enabled) androidx.core.graphics.ColorUtils.setAlphaComponent(surfaceColor, 128) else surfaceColor
            applyButtonStyle(
                view,
                GradientStyle(
                    25f,
                    rippleColor,
                    12f,
                    6f,
                    view.context.getColor(CoreR.color.color_sys_35),
                    80
                )
            )
        }

        /**
         * Converts the style's dp values to pixels and removes elevation, the state-list animator
         * and any MaterialButton tint, so the custom drawable is the only thing painting the
         * background. It then configures a RaisedDrawable and attaches it to the view. isOval
         * selects shape 1, otherwise shape 0.
         */
        @JvmStatic
        fun applyButtonStyle(view: View, yu: GradientStyle) {
            val shape = if (yu.isOval) 1 else 0
            val paddingDp = DimensionUtils.dpToPxInt(view.context, yu.paddingDp)
            val cornerRadiusDp = DimensionUtils.dpToPxInt(view.context, 0f)
            val strokeWidthDp = DimensionUtils.dpToPxInt(view.context, yu.strokeWidthDp)
            val borderWidthDp = yu.borderWidthDp
            val rippleBorderWidthPx = DimensionUtils.dpToPxFloat(view.context, borderWidthDp)
            view.elevation = 0f
            view.stateListAnimator = null
            if (view is MaterialButton) {
                view.setBackgroundTintList(null)
            }
            view.setPaddingRelative(paddingDp, paddingDp, paddingDp, paddingDp)
            // Every property change on the drawable is followed by setting dirty and
            // invalidateSelf; most also set shadowDirty, so the shadow is rebuilt along with the
            // shape.
            RaisedDrawable().apply {
                this.path = null
                this.state.shape = shape
                this.state.update()
                this.dirty = true
                this.invalidateSelf()
                setDepth(yu.depth)
                this.state.color = yu.color
                this.dirty = true
                this.shadowDirty = true
                this.invalidateSelf()
                this.state.padding = paddingDp
                this.dirty = true
                this.shadowDirty = true
                this.invalidateSelf()
                this.state.inset = cornerRadiusDp
                this.dirty = true
                this.shadowDirty = true
                this.invalidateSelf()
                this.state.strokeWidth = strokeWidthDp
                this.dirty = true
                this.shadowDirty = true
                this.invalidateSelf()
                // The border is applied only to the non-oval shape and only for a positive border
                // width; its radii are reset to null.
                if (shape == 0 && borderWidthDp > 0f) {
                    this.state.borderWidth = if (!(rippleBorderWidthPx < 0f)) rippleBorderWidthPx else 0f
                    this.state.borderRadii = null
                    this.dirty = true
                    this.invalidateSelf()
                }
                attachTo(view)
            }
        }

        /**
         * Reads the JSON profile stored under the prefixed record id in "player_vod". A missing
         * entry or unparseable JSON returns null.
         */
        @JvmStatic
        fun loadPlaybackProfile(recordId: String): PlayProfileEntry? {
            val prefs: MMKV = AppPreferences.of("player_vod")
            val json = prefs.decodeString("$KEY_PROFILE_PREFIX$recordId", null) ?: return null
            return try {
                val obj = JSONObject(json)
                // Absent fields fall back to optInt/optLong's 0 and optString's empty string,
                // except recordId, which falls back to the id that was asked for.
                PlayProfileEntry(
                    Objects.requireNonNull(obj.optString("recordId", recordId)),
                    obj.optInt("videoWidth"),
                    obj.optInt("videoHeight"),
                    obj.optLong("durationMs"),
                    Objects.requireNonNull(obj.optString("preferredPlaybackKernel")),
                    obj.optLong("updatedAtMillis")
                )
            } catch (t: Throwable) {
                null
            }
        }

        /**
         * Maps the stored enum name back to IjkKernel; an absent key or a name that matches no
         * entry yields IJK.
         */
        @JvmStatic
        fun getIjkKernelPreference(prefKey: String): IjkKernel {
            val name = AppPreferences.of("player_vod").decodeString(prefKey, "IJK") ?: ""
            return IjkKernel.entries
                .firstOrNull { it.name == name }
                ?: IjkKernel.IJK
        }

        /**
         * Reads "player_ctrl" and matches it against PlayerKernel names; an unknown or absent
         * value gives UNIFIED.
         */
        @JvmStatic
        fun getPlayerKernelPreference(): PlayerKernel {
            val name = AppPreferences.of("player_vod").decodeString("player_ctrl", "UNIFIED") ?: ""
            return PlayerKernel.entries
                .firstOrNull { it.name == name }
                ?: PlayerKernel.UNIFIED
        }

        /**
         * Shared by loadPlaybackProfile and savePlaybackProfile; changing it would orphan profiles
         * already saved under the old prefix.
         */
        private const val KEY_PROFILE_PREFIX: String = "play_profile_"

        /**
         * Returns the StateHandle for the ViewModel key in the extras, creating it once and
         * caching it in the owner's SavedStateHandlesVM. It returns null after reporting an error
         * when any required extra is missing. It also returns null when enableSavedStateHandles2
         * has not registered the provider.
         */
        @JvmStatic
        fun createSavedStateHandle2(jg: TransformOptions): StateHandle? {
            val extras = jg.extras
            val owner = extras[savedStateRegistryOwnerKey] as SavedStateRegistryOwner?
            var restoredArgs: Bundle? = null
            if (owner == null) {
                ErrorReporter.invalidArgument("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`")
                return null
            }
            val storeOwner = extras[viewModelStoreOwnerKey] as ViewModelStoreOwner?
            if (storeOwner == null) {
                ErrorReporter.invalidArgument("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`")
                return null
            }
            var defaultArgs = extras[defaultArgsKey] as Bundle?
            val key = extras[ViewModelProvider.VIEW_MODEL_KEY] as String?
            if (key == null) {
                ErrorReporter.invalidArgument("CreationExtras must have a value by `VIEW_MODEL_KEY`")
                return null
            }

            val provider = owner.savedStateRegistry
                .getSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider") as? StateHandlesProvider
            if (provider == null) {
                ErrorReporter.invalidState("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call")
                return null
            }
            // A handle already stored for this key is returned as is, so repeated calls for one
            // key share one handle and skip restoration.
            val handles = PlayerMediaUtils.getSavedStateHandlesVM(storeOwner).handles
            val existing = handles[key]
            if (existing != null) {
                return existing
            }
            // performRestore must run before restoredState is read. Each key's bundle is consumed
            // once and removed, and the whole map is dropped when the last key is taken.
            provider.performRestore()
            val restoredState = provider.restoredState
            if (restoredState != null && restoredState.containsKey(key)) {
                restoredArgs = restoredState.getBundle(key) ?: androidx.core.os.bundleOf()
                restoredState.remove(key)
                if (restoredState.isEmpty()) {
                    provider.restoredState = null
                }
            }
            // Restored state takes priority over the default arguments, and a restored key holding
            // a null bundle still replaces them with an empty bundle.
            if (restoredArgs != null) {
                defaultArgs = restoredArgs
            }
            val handle: StateHandle
            if (defaultArgs == null) {
                handle = StateHandle()
            } else {
                // The class loader is set on the bundle before its values are read, so any
                // parcelable values are resolved against StateHandle's loader.
                val classLoader = StateHandle::class.java.classLoader!!
                defaultArgs.classLoader = classLoader
                val builder = MapBuilder(defaultArgs.size())
                for (name in defaultArgs.keySet()) {
                    builder.put(name, defaultArgs.get(name))
                }
                handle = StateHandle(builder.build())
            }
            handles[key] = handle
            return handle
        }

        /**
         * Clears and discards the current thread's interrupt flag before blocking, then runs the
         * wrapped action in runBlocking with an empty context and returns its result.
         */
        @JvmStatic
        fun runBlockingCoroutine(block: BlockingAction): Any? {
            Thread.interrupted()
            val job = RunBlockingLambda(block, null)
            return kotlinx.coroutines.runBlocking(EmptyCoroutineContext, job)
        }

        /**
         * Binary search over the segment end offsets for [position] + 1; returns the matching index,
         * or the insertion point when there is no exact match.
         */
        @JvmStatic
        fun segmentIndexOf(data: SegmentedData, position: Int): Int {
            // Worked case with ends [10, 20, 30] and position 14, so the target is 15. The search
            // narrows to low 1, high 0, and returns 1. Position 9 gives target 10, which matches
            // index 0 exactly.
            val ends = data.segmentEnds
            val target = position + 1
            var low = 0
            // The upper bound comes from segments.size, so segmentEnds must hold at least that
            // many sorted entries.
            var high = data.segments.size - 1
            var index = 0
            while (true) {
                if (low > high) {
                    index = -low - 1
                    break
                }
                index = (low + high) ushr 1
                val value = ends[index]
                if (value < target) {
                    low = index + 1
                    continue
                }
                if (value <= target) {
                    break
                }
                high = index - 1
            }
            // A miss leaves index as -low - 1, and inv() turns it back into low. The result is
            // therefore never negative and can equal segments.size when the target exceeds every
            // end.
            if (index >= 0) {
                return index
            }
            return index.inv()
        }

        /**
         * Writes the profile as JSON under the same prefixed key that loadPlaybackProfile reads,
         * replacing any earlier entry for that record id, then logs the record id and kernel.
         */
        @JvmStatic
        fun savePlaybackProfile(profile: PlayProfileEntry) {
            val recordId = profile.recordId
            val kernel = profile.preferredPlaybackKernel
            val json = JSONObject()
                .put("recordId", recordId)
                .put("videoWidth", profile.videoWidth)
                .put("videoHeight", profile.videoHeight)
                .put("durationMs", profile.durationMs)
                .put("preferredPlaybackKernel", kernel)
                .put("updatedAtMillis", profile.updatedAtMillis)
            AppPreferences.of("player_vod").encode("$KEY_PROFILE_PREFIX$recordId", json.toString())
            LogHelper.logWithField(
                StringBuilder("upsert profile recordId=").append(recordId),
                " kernel=",
                kernel,
                "PlayerPlaybackPrefs",
                3
            )
        }

        /** Converts a packed pair of ints into a packed pair of float bit patterns. */
        @JvmStatic
        fun swapFloatBits(combinedBits: Long): Long = ((combinedBits shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or ((combinedBits and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL)

        /** Converts a long read as unsigned into a double. */
        @JvmStatic
        fun longToUnitDouble(combinedBits: Long): Double = (combinedBits ushr 11).toDouble() * 2048.0 + (combinedBits and 0x7ffL).toDouble()

        /**
         * Builds an okhttp3-style handshake description from a JSSE session. It reports an error
         * and returns null for a missing cipher suite or protocol. It also returns null, through
         * Failures, for the NULL cipher suites or protocol "NONE".
         */
        @JvmStatic
        fun handshakeOf(session: SSLSession): TlsHandshake? {
            val cipherSuiteString = session.cipherSuite
            if (cipherSuiteString == null) {
                ErrorReporter.invalidState("cipherSuite == null")
                return null
            }
            if ("TLS_NULL_WITH_NULL_NULL" == cipherSuiteString || "SSL_NULL_WITH_NULL_NULL" == cipherSuiteString) {
                Failures.withMessage("cipherSuite == $cipherSuiteString")
                return null
            }
            val cipherSuite = okhttp3.CipherSuite.forJavaName(cipherSuiteString)
            val protocol = session.protocol
            if (protocol == null) {
                ErrorReporter.invalidState("tlsVersion == null")
                return null
            }
            if ("NONE" == protocol) {
                Failures.withMessage("tlsVersion == NONE")
                return null
            }
            val tlsVersion = okhttp3.TlsVersion.forJavaName(protocol)
            // An unverified peer yields an empty certificate list instead of an exception. The
            // lambda hands back the list captured here, and absent local certificates also become
            // empty.
            val peerCertificates: List<Certificate> = try {
                session.peerCertificates.toList()
            } catch (ignored: SSLPeerUnverifiedException) {
                emptyList()
            }
            val listLambda: () -> List<Certificate> = { peerCertificates }
            return TlsHandshake(tlsVersion, cipherSuite, session.localCertificates?.toList().orEmpty(), listLambda)
        }

        /**
         * Resets the chunk to 7 bytes: four fixed leading bytes followed by size as a 24-bit
         * big-endian value.
         */
        @JvmStatic
        fun writeFrameHeader(size: Int, buffer: AudioChunk) {
            buffer.reset(7)
            buffer.data[0] = 172.toByte()
            buffer.data[1] = 64.toByte()
            buffer.data[2] = 255.toByte()
            buffer.data[3] = 255.toByte()
            // Only the low 24 bits of size are kept. Size 0x012345 writes bytes 0x01, 0x23, 0x45,
            // and bits above 24 are dropped.
            buffer.data[4] = (size shr 16 and 255).toByte()
            buffer.data[5] = (size shr 8 and 255).toByte()
            buffer.data[6] = (size and 255).toByte()
        }

        /**
         * Fetches or creates the SavedStateHandlesVM in the owner's store under its fixed key,
         * using the owner's default creation extras when it provides them.
         */
        @JvmStatic
        fun getSavedStateHandlesVM(owner: ViewModelStoreOwner): StateHandlesViewModel {
            val factory = StateHandlesFactory()
            val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
            val viewModelStore = owner.viewModelStore
            return ViewModelProvider(viewModelStore, factory, extras)
                .get("androidx.lifecycle.internal.SavedStateHandlesVM", StateHandlesViewModel::class) as StateHandlesViewModel
        }

        /**
         * Each long packs two float bit patterns, high word first. frameTime gives left and top,
         * and frameSize gives width and height. Left 10 with width 5 yields right 15.
         */
        @JvmStatic
        fun toRect(frameTime: Long, frameSize: Long): FloatRect2 {
            val rectLeft = Float.fromBits((frameTime shr 32).toInt())
            val rectTop = Float.fromBits((frameTime and 0xffffffffL).toInt())
            val rectRight = Float.fromBits((frameSize shr 32).toInt()) + rectLeft
            val rectBottom = Float.fromBits((frameSize and 0xffffffffL).toInt()) + rectTop
            return FloatRect2(rectLeft, rectTop, rectRight, rectBottom)
        }

        /**
         * With no pending cause, an exception from close propagates. With a cause, a failing close
         * is attached to that cause as suppressed and not thrown. A null closeable does nothing.
         */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }

        /**
         * Runs rt with the receiver and the original error. If rt throws, the original error is
         * attached as suppressed unless it is the same object, and the new throwable is rethrown.
         */
        @JvmStatic
        suspend fun recoverCoroutine(
            rc: EmissionTarget,
            rt: suspend (EmissionTarget, Throwable?) -> Unit,
            e: Throwable?
        ) {
            try {
                rt(rc, e)
            } catch (t: Throwable) {
                if (e != null && e !== t) {
                    t.addSuppressed(e)
                }
                throw t
            }
        }

        /**
         * On API 28 and later a non-blank Application.getProcessName() wins. Otherwise the running
         * process list is scanned for this pid, and the package name is the fallback when the list
         * is null or has no match.
         */
        @JvmStatic
        fun currentProcessName(context: Context): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()?.takeIf { !StringUtils.isBlank(it) }
                    ?.let {
                        return it
                    }
            }
            val packageContext = context.applicationContext
            val processId = Process.myPid()
            val activityManager = packageContext.getSystemService("activity") as ActivityManager
            val runningAppProcesses = activityManager.runningAppProcesses
                ?: return packageContext.packageName
            for (info in runningAppProcesses) {
                if (info.pid == processId) {
                    return info.processName
                }
            }
            return packageContext.packageName
        }

        /**
         * Walks from the view up through ViewCompatHelper.parentOf while each parent is a View,
         * returning the first tag that is a LifecycleOwner. A null view yields null.
         */
        @JvmStatic
        fun findViewTreeLifecycleOwner(view: View?): LifecycleOwner? {
            return generateSequence(view) { ViewCompatHelper.parentOf(it) as? View }
                .mapNotNull {
                    val tag = it.getTag(LifecycleR.id.view_tree_lifecycle_owner)
                    tag as? LifecycleOwner
                }
                .firstOrNull()
        }

        /**
         * Synchronized so concurrent first calls create only one single-thread executor; its
         * thread is named "ExoPlayer:BackgroundExecutor".
         */
        @JvmStatic
        @Synchronized
        fun getBackgroundExecutor(): Executor = backgroundExecutor
            ?: Executors.newSingleThreadExecutor({ r -> Thread(r, "ExoPlayer:BackgroundExecutor") })
                .also { backgroundExecutor = it }

        /**
         * Offers the exception to every registered handler in turn. An ExceptionHandledSignal ends
         * processing at once. Any other failure from a handler goes to the thread's uncaught
         * handler: the original exception if the handler rethrew it, otherwise a wrapper with the
         * original suppressed. The loop then continues with the next handler.
         */
        @JvmStatic
        fun handleCoroutineException(e: Throwable, context: CoroutineContext) {
            for (handler in ExceptionHandlerRegistry.handlers()) {
                try {
                    handler.handleException(context, e)
                } catch (signal: ExceptionHandledSignal) {
                    return
                } catch (t: Throwable) {
                    val runtimeEx = if (e === t) e else RuntimeException("Exception while trying to handle coroutine exception", t).apply { addSuppressed(e) }
                    val thread = Thread.currentThread()
                    val handlerOfThread = thread.uncaughtExceptionHandler
                    try {
                        handlerOfThread.uncaughtException(thread, runtimeEx)
                    } catch (ignored: Throwable) {
                    }
                }
            }
            // After all handlers, a context diagnostic is attached and the exception is passed to
            // the current thread's uncaught handler. Failures at either step are swallowed.
            try {
                e.addSuppressed(CoroutineContextDiagnostic(context))
            } catch (ignored: Throwable) {
            }
            val thread = Thread.currentThread()
            val handlerOfThread = thread.uncaughtExceptionHandler
            try {
                handlerOfThread.uncaughtException(thread, e)
            } catch (ignored: Throwable) {
            }
        }

        /**
         * Must run while the lifecycle is INITIALIZED or CREATED, otherwise it fails through
         * FailureMessages. The owner's lifecycle must be a LifecycleRegistry and the owner must
         * also be a ViewModelStoreOwner, or the casts throw.
         */
        @JvmStatic
        fun enableSavedStateHandles2(vm: SavedStateRegistryOwner) {
            val state = (vm.lifecycle as LifecycleRegistry).currentState
            if (state != LifecycleState.INITIALIZED && state != LifecycleState.CREATED) {
                FailureMessages.throwJoined(
                    "Failed to enable `SavedStateHandle` for `", vm, "`. The `Lifecycle.State` must be `INITIALIZED` or `CREATED`, but was `", state, "`. You must call `enableSavedStateHandles()` before the `Lifecycle.State` moves to `STARTED`."
                )
                return
            }
            // Registration happens once per registry, so calling again after the provider exists
            // adds neither a second provider nor another observer.
            if (vm.savedStateRegistry.getSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider") == null) {
                val provider = StateHandlesProvider(vm.savedStateRegistry, vm as ViewModelStoreOwner)
                vm.savedStateRegistry.registerSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", provider)
                vm.lifecycle.addObserver(TaggedObserver(provider, 3.toByte()))
            }
        }

        /**
         * On API 29 and later the barrier goes through HierarchyParent. API 28 only reports an
         * invalid state. Older versions use reflection to reach Canvas's hidden barrier methods.
         */
        @JvmStatic
        fun setReorderBarrier(c: Canvas, isReorder: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (isReorder) {
                    HierarchyParent.enableReorder(c)
                } else {
                    HierarchyParent.disableReorder(c)
                }
            } else if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
                // Lookup runs only once per process. The flag is set even when a method is
                // missing, so a failed lookup is never retried and the missing call becomes a
                // no-op.
                if (!barrierMethodsResolved) {
                    try {
                        insertReorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                        insertReorderBarrierMethod!!.isAccessible = true
                        insertInorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                        insertInorderBarrierMethod!!.isAccessible = true
                    } catch (ignored: NoSuchMethodException) {
                        // Method not found, fallback to doing nothing.
                    }
                    barrierMethodsResolved = true
                }
                try {
                    if (isReorder) {
                        insertReorderBarrierMethod?.invoke(c)
                    }
                    if (!isReorder) {
                        insertInorderBarrierMethod?.invoke(c)
                    }
                } catch (ignored: IllegalAccessException) {
                    // Method not accessible, fallback to doing nothing.
                } catch (e: InvocationTargetException) {
                    Failures.withCause(e.cause)
                }
            } else {
                ErrorReporter.invalidState("This method doesn't work on Pie!")
            }
        }

        /**
         * These three fields are the process-wide reflection cache for setReorderBarrier; either
         * method stays null if its lookup failed.
         */
        @JvmField
        var barrierMethodsResolved: Boolean = false

        @JvmField
        var insertReorderBarrierMethod: Method? = null

        @JvmField
        var insertInorderBarrierMethod: Method? = null

        /**
         * Maps each parameter key of from to a TypeArgument built from the matching parameter of
         * to. zip stops at the shorter list, and toMap keeps the last value for a repeated key.
         */
        @JvmStatic
        fun createSubstitution(from: DeclarationOwner, to: DeclarationOwner): TypeSubstitution {
            from.parameters().size
            to.parameters().size
            val keys = from.parameters().map { it.key() }
            val values = to.parameters().map { TypeArgument(1, it.defaultType()) }
            val map = keys.zip(values).toMap()
            return TypeSubstitution(map, 1.toByte())
        }

        /**
         * Matches the class or any superclass by canonical name, so subclasses of that exception
         * also return true. Anonymous or local classes have a null canonical name and are skipped.
         */
        @JvmStatic
        fun isProcessCanceled(e: Throwable): Boolean {
            var c: Class<*>? = e.javaClass
            while (c != null) {
                if (c.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
                    return true
                }
                c = c.superclass
            }
            return false
        }

        /**
         * Queries the watch feature once and stores the result in isWatchDevice; later calls reuse
         * it even with a different context.
         */
        @JvmStatic
        fun isWatch(context: Context): Boolean {
            val packageManager = context.packageManager
            var cached = isWatchDevice
            if (cached == null) {
                cached = packageManager.hasSystemFeature("android.hardware.type.watch")
                isWatchDevice = cached
            }
            return cached
        }

        @JvmStatic
        fun isCnGoogleDevice(context: Context): Boolean {
            isWatch(context)
            var cached = hasCnGoogleFeature
            if (cached == null) {
                cached = context.packageManager.hasSystemFeature("cn.google")
                hasCnGoogleFeature = cached
            }
            // The cached feature flag alone is not enough: on a platform that isRecentPlatform
            // accepts, SDK 30 or later is also required.
            return cached && (!PlatformVersions.isRecentPlatform() || Build.VERSION.SDK_INT >= 30)
        }
    }
}
