/*
 * Provides static helpers for a media download and playback app. Incoming media files get sorted
 * into IMAGE/VIDEO subfolders under an app download directory, and the directory tree is walked to
 * list finished files. A hidden device_dl folder holds partial downloads, and both the listing and
 * the folder check leave it out. The remaining helpers parse AC-3 and E-AC-3 audio frame headers
 * using the shared lookup tables, identify the device vendor and ROM version from system
 * properties, and wrap assorted Android, coroutine and layout calls. The preferences, audio
 * service and ROM detection result are cached in companion fields after first use.
 */
package unnamed

import androidx.media3.common.util.ParsableBitArray
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewParent
import androidx.core.viewtree.R
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.Writer
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Properties
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

abstract class MediaUtils {

    companion object {

        /**
         * Tells whether segment occurs as a whole path component of path, rather than as part of a
         * longer name. Example: path "a/PARKING/b" and segment "PARKING" gives true, but segment
         * "PARK" gives false.
         */
        @JvmStatic
        fun containsPathSegment(path: String, segment: String): Boolean {
            if (path.length == 0 || segment.length == 0) return false

            // Wrapping the trimmed path in slashes on both sides lets a single "/segment/" search
            // also match the first or last component. "EVENT/x.mp4" becomes "/EVENT/x.mp4/".
            val normalized = TextJoiner.concat("/", StringUtils.trimChar(path, '/'), "/")

            return StringUtils.contains(normalized, "/$segment/", false)
        }

        /**
         * Chooses the relative folder a downloaded file is stored in. Checks go in a fixed
         * priority order: IMAGE, then Event or RO, then Parking, Locked and Generate, and finally
         * NORMAL. Example: "sd\Event\Parking\a.mp4" becomes "SD/EVENT/PARKING/A.MP4". The EVENT
         * check fires before the PARKING check is reached, so the result is "VIDEO/Event".
         */
        @JvmStatic
        fun getMediaSubdir(childPath: String?, isVideo: Boolean): String {
            if (!isVideo) {
                return "IMAGE/Photo"
            }

            // Backslashes are turned into slashes and the text is uppercased, so Windows-style or
            // lower-case device paths match the uppercase segment names. A null childPath becomes
            // an empty string, and every segment test on it fails, so the file lands in
            // "VIDEO/NORMAL".
            val normalizedPath = childPath?.replace('\\', '/')?.uppercase(Locale.US).orEmpty()

            if (containsPathSegment(normalizedPath, "IMAGE")) {
                return "IMAGE/Photo"
            }

            // A file under an Event or RO component goes straight to "VIDEO/Event" at the bottom.
            // The nested branch below only runs for other videos.
            if (!containsPathSegment(normalizedPath, "Event".uppercase(Locale.US)) &&
                !containsPathSegment(normalizedPath, "RO")
            ) {
                return if (containsPathSegment(normalizedPath, "Parking".uppercase(Locale.US)) ||
                    containsPathSegment(normalizedPath, "PARKING")
                ) {
                    "VIDEO/Parking"
                } else if (containsPathSegment(normalizedPath, "Locked".uppercase(Locale.US))) {
                    "VIDEO/Locked"
                } else if (containsPathSegment(normalizedPath, "Generate".uppercase(Locale.US))) {
                    "VIDEO/Generate"
                } else {
                    "VIDEO/NORMAL"
                }
            }

            return "VIDEO/Event"
        }

        /**
         * Builds the destination File for a finished download from the download root, the media
         * subfolder and the file name. The subfolder is created first, so the caller can open the
         * file for writing at once.
         */
        @JvmStatic
        fun getOutputFile(context: Context, name: String, childPath: String?, isVideo: Boolean): File {
            val downloadDir = getDownloadDir(context)
            val subdirName = getMediaSubdir(childPath, isVideo)

            val targetDir = File(downloadDir, subdirName)
            ensureDir(targetDir)

            return File(targetDir, name)
        }

        /**
         * Returns the non-empty media files under root whose video/image classification matches
         * videos, each with its absolute path, name, size and modification time. A missing root,
         * or a root that is a plain file, gives an empty list.
         */
        @JvmStatic
        fun listMediaFiles(root: File, videos: Boolean): List<FileLookupResult> {
            if (!root.exists() || !root.isDirectory) {
                return emptyList()
            }

            val result = ArrayList<FileLookupResult>()
            // Folders are queued and handled in FIFO order, so results come out breadth-first:
            // files directly under root come before files in deeper folders.
            val pending = PathQueue()
            pending.addLast(root)

            // Breadth-first walk over the folder tree
            while (!pending.isEmpty()) {
                // listFiles returns null for unreadable folders and on I/O errors; such folders
                // are skipped instead of ending the walk.
                val children = (pending.removeFirst() as File).listFiles() ?: continue

                for (child in children) {
                    if (child.isDirectory) {
                        // Partial downloads and hidden folders are not listed
                        if (!StringChecks.areEqual(child.name, "device_dl")) {
                            val dirName = child.name
                            if (!StringUtils.startsWithChar(dirName, '.')) {
                                pending.addLast(child)
                            }
                        }
                    } else if (child.isFile) {
                        val name = child.name
                        // Zero-length files are ignored, which also leaves out entries that were
                        // created but never received data.
                        if (child.length() > 0L) {
                            // The extension is taken after the last dot and lowercased. A name
                            // with no dot yields "" and fails the length check below.
                            val extension = StringUtils.substringAfterLast(name, '.', "").lowercase(Locale.US)
                            if (extension.length != 0 &&
                                !MediaTypes.ignoredExtensions.contains(extension) &&
                                !StringUtils.contains(name, ".temp", true) &&
                                MediaTypes.isVideoFile(name) != null
                            ) {
                                // MediaTypes.isVideoFile returns null for names it does not
                                // recognise, true for videos and false otherwise. Only files whose
                                // answer equals the requested videos flag are collected.
                                val isVideo = MediaTypes.isVideoFile(child.name)
                                if (isVideo != null && isVideo == videos) {
                                    result.add(
                                        FileLookupResult(
                                            child.absolutePath,
                                            child.name,
                                            isVideo,
                                            child.length(),
                                            child.lastModified()
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            return result
        }

        /**
         * Maps a remote file name to its partial-download file inside device_dl, with a ".part"
         * suffix. The same name always maps to the same File, so a restarted download finds its
         * earlier partial data.
         */
        @JvmStatic
        fun getPartFile(context: Context, fileName: String): File {
            // Each character that is not allowed in common file systems (backslash, slash, colon,
            // asterisk, question mark, quote, angle brackets, pipe) becomes '_'. Example:
            // "a/b:c.mp4" becomes "a_b_c.mp4".
            val sanitized = fileName.replace(Regex("[\\\\/:*?\"<>|]"), "_")
            // The sanitised name is passed through StringUtils.takeLast with 120 before ".part" is
            // appended.
            val safeName = StringUtils.takeLast(120, sanitized)

            val downloadDir = getDownloadDir(context)
            val deviceDlDir = File(downloadDir, "device_dl")
            ensureDir(deviceDlDir)

            return File(deviceDlDir, "$safeName.part")
        }

        /**
         * Creates the folder and any missing parents when it is not already a directory. The
         * boolean from mkdirs is not read.
         */
        @JvmStatic
        fun ensureDir(directory: File) {
            if (!directory.isDirectory) {
                directory.mkdirs()
            }
        }

        /**
         * Returns true only when sourcePath, after trimming, names the top-level VIDEO or IMAGE
         * folder directly under the download directory, in any letter case. Example:
         * ".../Download/video/" gives true, while ".../Download/VIDEO/Event" gives false because
         * the relative part still contains a separator.
         */
        @JvmStatic
        fun isInsideMediaDir(context: Context, sourcePath: String): Boolean {
            val trimmed = StringUtils.trim(sourcePath).toString()
            if (trimmed.length == 0) return false

            val downloadDir = getDownloadDir(context)
            val baseLabel = downloadDir.absolutePath

            // The path must equal the download root or start with the root plus a separator.
            // Without the separator, a sibling such as ".../Download2" would pass the prefix test.
            return if (trimmed != baseLabel &&
                !StringChecks.startsWith(trimmed, baseLabel + File.separator, false)
            ) {
                false
            } else {
                // The root is cut off, along with any leading separators. A path equal to the root
                // leaves an empty string and returns false below.
                val relative = trimmed.removePrefix(baseLabel).trimStart('/', '\\')
                val relativePath = StringUtils.replace(relative, '/', '\\')
                if (relativePath.length == 0) return false

                val segment = StringUtils.trimEnd(StringUtils.trimEnd(relativePath, '/'), '\\')

                if (segment.equals("device_dl", ignoreCase = true)) {
                    return false
                }

                // device_dl is rejected explicitly above; this line accepts only the two media
                // folder names.
                segment.equals("VIDEO", ignoreCase = true) ||
                    segment.equals("IMAGE", ignoreCase = true)
            }
        }

        /**
         * Tells whether path lies inside one of the two video-edit export folders under the app
         * cache directory. The cache-dir prefix check comes first and returns early for any other
         * location.
         */
        @JvmStatic
        fun isInCacheExportDir(context: Context, path: String): Boolean {
            val cacheLabel = context.cacheDir.absolutePath
            if (!StringChecks.startsWith(path, cacheLabel, false)) {
                return false
            }

            val stagingLabel = File(context.cacheDir, "video_edit_export_staging").absolutePath
            val prefetchLabel = File(context.cacheDir, "video_edit_export_prefetch").absolutePath

            return StringChecks.startsWith(path, stagingLabel, false) ||
                StringChecks.startsWith(path, prefetchLabel, false)
        }

        /**
         * Calls build() on the set's backing builder and then checks its length. A set whose
         * backing ends up empty is replaced by the shared StringSet.EMPTY instance.
         */
        @JvmStatic
        fun ensureSet(input: StringSet): StringSet {
            val backing = input.backing
            backing.build()
            return if (backing.length > 0) input else StringSet.EMPTY
        }

        @JvmStatic
        fun wrapSource(source: Any): MediaSource {
            return when (source) {
                is Int -> LocalFileSource(source)
                is File -> if (source.isFile && source.length() > 0L) LocalFileSource(source) else EmptySource
                is Uri -> {
                    // The scheme is lowercased so that "HTTPS" is also treated as remote. A Uri
                    // with no scheme has a null value here and goes to the local branch.
                    val scheme = source.scheme?.lowercase(Locale.US)
                    when {
                        // Only http and https Uris are remote; content:, file: and any other
                        // scheme are handed to LocalFileSource as a Uri.
                        scheme == "http" || scheme == "https" -> RemoteUrlSource(source.toString())
                        else -> LocalFileSource(source)
                    }
                }

                is String -> {
                    // Surrounding whitespace is removed before any prefix test, and a blank string
                    // becomes EmptySource.
                    val trimmed = StringUtils.trim(source).toString()
                    when {
                        trimmed.length == 0 -> EmptySource
                        StringChecks.startsWith(trimmed, "http://", false) ||
                            StringChecks.startsWith(trimmed, "https://", false) -> RemoteUrlSource(trimmed)

                        StringChecks.startsWith(trimmed, "content://", false) ||
                            StringChecks.startsWith(trimmed, "file://", false) -> LocalFileSource(Uri.parse(trimmed))

                        else -> {
                            // A plain path is wrapped as a File only when the file exists with
                            // data. Otherwise the raw string is passed on.
                            val candidate = File(trimmed)
                            if (candidate.isFile && candidate.length() > 0L) LocalFileSource(candidate) else LocalFileSource(
                                trimmed
                            )
                        }
                    }
                }

                else -> EmptySource
            }
        }

        /**
         * Returns, and creates if needed, the app-specific external Downloads folder.
         * Context.getExternalFilesDir returns null when shared storage is not available, and in
         * that case filesDir/Download in internal storage is used instead.
         */
        @JvmStatic
        fun getDownloadDir(context: Context): File {
            val externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            if (externalDir != null) {
                ensureDir(externalDir)
                return externalDir
            }

            return File(
                context.filesDir,
                "Download"
            ).also { ensureDir(it) }
        }

        /**
         * Lazily creates the SharedPreferences through ConfigReader and caches it in
         * sharedPreferences. If ConfigReader.call throws, the exception reaches the caller and
         * nothing is cached, so the next call tries again.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun getPreferences(context: Context): SharedPreferences {
            // The lock is the SharedPreferences Class object, so any other code synchronising on
            // that class also waits here.
            synchronized(SharedPreferences::class.java) {
                return sharedPreferences ?: run {
                    val prefs = ConfigReader(context, 1.toByte()).call()
                    sharedPreferences = prefs
                    prefs
                }
            }
        }

        /**
         * Audio block counts per frame for a 2-bit code in E-AC-3 headers, indexed by that code.
         * Multiplied by 256 samples per block, code 3 gives 1536 samples.
         */
        @JvmField
        val eac3NumBlocks: IntArray = intArrayOf(1, 2, 3, 6)

        /**
         * Sample rates in Hz for the 2-bit sample-rate codes 0 to 2. Code 3 does not index this
         * array.
         */
        @JvmField
        val sampleRates: IntArray = intArrayOf(48000, 44100, 32000)

        /**
         * Sample rates for E-AC-3 frames whose main sample-rate code is 3. These use a second
         * 2-bit code as the index.
         */
        @JvmField
        val halfSampleRates: IntArray = intArrayOf(24000, 22050, 16000)

        /**
         * Full-band channel count for each 3-bit channel-layout code 0 to 7. The caller adds one
         * when the LFE flag bit is set.
         */
        @JvmField
        val channelCounts: IntArray = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)

        /**
         * Bitrates in kbit/s (parseAudioHeader multiplies by 1000), indexed by the AC-3 frame-size
         * code divided by two.
         */
        @JvmField
        val ac3Bitrates: IntArray = intArrayOf(
            32,
            40,
            48,
            56,
            64,
            80,
            96,
            112,
            128,
            160,
            192,
            224,
            256,
            320,
            384,
            448,
            512,
            576,
            640
        )

        /**
         * Base frame sizes in 16-bit words for the 44.1 kHz rate, indexed like ac3Bitrates. Odd
         * frame-size codes add one word.
         */
        @JvmField
        val frameSizes441: IntArray = intArrayOf(
            69,
            87,
            104,
            121,
            139,
            174,
            208,
            243,
            278,
            348,
            417,
            487,
            557,
            696,
            835,
            975,
            1114,
            1253,
            1393
        )

        /**
         * Returns the AC-3 frame length in bytes, or -1 when either code is out of range
         * (sample-rate code 3, or a frame-size code of 38 or more). At 48 kHz each kbit/s is worth
         * 4 bytes; at 32 kHz it is worth 6 bytes.
         */
        @JvmStatic
        fun getAc3FrameSize(sampleRateCode: Int, frameSizeCode: Int): Int {
            val rateIndex = frameSizeCode / 2
            if (sampleRateCode < 0 || sampleRateCode >= sampleRates.size || frameSizeCode < 0) {
                return -1
            }
            if (rateIndex >= ac3Bitrates.size) {
                return -1
            }

            return when (sampleRates[sampleRateCode]) {
                // Example: frame-size code 1 at 44.1 kHz gives index 0, then (69 + 1) * 2 = 140
                // bytes. The same code at 48 kHz gives 32 * 4 = 128 bytes.
                44100 -> (frameSizes441[rateIndex] + (frameSizeCode % 2)) * 2
                32000 -> ac3Bitrates[rateIndex] * 6
                else -> ac3Bitrates[rateIndex] * 4
            }
        }

        /**
         * Reads one AC-3 or E-AC-3 sync frame header starting at the array's current bit position.
         * It returns the MIME type, channel count, sample rate, frame size in bytes, samples per
         * frame and bitrate. The position is moved past the fields it reads, so callers that need
         * the frame start must save it themselves.
         */
        @JvmStatic
        fun parseAudioHeader(bitStream: ParsableBitArray): AudioFormatInfo {
            // The format check peeks 40 bits ahead. Restoring this saved position afterwards lets
            // both branches parse from the frame start.
            val startBitPosition = bitStream.position
            bitStream.skipBits(40)

            // A stream id above 10 marks an E-AC-3 frame
            var formatCode = 0
            val headerCheck = bitStream.readBits(5)
            if (headerCheck > 10) {
                formatCode = 1
            }

            bitStream.setPosition(startBitPosition)

            if (formatCode != 0) {
                // E-AC-3 branch: the 16-bit sync word is skipped, and then the 2-bit stream type
                // is read. That type later decides which optional fields exist.
                bitStream.skipBits(16)

                val subStreamId = bitStream.readBits(2)
                val substream = when (subStreamId) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    else -> -1
                }

                bitStream.skipBits(3)

                // The 11-bit field counts 16-bit words minus one. A field value of 767 gives (767
                // + 1) * 2 = 1536 bytes.
                val frameSize = (bitStream.readBits(11) + 1) * 2
                val sampleRateCode = bitStream.readBits(2)

                var blockCount = 6
                var blockCode = 3
                val actualSampleRate: Int
                val sampleCount: Int

                // Sample-rate code 3 means a reduced rate read from a second 2-bit code. Such
                // frames carry no block-count field, so blockCode and blockCount keep the defaults
                // of 3 and 6.
                if (sampleRateCode == 3) {
                    actualSampleRate = halfSampleRates[bitStream.readBits(2)]
                    sampleCount = blockCount * 256
                } else {
                    blockCode = bitStream.readBits(2)
                    blockCount = eac3NumBlocks[blockCode]
                    actualSampleRate = sampleRates[sampleRateCode]
                    sampleCount = blockCount * 256
                }

                // Bits per frame times frames per second, simplified: bytes * 8 * rate / (blocks *
                // 256). Example: 1536 bytes at 48000 Hz with 6 blocks gives 1536 * 48000 / 192 =
                // 384000 bit/s.
                val bitrate = (frameSize * actualSampleRate) / (blockCount * 32)
                val channelLayout = bitStream.readBits(3)
                val lfe = if (bitStream.readBit()) 1 else 0
                // The 3-bit layout indexes channelCounts, and the LFE bit adds one. Layout 7 with
                // LFE set gives 5 + 1 = 6 channels.
                val channels = channelCounts[channelLayout] + lfe

                // Every optional field up to the extension-type flag has to be skipped bit for
                // bit, because there is no length field that would allow jumping straight to it.
                bitStream.skipBits(10)

                if (bitStream.readBit()) {
                    bitStream.skipBits(8)
                }
                if (channelLayout == 0) {
                    bitStream.skipBits(5)
                    if (bitStream.readBit()) {
                        bitStream.skipBits(8)
                    }
                }
                if (substream == 1 && bitStream.readBit()) {
                    bitStream.skipBits(16)
                }

                // Mixing-metadata block. The fields present depend on the channel layout, the LFE
                // flag and the stream type, so the checks must stay in this exact order to keep
                // the read position correct.
                if (bitStream.readBit()) {
                    if (channelLayout > 2) {
                        bitStream.skipBits(2)
                    }
                    if (channelLayout and 1 != 0 && channelLayout > 2) {
                        bitStream.skipBits(6)
                    }
                    if (channelLayout and 4 != 0) {
                        bitStream.skipBits(6)
                    }
                    if (lfe != 0 && bitStream.readBit()) {
                        bitStream.skipBits(5)
                    }
                    if (substream == 0) {
                        if (bitStream.readBit()) {
                            bitStream.skipBits(6)
                        }
                        if (channelLayout == 0 && bitStream.readBit()) {
                            bitStream.skipBits(6)
                        }
                        if (bitStream.readBit()) {
                            bitStream.skipBits(6)
                        }

                        // The 2-bit mode decides how much data follows: 5 bits, 12 bits, or a
                        // variable block whose length comes from infoLength.
                        val dynamicRangeMode = bitStream.readBits(2)
                        if (dynamicRangeMode == 1) {
                            bitStream.skipBits(5)
                        } else if (dynamicRangeMode == 2) {
                            bitStream.skipBits(12)
                        } else if (dynamicRangeMode == 3) {
                            val infoLength = bitStream.readBits(5)

                            if (bitStream.readBit()) {
                                bitStream.skipBits(5)
                                if (bitStream.readBit()) {
                                    bitStream.skipBits(4)
                                }
                                if (bitStream.readBit()) {
                                    bitStream.skipBits(4)
                                }
                                if (bitStream.readBit()) {
                                    bitStream.skipBits(4)
                                }
                                if (bitStream.readBit()) {
                                    bitStream.skipBits(4)
                                }
                                if (bitStream.readBit()) {
                                    bitStream.skipBits(4)
                                }
                                if (bitStream.readBit()) {
                                    bitStream.skipBits(4)
                                }
                                if (bitStream.readBit()) {
                                    bitStream.skipBits(4)
                                }
                                if (bitStream.readBit()) {
                                    if (bitStream.readBit()) {
                                        bitStream.skipBits(4)
                                    }
                                    if (bitStream.readBit()) {
                                        bitStream.skipBits(4)
                                    }
                                }
                            }
                            if (bitStream.readBit()) {
                                bitStream.skipBits(5)
                                if (bitStream.readBit()) {
                                    bitStream.skipBits(7)
                                    if (bitStream.readBit()) {
                                        bitStream.skipBits(8)
                                    }
                                }
                            }

                            // The trailing block is (infoLength + 2) bytes long. After it, the
                            // reader is realigned to a byte boundary before the next field is
                            // read.
                            bitStream.skipBits((infoLength + 2) * 8)
                            bitStream.byteAlign()
                        }

                        if (channelLayout < 2) {
                            if (bitStream.readBit()) {
                                bitStream.skipBits(14)
                            }
                            if (channelLayout == 0 && bitStream.readBit()) {
                                bitStream.skipBits(14)
                            }
                        }

                        if (bitStream.readBit()) {
                            if (blockCode == 0) {
                                bitStream.skipBits(5)
                            } else {
                                for (block in 0 until blockCount) {
                                    if (bitStream.readBit()) {
                                        bitStream.skipBits(5)
                                    }
                                }
                            }
                        }
                    }
                }

                if (bitStream.readBit()) {
                    bitStream.skipBits(5)
                    if (channelLayout == 2) {
                        bitStream.skipBits(4)
                    }
                    if (channelLayout >= 6) {
                        bitStream.skipBits(2)
                    }
                    if (bitStream.readBit()) {
                        bitStream.skipBits(8)
                    }
                    if (channelLayout == 0 && bitStream.readBit()) {
                        bitStream.skipBits(8)
                    }
                    if (sampleRateCode < 3) {
                        bitStream.skipBit()
                    }
                }

                if (substream == 0 && blockCode != 3) {
                    bitStream.skipBit()
                }
                if (substream == 2 && (blockCode == 3 || bitStream.readBit())) {
                    bitStream.skipBits(6)
                }

                // The final flag, a 6-bit extension type equal to 1 and an 8-bit complexity index
                // equal to 1 mark object-based audio, which is reported as "audio/eac3-joc". The
                // && chain stops reading bits as soon as one test fails.
                val mimeType = if (bitStream.readBit() && bitStream.readBits(6) == 1 && bitStream.readBits(8) == 1) {
                    "audio/eac3-joc"
                } else {
                    "audio/eac3"
                }

                return AudioFormatInfo(mimeType, channels, actualSampleRate, frameSize, sampleCount, bitrate)
            }

            // AC-3 branch: the 32 bits ahead of the sample-rate code are skipped.
            bitStream.skipBits(32)

            val sampleRateCode = bitStream.readBits(2)
            // Sample-rate code 3 has no AC-3 rate, so the MIME type is null and the rate below is
            // -1.
            val mimeType: String? = if (sampleRateCode == 3) null else "audio/ac3"
            val frameSizeCode = bitStream.readBits(6)

            // getOrNull guards frame-size codes past the table. Example: code 18 gives index 9,
            // and 160 * 1000 = 160000 bit/s.
            val bitrate = ac3Bitrates.getOrNull(frameSizeCode / 2)?.times(1000) ?: -1
            val encodedAudioBytes = getAc3FrameSize(sampleRateCode, frameSizeCode)

            bitStream.skipBits(8)

            // The 3-bit channel layout decides which 2-bit mix fields come before the LFE flag,
            // and these skips line up the read on that flag.
            val channelLayout = bitStream.readBits(3)
            if (channelLayout and 1 != 0 && channelLayout != 1) {
                bitStream.skipBits(2)
            }
            if (channelLayout and 4 != 0) {
                bitStream.skipBits(2)
            }
            if (channelLayout == 2) {
                bitStream.skipBits(2)
            }

            val actualSampleRate = if (sampleRateCode < 3) {
                sampleRates[sampleRateCode]
            } else {
                -1
            }

            val channels = channelCounts[channelLayout] + if (bitStream.readBit()) 1 else 0

            // An AC-3 frame always holds 1536 samples, so that count is passed unchanged.
            return AudioFormatInfo(mimeType, channels, actualSampleRate, encodedAudioBytes, 1536, bitrate)
        }

        /**
         * Cached AudioManager used by getAudioManager. It is also the slot the background lookup
         * started there has to fill.
         */
        @JvmField
        var audioManager: AudioManager? = null

        /**
         * Cached result of getPreferences, written only while the SharedPreferences class lock is
         * held.
         */
        @JvmField
        var sharedPreferences: SharedPreferences? = null

        /**
         * Lowercase keywords matched against the device brand and manufacturer in getRomInfo.
         * Element 0 of each array is the name stored in RomInfo.
         */
        @JvmField
        val huaweiNames: Array<String> = arrayOf("huawei")

        @JvmField
        val honorNames: Array<String> = arrayOf("honor")

        @JvmField
        val vivoNames: Array<String> = arrayOf("vivo")

        @JvmField
        val xiaomiNames: Array<String> = arrayOf("xiaomi")

        @JvmField
        val oppoNames: Array<String> = arrayOf("oppo")

        @JvmField
        val leecoNames: Array<String> = arrayOf("leeco", "letv")

        @JvmField
        val qihooNames: Array<String> = arrayOf("360", "qiku")

        @JvmField
        val zteNames: Array<String> = arrayOf("zte")

        @JvmField
        val oneplusNames: Array<String> = arrayOf("oneplus")

        @JvmField
        val nubiaNames: Array<String> = arrayOf("nubia")

        @JvmField
        val coolpadNames: Array<String> = arrayOf("coolpad", "yulong")

        @JvmField
        val lgNames: Array<String> = arrayOf("lg", "lge")

        @JvmField
        val googleNames: Array<String> = arrayOf("google")

        @JvmField
        val samsungNames: Array<String> = arrayOf("samsung")

        @JvmField
        val meizuNames: Array<String> = arrayOf("meizu")

        @JvmField
        val lenovoNames: Array<String> = arrayOf("lenovo")

        @JvmField
        val smartisanNames: Array<String> = arrayOf("smartisan", "deltainno")

        @JvmField
        val htcNames: Array<String> = arrayOf("htc")

        @JvmField
        val sonyNames: Array<String> = arrayOf("sony")

        @JvmField
        val gioneeNames: Array<String> = arrayOf("gionee", "amigo")

        @JvmField
        val motorolaNames: Array<String> = arrayOf("motorola")

        /**
         * ROM detection result filled in by the first getRomInfo call and handed back on later
         * calls.
         */
        @JvmField
        var romInfo: RomInfo? = null

        /**
         * Converts one hexadecimal digit to its value, accepting either letter case. Example: '7'
         * gives 7, and both 'c' and 'C' give 12.
         */
        @JvmStatic
        fun hexDigitValue(symbol: Char): Int = when (symbol) {
            in '0'..'9' -> symbol.code - 48
            in 'a'..'f' -> symbol.code - 97 + 10
            in 'A'..'F' -> symbol.code - 65 + 10
            else -> {
                // Any other character goes to the error dispatcher. The 0 below is returned only
                // if that call comes back instead of throwing.
                ErrorDispatcher.throwIllegalArgumentMessage("Unexpected hex digit: $symbol")
                0
            }
        }

        /**
         * Suspends while the sender sends the given text together with a Transform built from the
         * byte 28.
         */
        @JvmStatic
        suspend fun requestWith(sender: RequestSender, alignmentLine: String) {
            sender.send(alignmentLine, Transform(28.toByte()))
        }

        /**
         * Closes through MiscUtils.closeResource, and null is ignored. Any Throwable from closing
         * goes to ErrorReporter and is not rethrown, so this is usable inside finally blocks.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable == null) {
                return
            }
            try {
                MiscUtils.closeResource(closeable)
            } catch (t: Throwable) {
                ErrorReporter.report(t)
            }
        }

        /**
         * Dismisses the dialog only while it is showing. Any failure is reported instead of
         * thrown, and a null dialog does nothing.
         */
        @JvmStatic
        fun dismissSafely(dialog: Dialog?) {
            try {
                dialog?.takeIf { it.isShowing }?.dismiss()
            } catch (t: Throwable) {
                ErrorReporter.report(t)
            }
        }

        /**
         * Adds className to the shared ObjectRegistry unless it is already in the registered map.
         * The membership test holds the registry's monitor, and any Throwable is reported instead
         * of propagated.
         */
        @JvmStatic
        fun register(className: Any) {
            try {
                val current = getRegistry()
                val alreadyBound = synchronized(current) {
                    current.registered.containsKey(className)
                }

                if (!alreadyBound) {
                    val registry = getRegistry()
                    registry.register(className)
                }
            } catch (t: Throwable) {
                ErrorReporter.report(t)
            }
        }

        /**
         * Counterpart of register: the entry is removed only when the registered map already holds
         * it, and errors are reported the same way.
         */
        @JvmStatic
        fun unregister(className: Any) {
            try {
                val current = getRegistry()
                val alreadyBound = synchronized(current) {
                    current.registered.containsKey(className)
                }
                if (alreadyBound) {
                    val registry = getRegistry()
                    registry.unregister(className)
                }
            } catch (t: Throwable) {
                ErrorReporter.report(t)
            }
        }

        /**
         * Returns true when either string contains any keyword as a substring. Matching is by
         * substring, so "lg" also matches a brand such as "lge", and callers get whichever vendor
         * list they test first.
         */
        @JvmStatic
        fun containsAnyKeyword(brand: String, manufacturer: String, vararg keywords: String): Boolean {
            for (keyword in keywords) {
                if (brand.contains(keyword) || manufacturer.contains(keyword)) {
                    return true
                }
            }

            return false
        }

        /**
         * Returns the AudioManager while holding the MediaUtils class lock. On the main thread, or
         * on a thread without a Looper, it is fetched directly. On any other Looper thread the
         * lookup is run on the background executor, and the calling thread blocks until it
         * finishes.
         */
        @JvmStatic
        fun getAudioManager(context: Context): AudioManager {
            synchronized(MediaUtils::class.java) {
                val applicationContext = context.applicationContext
                // The cache is cleared whenever an application context exists, so the cached value
                // is only used when applicationContext is null.
                if (applicationContext != null) {
                    audioManager = null
                }

                val current = audioManager
                if (current != null) {
                    return current
                }

                val loop = Looper.myLooper()
                return if (loop != null && loop !== Looper.getMainLooper()) {
                    // Fetch the service on a background executor and wait for it
                    val waiter = Waiter(0)
                    // FoldLayoutRunnable gets the application context, the waiter and mode 2. It
                    // is expected to store the service in audioManager and then release the
                    // waiter.
                    PlayerMediaUtils.getBackgroundExecutor().execute(FoldLayoutRunnable(applicationContext, waiter, 2))
                    waiter.block()
                    // block() returns after the background task signals. If the task did not set
                    // audioManager, this !! throws NullPointerException.
                    audioManager!!
                } else {
                    // "audio" is the value of Context.AUDIO_SERVICE. The result is cached before
                    // it is returned.
                    val result = applicationContext.getSystemService("audio") as AudioManager
                    audioManager = result
                    result
                }
            }
        }

        /**
         * Chooses how a continuation is wrapped for resumption. A DispatchedWrapper's reusable
         * continuation is handed back when resetState() succeeds. Otherwise a new
         * ResumableContinuation is made, with mode 1 for plain continuations and mode 2 for
         * dispatched ones.
         */
        @JvmStatic
        fun wrapContinuation(wrapper: Continuation<Any?>): ResumableContinuation {
            if (wrapper !is DispatchedWrapper) {
                return ResumableContinuation(1, wrapper)
            }

            val reusable = wrapper.reusableContinuation()
            if (reusable != null && reusable.resetState()) {
                return reusable
            }

            return ResumableContinuation(2, wrapper)
        }

        /**
         * Returns the view's real parent or, for a view with no parent, the ViewParent stored
         * under the androidx view-tree disjoint-parent tag. Null is returned when the tag is
         * missing or is not a ViewParent.
         */
        @JvmStatic
        fun getParentOrDisjointParent(view: View): ViewParent? {
            val parent = view.parent
            if (parent != null) {
                return parent
            }

            val tag = view.getTag(R.id.view_tree_disjoint_parent)
            return tag as? ViewParent
        }

        /**
         * Returns an immutable set holding only value. add and remove throw
         * UnsupportedOperationException.
         */
        @JvmStatic
        fun singletonSet(value: Any): Set<Any?> {
            return Collections.singleton(value)
        }

        /**
         * Lazily creates the process-wide ObjectRegistry. The null check is repeated inside the
         * class lock, so two threads racing here still end up with one instance.
         */
        @JvmStatic
        fun getRegistry(): ObjectRegistry {
            val current = ObjectRegistry.instance
            if (current == null) {
                synchronized(ObjectRegistry::class.java) {
                    var created = ObjectRegistry.instance
                    if (created == null) {
                        created = ObjectRegistry()
                        ObjectRegistry.instance = created
                    }
                    return created
                }
            }
            return current
        }

        /**
         * Rounds each float coordinate to the nearest Int with Math.round, in the order x1, x2,
         * y1, y2. Halves round up: 2.5 gives 3 and -2.5 gives -2.
         */
        @JvmStatic
        fun toIntRect(v: FloatRect): IntRect {
            return IntRect(
                Math.round(v.x1),
                Math.round(v.x2),
                Math.round(v.y1),
                Math.round(v.y2),
            )
        }

        /**
         * Accepts only 0 to 255. An arithmetic shift right by 8 is zero only in that range, so
         * negatives fail too. Example: 200 passes and is stored as the signed byte -56, while 256
         * fails the check.
         */
        @JvmStatic
        fun toByteChecked(value: Long): Byte {
            Checks.checkArgument(value, "out of range: %s", (value shr 8) == 0L)
            return value.toInt().toByte()
        }

        /**
         * Returns a Writer that appends what is written to it into builder.
         */
        @JvmStatic
        fun newStringWriter(builder: StringBuilder): Writer {
            return StringWriterAdapter(builder)
        }

        /**
         * Appends values as a flat JSON object of string values, with null values written as the
         * literal null. Keys follow HashMap iteration order, which is not stable. Example: a map
         * with a to x"y appends {"a":"x\"y"}, and an empty map appends {}.
         */
        @JvmStatic
        fun appendJsonMap(builder: StringBuilder, values: HashMap<String, String?>) {
            builder.append("{")
            var firstEntry = true

            // firstEntry stops a comma from being written before the first pair; every later pair
            // gets one.
            for (key in values.keys) {
                if (!firstEntry) {
                    builder.append(",")
                }

                val value = values[key]
                builder.append("\"").append(escapeJson(key)).append("\":")

                if (value == null) {
                    builder.append("null")
                } else {
                    builder.append("\"").append(escapeJson(value)).append("\"")
                }

                firstEntry = false
            }

            builder.append("}")
        }

        /**
         * Backslashes are doubled before quotes are escaped. In the other order, the backslash
         * added for each quote would be doubled again.
         */
        private fun escapeJson(text: String): String {
            return text.replace("\\", "\\\\").replace("\"", "\\\"")
        }

        /**
         * Identifies the vendor from Build.BRAND and Build.MANUFACTURER and reads a ROM version
         * string. The result is cached in romInfo. Vendors are tested in the fixed order of the if
         * chain, and the first match wins. The first ten lists read a vendor-specific system
         * property. All other devices, including unmatched ones named after their manufacturer,
         * take their version from getSystemProperty(""), which falls back to Build.DISPLAY.
         */
        @JvmStatic
        fun getRomInfo(): RomInfo {
            var romName = "unknown"

            if (romInfo != null) {
                return romInfo!!
            }

            // The cache object is stored before its fields are filled, and each branch below
            // writes into it.
            romInfo = RomInfo()

            // Brand and manufacturer are lowercased to match the lowercase keyword arrays. Either
            // one falls back to "unknown" when it is empty or reading it throws.
            val deviceBrand = try {
                val brand = android.os.Build.BRAND
                if (!TextUtils.isEmpty(brand)) {
                    brand.lowercase(Locale.getDefault())
                } else {
                    "unknown"
                }
            } catch (ignored: Throwable) {
                "unknown"
            }

            val manufacturer = try {
                val deviceManufacturer = android.os.Build.MANUFACTURER
                if (!TextUtils.isEmpty(deviceManufacturer)) {
                    deviceManufacturer.lowercase(Locale.getDefault())
                } else {
                    romName
                }
            } catch (ignored: Throwable) {
                romName
            }

            if (containsAnyKeyword(deviceBrand, manufacturer, *huaweiNames)) {
                romInfo!!.name = huaweiNames[0]
                val version = getSystemProperty("ro.build.version.emui")
                // The version is the part after the first underscore when one exists. Example:
                // "EmotionUI_9.1.0" gives "9.1.0", and a value with no underscore is kept whole.
                val parts = version.split("_").dropLastWhile { it.isEmpty() }

                romInfo!!.version = if (parts.size > 1) parts[1] else version
                return romInfo!!
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *honorNames)) {
                romInfo!!.name = honorNames[0]
                val version = getSystemProperty("ro.build.version.emui")
                val parts = version.split("_").dropLastWhile { it.isEmpty() }

                romInfo!!.version = if (parts.size > 1) parts[1] else version
                return romInfo!!
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *vivoNames)) {
                romInfo!!.name = vivoNames[0]
                romInfo!!.version = getSystemProperty("ro.vivo.os.build.display.id")
                return romInfo!!
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *xiaomiNames)) {
                romInfo!!.name = xiaomiNames[0]
                romInfo!!.version = getSystemProperty("ro.build.version.incremental")
                return romInfo!!
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *oppoNames)) {
                romInfo!!.name = oppoNames[0]
                romInfo!!.version = getSystemProperty("ro.build.version.opporom")
                return romInfo!!
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *leecoNames)) {
                romInfo!!.name = leecoNames[0]
                romInfo!!.version = getSystemProperty("ro.letv.release.version")
                return romInfo!!
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *qihooNames)) {
                romInfo!!.name = qihooNames[0]
                romInfo!!.version = getSystemProperty("ro.build.uiversion")
                return romInfo!!
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *zteNames)) {
                romInfo!!.name = zteNames[0]
                romInfo!!.version = getSystemProperty("ro.build.MiFavor_version")
                return romInfo!!
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *oneplusNames)) {
                romInfo!!.name = oneplusNames[0]
                romInfo!!.version = getSystemProperty("ro.rom.version")
                return romInfo!!
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *nubiaNames)) {
                romInfo!!.name = nubiaNames[0]
                romInfo!!.version = getSystemProperty("ro.build.rom.id")
                return romInfo!!
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *coolpadNames)) {
                // From here on, the branches set only the name; the shared version lookup at the
                // end of the method runs for them.
                romInfo!!.name = coolpadNames[0]
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *lgNames)) {
                romInfo!!.name = lgNames[0]
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *googleNames)) {
                romInfo!!.name = googleNames[0]
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *samsungNames)) {
                romInfo!!.name = samsungNames[0]
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *meizuNames)) {
                romInfo!!.name = meizuNames[0]
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *lenovoNames)) {
                romInfo!!.name = lenovoNames[0]
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *smartisanNames)) {
                romInfo!!.name = smartisanNames[0]
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *htcNames)) {
                romInfo!!.name = htcNames[0]
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *sonyNames)) {
                romInfo!!.name = sonyNames[0]
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *gioneeNames)) {
                romInfo!!.name = gioneeNames[0]
            } else if (containsAnyKeyword(deviceBrand, manufacturer, *motorolaNames)) {
                romInfo!!.name = motorolaNames[0]
            } else {
                // When no keyword matches, the lowercased manufacturer string itself becomes the
                // ROM name.
                romInfo!!.name = manufacturer
            }

            // With an empty property name, getSystemProperty skips all property lookups and goes
            // straight to the Build.DISPLAY fallback.
            romInfo!!.version = getSystemProperty("")
            return romInfo!!
        }

        /**
         * Looks up a system property through several sources and never returns an empty string.
         * The order is the getprop command, then /system/build.prop, then SystemProperties
         * reflection on SDK below 28, then lowercased Build.DISPLAY, and finally "unknown". An
         * empty name skips the first three sources.
         */
        @JvmStatic
        fun getSystemProperty(property: String): String {
            var value = ""
            val needsFallback = TextUtils.isEmpty(property)
            if (!needsFallback) {
                var reader: BufferedReader? = null
                var line = ""

                try {
                    // Only the first output line of getprop is read, and an IOException leaves
                    // line empty so that the next source is tried.
                    val process = Runtime.getRuntime().exec("getprop $property")
                    reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
                    line = reader.readLine() ?: ""
                } catch (ignored: IOException) {
                } finally {
                    try {
                        reader?.close()
                    } catch (ignored: IOException) {
                    }
                }

                // An empty getprop result is treated as not found, so build.prop under the system
                // root directory is tried next.
                if (TextUtils.isEmpty(line)) {
                    try {
                        val properties = Properties()
                        FileInputStream(java.io.File(Environment.getRootDirectory(), "build.prop")).use { properties.load(it) }
                        value = properties.getProperty(property, "")
                    } catch (ignored: Exception) {
                    }

                    try {
                        // The reflective call to android.os.SystemProperties.get runs only on SDK
                        // levels below 28, and any failure leaves value empty.
                        if (TextUtils.isEmpty(value) && Build.VERSION.SDK_INT < 28) {
                            val systemProperties = Class.forName("android.os.SystemProperties")
                            value = systemProperties.getMethod(
                                "get",
                                String::class.java,
                                String::class.java
                            ).invoke(systemProperties, property, "") as String
                        }
                    } catch (ignored: Exception) {
                    }
                } else {
                    value = line
                }
            }

            // An empty result, or the literal "unknown", is replaced by the lowercased
            // Build.DISPLAY string when that is non-empty.
            if (TextUtils.isEmpty(value) || value == "unknown") {
                try {
                    val display = android.os.Build.DISPLAY
                    if (!TextUtils.isEmpty(display)) {
                        value = display.lowercase(Locale.getDefault())
                    }
                } catch (ignored: Throwable) {
                }
            }

            return if (TextUtils.isEmpty(value)) "unknown" else value
        }

        /**
         * Creates a Handler whose messages are asynchronous, meaning they are not held back by
         * synchronization barriers. On SDK 28 and later this goes through AsyncHandlers.create.
         * Earlier versions reflectively call Handler's hidden (Looper, Callback, boolean)
         * constructor with true.
         */
        @JvmStatic
        fun createHandler(looper: Looper): Handler? {
            if (Build.VERSION.SDK_INT >= 28) {
                return AsyncHandlers.create(looper)
            }

            return try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
                // The callback is null and the third argument sets async to true.
                constructor.newInstance(looper, null, true) as Handler
            } catch (error: IllegalAccessException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", error)
                // If the hidden constructor cannot be reached, a plain Handler is returned
                // instead, so its messages are synchronous.
                Handler(looper)
            } catch (error: InstantiationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", error)
                Handler(looper)
            } catch (error: NoSuchMethodException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", error)
                Handler(looper)
            } catch (error: InvocationTargetException) {
                // The constructor's own exception is unwrapped, and runtime exceptions and Errors
                // are rethrown unchanged.
                val cause = error.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                if (cause is Error) {
                    throw cause
                }
                // Checked causes are rethrown through ExceptionUtils; the null after it is reached
                // only if that call returns.
                ExceptionUtils.rethrow(cause)
                null
            }
        }

        /**
         * Returns the position of alignmentLine for owner in the parent's coordinates, or
         * Int.MIN_VALUE when the parent cannot provide it. A line already in owner's measure
         * result is returned directly. Otherwise the parent's value is computed, and owner's
         * placement position is added.
         */
        @JvmStatic
        fun alignmentLineOf(owner: LayoutNode, alignmentLine: AlignmentLineKey): Int {
            val parent = owner.parent()
            if (parent == null) {
                LayoutErrors.fail("Child of $owner cannot be null when calculating alignment line")
            }

            // Lines the owner measured itself need no placement pass; a missing map value gives
            // Int.MIN_VALUE.
            if (!owner.measureResult().alignmentLines().containsKey(alignmentLine)) {
                val offset = parent!!.alignmentPosition(alignmentLine)

                if (offset != Int.MIN_VALUE) {
                    // Both flags stay set only while placeChildren runs and are cleared right
                    // after it, so this placement is known to be done for alignment queries.
                    parent.shallowPlacing = true
                    owner.placingForAlignment = true

                    owner.placeChildren()

                    parent.shallowPlacing = false
                    owner.placingForAlignment = false

                    // Packed position: x in the high 32 bits, y in the low 32 bits
                    val spanBits = parent.position()
                    // The offset is shifted by the coordinate in the low 32 bits of the packed
                    // position. Example: offset 10 with a low half of 5 gives 15.
                    return offset + if (alignmentLine is AlignmentLineKey) {
                        spanBits.toInt()
                    } else {
                        (spanBits shr 32).toInt()
                    }
                }
            } else {
                return owner.measureResult().alignmentLines()[alignmentLine] ?: Int.MIN_VALUE
            }

            return Int.MIN_VALUE
        }

        /**
         * Returns the largest (pickMax true) or smallest position over alignments, or fallback
         * when there are none or no usable value. Example: values 3, 7, 5 give 7 with pickMax and
         * 3 without it.
         */
        @JvmStatic
        fun resolveAlignment(altAlignment: AlignmentProvider, pickMax: Boolean, alignments: Array<AlignmentLine>, fallback: Float): Float {
            var result = Float.NaN

            for (alignment in alignments) {
                val value = altAlignment.positionOf(alignment)
                if (!java.lang.Float.isNaN(result)) {
                    // A later value replaces result when pickMax equals (value > result). With
                    // pickMax false, equal values also replace it. A NaN value compares false, so
                    // with pickMax false it replaces result, and the next value is then taken
                    // unconditionally.
                    if (pickMax != value > result) {
                        continue
                    }
                }
                result = value
            }

            // Result stays NaN only when alignments is empty or its last accepted value was NaN,
            // and then fallback is returned.
            return if (java.lang.Float.isNaN(result)) fallback else result
        }
    }
}
