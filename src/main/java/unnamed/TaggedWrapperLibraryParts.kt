package unnamed

/*
 * Kept as a comment, so not compiled. Members the decompiler merged into TaggedWrapper from library
 * classes it had renamed: an immutable header multimap and its builder (addValue, addHeaderTrimmed,
 * parseHeaders, buildSnapshot, appendQueryParams), kotlin-reflect class lookup, Material
 * navigation-rail insets, ProfileInstaller diagnostics, media3 loader and WebVTT sample parsing,
 * MediaBrowserCompat client, cast queue items and autofill. Nothing in the app calls them; they
 * need types that exist nowhere in the tree. The player host and feedback members stay in
 * TaggedWrapper.
 */

/*
import kotlin.Result
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.material.navigationrail.NavigationRailView
import com.lornenex.diaglog.config.LogChannel
import com.lornenex.diaglog.core.DiagLog
import com.lornenex.diaglog.export.ExportRequest
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class TaggedWrapper : EntryMapper, LoaderCallback, InstallDiagnostics, ValueSupplier, SampleParser,
    InsetsApplier, Releasable, Resolver {

    constructor(tag: Byte) {
        this.tag = tag
        // Tag 29 wraps a second TaggedWrapper whose own wrapped value starts null;
        // addHeaderTrimmed casts to that inner wrapper, and its addValue creates the header map on
        // first use.
        this.wrapped = when (tag.toInt()) {
            19 -> ByteSlice()
            28 -> PlayerTrackSet()
            29 -> TaggedWrapper(5.toByte(), false)
            else -> DefaultSettings(5, 1.0f, false, 1.toByte())
        }
    }

    constructor(mediaInfo: MediaInfo?) {
        tag = 16
        val wrapped = MediaQueueItem(
            mediaInfo,
            0,
            true,
            Double.NaN,
            Double.POSITIVE_INFINITY,
            0.0,
            null,
            null
        )
        // The queue item is built before the null check. A null mediaInfo is reported and then
        // ends in NullPointerException.
        if (mediaInfo == null) {
            ErrorReporter.reportInvalidArgument("media cannot be null.")
            throw NullPointerException()
        }
        this.wrapped = wrapped
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) {
        tag = 16
        this.wrapped = MediaQueueItem(json)
    }

    constructor(other: UrlRecord) {
        tag = 2
        // The entries are copied into a new HashMap before being wrapped, so later changes to
        // other.map do not show through.
        this.wrapped = Collections.unmodifiableMap(
            HashMap(other.map)
        )
    }

    constructor(name: String, secondaryName: String?, sequence: Int) : this(29.toByte()) {
        // Headers are added in the order User-Agent, CSeq, then Session, and Session only when
        // secondaryName is non-null.
        addHeaderTrimmed("User-Agent", name)
        addHeaderTrimmed("CSeq", sequence.toString())
        secondaryName?.let {
            addHeaderTrimmed("Session", it)
        }
    }

    constructor(owner: Context, context: ComponentName, channel: HttpRequest, level: Bundle?) {
        tag = 13
        this.wrapped = if (Build.VERSION.SDK_INT >= 26) {
            BuildersUtils(owner, context, channel, level)
        } else {
            MediaBrowserHolder(owner, context, channel, level)
        }
    }

    fun addValue(key: String, value: String) {
        ArgChecks.checkEntryNotNull(key, value)
        // The map is created on first use. Each key gets a collector sized for 4 values. Values
        // keep insertion order, and duplicates are kept.
        val map = wrapped as CompactMap? ?: CompactMap.create().also { wrapped = it }
        var list = map[key] as ValueCollector?
        if (list == null) {
            ArgChecks.checkNonNegative(4, "expectedSize")
            list = ArrayBuilder(4)
            val target = wrapped as CompactMap? ?: CompactMap.create().also { wrapped = it }
            target[key] = list
        }
        list.add(value)
    }

    fun addHeaderTrimmed(key: String, value: String) {
        (wrapped as TaggedWrapper).addValue(
            HeaderNames.normalize(key.trim { it <= ' ' }),
            value.trim { it <= ' ' }
        )
    }

    fun parseHeaders(lines: List<String>) {
        val iterator = lines.iterator()
        while (iterator.hasNext()) {
            val line = iterator.next()
            // The split happens at the first colon, and at most one following space is dropped. A
            // line like "Session: 12:5" gives the key "Session" and the value "12:5". Lines
            // without a colon are skipped.
            val parts = line.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                addHeaderTrimmed(parts[0], parts[1])
            }
        }
    }

    // Nested classes are resolved through their declaring class, top-level ones through their package.
    fun resolveClassSymbol(typeRef: ClassRef): ClassSymbol? {
        val qualifiedName = typeRef.qualifiedName()
        val type = typeRef.type
        val declaringClass = type.declaringClass
        val parentRef = declaringClass?.let { ClassRef(it) }

        // A nested class is looked up in the inner scope of its declaring class, resolved
        // recursively. A missing parent gives null.
        if (parentRef != null) {
            val parentSymbol = resolveClassSymbol(parentRef)
            val scope = parentSymbol?.innerScope()
            val candidate = scope?.findClassifier(ClassName.identifier(type.simpleName), 19)

            return candidate as? ClassSymbol
        }

        // For a top-level class, only the first package found for the parent name is searched.
        val resolved = CollectionUtils.firstOrNull(
            CursorUtils.toList((wrapped as PackageIndex).packagesOf(qualifiedName.parent()))
        ) as PlaybackClock?
        if (resolved != null) {
            return resolved.components.classFinder.findClass(ClassName.identifier(type.simpleName), typeRef)
        }
        return null
    }

    override fun toString(): String {
        // Only tag 9 prints the clock's content keys. Other tags use the default Object text.
        if (tag.toInt() != 9) {
            return super.toString()
        }

        val clock = wrapped as PlaybackClock
        return "$clock: ${clock.contents.keys}"
    }

    override fun apply(): AppliedState = wrapped as AppliedState

    override val priority: Int
        get() = 2

    override fun onApplyInsets(
        v: View,
        insets: InsetsCompat2,
        initialPadding: PaddingHolder
    ): InsetsCompat2 {
        val internalInsets = insets.wrapped
        val insetsSystemBars = internalInsets.insetsForType(519)
        val insetsDisplayCutout = internalInsets.insetsForType(128)
        val rail = this.wrapped as NavigationRailView
        val shouldPadTop = rail.k
        // A null flag falls back to the rail's fitsSystemWindows.
        if (shouldPadTop ?: rail.fitsSystemWindows) {
            initialPadding.top = initialPadding.top + insetsSystemBars.top
        }
        val shouldPadBottom = rail.l
        if (shouldPadBottom ?: rail.fitsSystemWindows) {
            initialPadding.bottom = initialPadding.bottom + insetsSystemBars.bottom
        }
        val shouldPadHorizontal = rail.m
        if (shouldPadHorizontal ?: rail.fitsSystemWindows) {
            // Only the start edge gets horizontal padding, and end is left unchanged. The larger
            // of the system-bar and cutout inset on the leading side is used, which is right in
            // RTL. For example, a bar of 0 and a cutout of 48 add 48.
            val isRtl = ViewCompatHelper.isRtl(v)
            if (isRtl) {
                initialPadding.start = initialPadding.start + maxOf(insetsSystemBars.right, insetsDisplayCutout.right)
            } else {
                initialPadding.start = initialPadding.start + maxOf(insetsSystemBars.left, insetsDisplayCutout.left)
            }
        }
        v.setPaddingRelative(
            initialPadding.start,
            initialPadding.top,
            initialPadding.end,
            initialPadding.bottom
        )
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    override fun transform(key: Any?, value: Any?): Any? {
        return (wrapped as BinaryFunction).apply(value)
    }

    override fun onDisposed() {
    }

    override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onInstallResult(resultCode: Int, data: Any?) {
        val resultName = ""
        val resultName2 = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> resultName
        }

        // Codes 6, 7 and 8 are logged as errors with data as the throwable, so data must be a
        // Throwable or null. Code 9 and unknown codes log an empty name. The receiver gets the
        // code in every case.
        val isError = resultCode == 8 || resultCode == 6 || resultCode == 7
        if (isError) {
            Log.e("ProfileInstaller", resultName2, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultName2)
        }
        (wrapped as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun onItemRemoved(item: ContinuableLoader) {
        item as ListOwner
        val holder = this.wrapped as DispatcherHolder
        holder.callback.onContinueLoading(holder)
    }

    fun onChildPrepared() {
        val holder = this.wrapped as DispatcherHolder
        // This counts down once per child, and only the call that brings it to zero builds the
        // list. The first pass sizes the array and the second fills it in child order. For
        // example, children with 2 and 3 groups give 5 slots, and the first child fills slots 0
        // and 1.
        if (--holder.pendingChildCount > 0) {
            return
        }
        var total = 0
        for (child in holder.children) {
            child.checkPrepared()
            total += child.trackGroups.length
        }
        val groups = arrayOfNulls<TrackGroupItem>(total)
        var index = 0
        for (child in holder.children) {
            child.checkPrepared()
            val length = child.trackGroups.length
            var groupIndex = 0
            while (groupIndex < length) {
                child.checkPrepared()
                groups[index] = child.trackGroups.get(groupIndex)
                groupIndex++
                index++
            }
        }
        holder.trackGroups = TrackGroupList(groups)
        holder.callback.onPrepared(holder)
    }

    override fun onAttributeChanged(key: ClassName, value: Any?) {
    }

    override fun onPending(sourceKey: ClassName, dispatcher: ResolverKey, target: ClassName) {
    }

    override fun onEventWith(key: ClassName, payload: ArrayType) {
    }

    override fun findAdapter(key: ResolverKey, name: ClassName): Resolver? {
        return null
    }

    override fun createHandlerFor(key: ClassName): ElementHandler? {
        var handler: ElementHandler? = null
        // Only the key "b" gets a handler, and any other key returns null.
        if ("b" == key.asString()) {
            handler = ElementCollector(this, 2.toByte())
        }
        return handler
    }

    fun notifyAutofillVisibility(view: View, value: Int, added: Boolean) {
        // Below API 27 this is a no-op.
        if (Build.VERSION.SDK_INT >= 27) {
            (wrapped as AutofillManager).notifyViewVisibilityChanged(view, value, added)
        }
    }

    fun disconnectClient() {
        val holder = wrapped as MediaBrowserHolder
        val serviceBinder = holder.serviceBinder
        // The message is sent only when both the binder and the messenger exist. A RemoteException
        // is logged, and the browser still disconnects.
        if (serviceBinder != null) {
            val serverMessenger = holder.callbacksMessenger
            if (serverMessenger != null) {
                try {
                    serviceBinder.send(7, null, serverMessenger)
                } catch (e: RemoteException) {
                    ErrorLog.write("MediaBrowserCompat", "Remote error unregistering client messenger.")
                }
            }
        }
        holder.browser.disconnect()
    }

    /**
     * Parses a sample made of Mp4 WebVTT boxes and passes the resulting cues to `output`.
     *
     * @param data The bytes that should be parsed.
     * @param offset The offset of the sample in `data`.
     * @param size The size of the sample in `data`.
     * @param sampleFrame Output options; not used here.
     * @param output Receives the parsed cues.
     */
    override fun parseWebvttSample(
        data: ByteArray,
        offset: Int,
        size: Int,
        sampleFrame: MediaFrame,
        output: Consumer2,
    ) {
        // Resetting the limit to offset + size stops reads at the end of this sample. Each box
        // starts with an 8-byte header, a size int and then a type int, and the size includes that
        // header. For example, a box size of 40 leaves 32 bytes of child boxes.
        val slice = wrapped as ByteSlice
        slice.reset(offset + size, data)
        slice.setPosition(offset)
        val nativeCues: MutableList<Any?> = ArrayList()
        while (slice.bytesLeft() > 0) {
            Checks.checkArgument(
                slice.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found."
            )
            val boxSize = slice.readInt()
            val boxType = slice.readInt()
            // 'vttc' box
            if (boxType == 1987343459) {
                val payloadSize = boxSize - 8
                var text: CharSequence? = null
                var builder: SubtitleCueBuilder? = null
                var remaining = payloadSize
                // A later 'payl' or 'sttg' box replaces text or settings taken from an earlier one
                // in the same cue. If no 'payl' box is found, the text is empty.
                while (remaining > 0) {
                    Checks.checkArgument(remaining >= 8, "Incomplete vtt cue box header found.")
                    val cueBoxSize = slice.readInt()
                    val cueBoxType = slice.readInt()
                    val cueHeaderSize = 8
                    remaining -= cueHeaderSize
                    val payloadSizeCue = cueBoxSize - cueHeaderSize
                    val cuePayload = String(
                        slice.data, slice.position,
                        payloadSizeCue, StandardCharsets.UTF_8
                    )
                    slice.skipBytes(payloadSizeCue)
                    remaining -= payloadSizeCue
                    // 'sttg' holds the cue settings, 'payl' the cue text
                    if (cueBoxType != 1937011815) {
                        if (cueBoxType == 1885436268) {
                            text = CueTextParser.parseCueText(
                                null, cuePayload.trim { it <= ' ' }, Collections.emptyList()
                            )
                        }
                    } else {
                        val settings = WebvttBuilder()
                        CueTextParser.parseSettings(cuePayload, settings)
                        builder = settings.toCueBuilder()
                    }
                }
                if (text == null) {
                    text = ""
                }
                val result: WebvttCueResult
                if (builder != null) {
                    builder.text = text
                    builder.alignment = null
                    result = builder.build()
                } else {
                    // Build a cue from the payload text alone.
                    val info = WebvttBuilder()
                    info.text = text
                    result = info.toCueBuilder().build()
                }
                nativeCues.add(result)
            } else {
                // Ignore any other box in the top level.
                slice.skipBytes(boxSize - 8)
            }
        }
        // All cues from one sample go out in a single result, in box order.
        output.accept(
            WebvttResult(-9223372036854775807L, -9223372036854775807L, nativeCues)
        )
    }

    fun buildSnapshot(): HeaderMultimap {
        // A null or empty map gives the shared empty instance. The total counts values across all
        // keys: {"CSeq":["1"],"Via":["a","b"]} gives 3.
        val map = this.wrapped as CompactMap? ?: return EmptyHeaderMultimap.INSTANCE
        val entrySet = map.entries
        if (entrySet.isEmpty()) {
            return EmptyHeaderMultimap.INSTANCE
        }
        val entries = NodeBuffer(entrySet.size)
        var total = 0
        for ((phase, counter) in entrySet) {
            val values = (counter as ArrayBuilder).build()
            entries.put(phase, values)
            total += values.size
        }
        return HeaderMultimap(entries.build(true), total)
    }

    @Throws(IOException::class)
    fun appendQueryParams(builder: StringBuilder, entries: Iterator<MutableMap.MutableEntry<Any?, Any?>>) {
        val serializer = this.wrapped as FoldState
        // Pairs are written as key=value and joined by the separator, with none before the first
        // pair. An empty iterator appends nothing.
        if (entries.hasNext()) {
            val firstEntry = entries.next()
            builder.append(FoldState.toText(firstEntry.key))
            builder.append("=")
            builder.append(FoldState.toText(firstEntry.value))
            while (entries.hasNext()) {
                builder.append(serializer.separator)
                val nextEntry = entries.next()
                builder.append(FoldState.toText(nextEntry.key))
                builder.append("=")
                builder.append(FoldState.toText(nextEntry.value))
            }
        }
    }

    fun validateMediaItem(): MediaQueueItem? {
        val media: MediaQueueItem = this.wrapped as MediaQueueItem
        // Checks run in this order and stop at the first failure. Only that message is reported,
        // and the method returns null.
        if (media.a == null) {
            ErrorReporter.reportInvalidArgument("media cannot be null.")
            return null
        } else if (!media.d.isNaN() && media.d < 0.0) {
            ErrorReporter.reportInvalidArgument("startTime cannot be negative or NaN.")
            return null
        } else if (!media.e.isNaN()) {
            if (!media.f.isNaN() && media.f >= 0) {
                return media
            } else {
                ErrorReporter.reportInvalidArgument("preloadTime cannot be negative or Nan.")
                return null
            }
        } else {
            ErrorReporter.reportInvalidArgument("playbackDuration cannot be NaN.")
            return null
        }
    }
}
*/
