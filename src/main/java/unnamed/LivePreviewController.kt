/*
 * Holds several unrelated roles in one object, picked by the kind byte given to the constructor.
 * Each method casts primary and secondary to the types its own kind stores, so calling a method on
 * the wrong kind throws ClassCastException. The kind-5 methods drive a live preview against a
 * RemoteCallService and keep the results in one shared LivePreviewState: prepareLive pauses the
 * heartbeat, runs retried setup steps through withRetry, then resumes it, while the recording,
 * sound and photo methods each call the service and update that state. The other kinds track
 * requests in two sets, compare type handles, build async codec adapters, watch connectivity as a
 * shared singleton, or run a locked callback queue through enqueue and drain.
 */
package unnamed

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.HandlerThread
import android.os.Trace
import android.util.Log
import android.view.Surface
import java.io.IOException
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.function.Supplier
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import com.bumptech.glide.request.Request
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * One instance layout shared by several roles; [kind] tells which role an instance plays
 * and how [primary], [secondary] and [flag] are used.
 */
class LivePreviewController : ZwPairHolder, PxContinuationHolder {

    companion object {

        /**
         * Volatile, so a thread that reads it without taking the lock still sees a fully published
         * instance.
         */
        @Volatile
        @JvmField
        var instance: LivePreviewController? = null

        /**
         * The first null check skips the lock once the instance exists, and the check inside the
         * lock stops two racing threads from each building one. The application context is stored
         * so the singleton keeps no shorter-lived context alive.
         */
        @JvmStatic
        fun getInstance(context: Context): LivePreviewController =
            instance ?: synchronized(LivePreviewController::class.java) {
                instance ?: LivePreviewController(context.applicationContext).also {
                    instance = it
                }
            }
    }

    /**
     * Set once, in the constructor: 0 by the Context constructor, 1 by the two-Supplier one, 2 by
     * the owner one, 3 by the TypeContext one, and 5, 6 or 7 by the byte constructor.
     */
    @JvmField
    val kind: Byte

    /**
     * Kind 5 holds the remote service, kind 6 a weak-keyed request set, kind 7 the lock object,
     * kind 1 the supplier of the adapter's HandlerThread, kind 3 the first TypeContext, and kind 0
     * the VhHolder.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * Its use depends on kind: strict matching for kind 3, permission to pick the direct enqueuer
     * for kind 1, callback registered for kind 0, drain running for kind 7, and the isPaused value
     * that toString prints for kind 6.
     */
    @JvmField
    var flag: Boolean = false

    /** The session state of a kind-5 instance. */
    val state: LivePreviewState
        get() = secondary as LivePreviewState

    /**
     * Any byte other than 5, 6 or 7 leaves primary and secondary null. Kind 7 also leaves
     * secondary null until the first enqueue creates the queue.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind) {
            5.toByte() -> {
                // A new kind-5 state starts with audio on, photo capture allowed, SD checks on
                // stop enabled and empty status text.
                val service = DevicePlatformRegistry.pushChannel();
                val previewState = LivePreviewState();
                previewState.audioEnabled = true;
                previewState.statusText = "";
                previewState.photoCaptureAllowed = true;
                previewState.checkSdOnStop = true;
                primary = service;
                secondary = previewState
            }

            6.toByte() -> {
                // Weak keys let a request that only this set still references be collected, while
                // the HashSet in secondary keeps strong references to the requests it holds.
                primary = Collections.newSetFromMap(
                    WeakHashMap<Request, Boolean>()
                );
                secondary = HashSet<Request>()
            }

            7.toByte() -> {
                primary = Any()
            }

            else -> {}
        }
    }

    constructor(first: TypeContext, second: TypeContext, strict: Boolean) {
        kind = 3; flag = strict; primary = first; secondary = second
    }

    /**
     * Secondary starts as an empty set, so hasNetworkCallbacks does nothing until something adds
     * an entry to it.
     */
    constructor(context: Context) {
        kind = 0
        secondary = HashSet<Any>()
        val contextHolder = RgHolder(context, false)
        val managerSupplier = MHolder(contextHolder)
        val listener = OxHolder(this)
        primary = VhHolder(managerSupplier, listener)
    }

    constructor(owner: OwnerHandle) { kind = 2; primary = owner; secondary = BeHolder() }
    /**
     * The flag starts true, so createCodec picks the direct enqueuer whenever the device runs API
     * 36 or higher.
     */
    constructor(first: Supplier<*>, second: Supplier<*>) { kind = 1; primary = first; secondary = second; flag = true }

    /**
     * A null request counts as success and returns true. Otherwise the request is removed from
     * both sets, and it is cleared only if it was found in at least one of them.
     */
    fun isSameRequest(request: Request?): Boolean {
        val target = request ?: return true
        @Suppress("UNCHECKED_CAST")
        val removedFromAll = (primary as MutableSet<Request>).remove(target)
        @Suppress("UNCHECKED_CAST")
        val removedFromPending = (secondary as HashSet<Request>).remove(target)
        // Both removals have already run before this line, so the request leaves both sets even
        // when the first removal succeeds. For example, a request found only in the pending set
        // gives false || true, which is true, so it is cleared.
        val removed = removedFromPending || removedFromAll
        if (removed) target.clear()
        return removed
    }

    /**
     * The target is the opposite of isRecording. On a normal reply isRecording is left unchanged
     * and isSwitchingRecord stays true until syncRecordingFromDevice resets it.
     */
    suspend fun changeRecordState() {
        val previewState = secondary as LivePreviewState
        try {
            previewState.isSwitchingRecord = true
            val target = if (previewState.isRecording) RecordState.STOP else RecordState.START
            AppLog.log(Log.DEBUG, "LivePreviewData", "changeRecordState → ${target.name}")
            val resp = (primary as RemoteCallService).setVideoRecordStatus(target)
            // "-11" means the SD card is full
            if (resp.status == "-11") {
                previewState.sdCardState = 1
                previewState.isRecording = false
                previewState.isSwitchingRecord = false
                AppLog.log(Log.DEBUG, "LivePreviewData", "changeRecordState card full")
            }
        } catch (e: Exception) {
            LogFormat.logFailure("切换录像失败: ", e.message, e, "LivePreviewData")
            // Any failure clears the switching flag, so the state does not keep reporting a switch
            // in progress.
            previewState.isSwitchingRecord = false
        }
    }

    /**
     * Identical handles are always equivalent. Otherwise the two are only compared when both
     * descriptors are TypeParameterRef, using the strict flag and a callback built from both
     * contexts; every other pair returns false.
     */
    override fun areEquivalent(first: TypeHandle, second: TypeHandle): Boolean {
        val strict = flag
        val firstContext = primary as TypeContext
        val secondContext = secondary as TypeContext
        if (first == second) return true
        val firstDescriptor = first.descriptor()
        val secondDescriptor = second.descriptor()
        if (firstDescriptor is TypeParameterRef && secondDescriptor is TypeParameterRef) {
            return AppGlobals.typeChecker.areEqualParameters(
                firstDescriptor,
                secondDescriptor,
                strict,
                EquivalenceCallback(firstContext, secondContext, 1.toByte()),
            )
        }
        return false
    }

    @Throws(IOException::class)
    override fun createCodec(configuration: MediaCodecAdapter.Configuration): AsyncCodecAdapter {
        // The codec is created by the name in its MediaCodecInfo, and both HandlerThreads come
        // from the suppliers given to the kind-1 constructor.
        val name = (configuration.codecInfo as MediaCodecInfo).name
        var adapter: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:$name")
            codec = MediaCodec.createByCodecName(name)
            val enqueuer: BufferEnqueuer
            val baseFlags: Int
            // With the flag set on API 36 or higher, the direct enqueuer is used with base flags
            // 4. Otherwise buffers go through a queued enqueuer on the HandlerThread from the
            // secondary supplier, with base flags 0.
            if (flag && Build.VERSION.SDK_INT >= 36) {
                enqueuer = DirectBufferEnqueuer(codec, 29.toByte())
                baseFlags = 4
            } else {
                enqueuer = QueuedBufferEnqueuer(codec, (secondary as Supplier<*>).get() as HandlerThread)
                baseFlags = 0
            }
            adapter = AsyncCodecAdapter(
                codec,
                (primary as Supplier<*>).get() as HandlerThread,
                enqueuer,
                configuration.loudnessCodecController as LoudnessCodecController?,
            )
            Trace.endSection()
            val surface = configuration.surface as Surface?
            // Without a surface, configure detached when the codec supports it
            val flags = if (surface == null && (configuration.codecInfo as MediaCodecInfo).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35)
                baseFlags or 8
            else baseFlags
            adapter.initialize(
                configuration.mediaFormat as MediaFormat?,
                surface,
                configuration.crypto as MediaCrypto?,
                flags,
            )
            return adapter
        } catch (e: Exception) {
            // Once the adapter exists it wraps the codec, so the adapter is released instead of
            // the codec. Either way the original exception is rethrown.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }

    /**
     * The SD state is set as follows. A status of "-11" gives 1. A result of "0" gives 2. A
     * numeric result at or above value gives 4, where value counts as 0 when it is missing or not
     * a number. Anything else gives 0. For example, result 1000 with value 1000 gives 4, result
     * 500 gives 0, and a null result becomes an empty string, fails toInt, and gives 0.
     */
    suspend fun handleSdCardAndRecording(autoStart: Boolean) {
        val sd = (primary as RemoteCallService).getSdcardInfo()
        val previewState = secondary as LivePreviewState
        previewState.sdCardState = if (sd.status == "-11") {
            1
        } else {
            val detail = sd.result ?: ""
            if (detail == "0") {
                2
            } else {
                try {
                    val parsed = detail.toInt()
                    val limit = sd.value?.let { it.toIntOrNull() } ?: 0
                    if (parsed >= limit) 4 else 0
                } catch (e: Exception) {
                    0
                }
            }
        }
        // Reads the device's recording state before the auto-start decision, so a device that is
        // already recording is not told to start again.
        syncRecordingFromDevice()
        LogFormat.appendAndLog(
            StringBuilder("handleSdCardAndRecording sd=").append(previewState.sdCardState).append(" recording=")
                .append(previewState.isRecording).append(" autoStart="),
            autoStart,
            "LivePreviewData",
            Log.DEBUG,
        )
        if (!autoStart) {
            AppLog.log(Log.DEBUG, "LivePreviewData", "handleSdCardAndRecording skip auto record")
        } else if (previewState.sdCardState == 0 && !previewState.isRecording) {
            try {
                AppLog.log(Log.DEBUG, "LivePreviewData", "auto start recording")
                val resp = (primary as RemoteCallService).setVideoRecordStatus(RecordState.START)
                if (resp.status == "-11") {
                    previewState.sdCardState = 1
                    previewState.isRecording = false
                    AppLog.log(Log.DEBUG, "LivePreviewData", "auto record → card full")
                } else {
                    previewState.isRecording = true
                }
            } catch (e: Exception) {
                LogFormat.logFailure("进预览自动开录失败: ", e.message, e, "LivePreviewData")
                previewState.isRecording = false
            }
        }
        // For SD states 2 and 4, isRecording is forced to false even if the device reported a
        // recording. States 0 and 1 keep whatever value they have.
        if (previewState.sdCardState != 0 && previewState.sdCardState != 1) {
            previewState.isRecording = false
        }
    }

    /**
     * Only runs when no callback is registered yet and the secondary set is not empty. isConnected
     * is set from the current active network before the callback is registered, so it has a value
     * before the first callback arrives.
     */
    fun hasNetworkCallbacks() {
        if (!flag && (secondary as HashSet<*>).isNotEmpty()) {
            val monitor = primary as VhHolder
            val managerSupplier = monitor.connectivityManager as MHolder
            val activeNetwork: Network? = (managerSupplier.get() as ConnectivityManager).activeNetwork
            monitor.isConnected = activeNetwork != null
            // Success sets the flag, so later calls skip this block. A RuntimeException leaves it
            // false, so the next call tries to register again.
            flag = try {
                (managerSupplier.get() as ConnectivityManager).registerDefaultNetworkCallback(monitor.networkCallback as ConnectivityManager.NetworkCallback)
                true
            } catch (e: RuntimeException) {
                if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) Log.w(
                    "ConnectivityMonitor",
                    "Failed to register callback",
                    e,
                )
                false
            }
        }
    }

    /**
     * Returns null when the device reports an empty URL or exactly the previous URL, so no restart
     * happens. Otherwise it returns a new session with the device's player options.
     */
    suspend fun switchCamera(previousUrl: String): LivePreviewSession? {
        val provider = primary as RemoteCallService
        AppLog.log(Log.DEBUG, "LivePreviewData", "switchCamera previousUrl=" + StringUtils.truncate(80, previousUrl))
        provider.changeVideoSource()
        val liveInfo = provider.getLiveUrl()
        val url = liveInfo.movieLiveViewLink.orEmpty()
        if (url.isEmpty()) {
            AppLog.log(
                Log.WARN,
                "LivePreviewData",
                "switchCamera: empty live url after switch",
            )
            return null
        }
        if (url == previousUrl) {
            AppLog.log(
                Log.DEBUG,
                "LivePreviewData",
                "switchCamera: url unchanged, skip restart",
            )
            return null
        }
        AppLog.log(
            Log.DEBUG,
            "LivePreviewData",
            "switchCamera: new url=${StringUtils.truncate(80, url)} requireTcp=0 deviceRequireTcp=${liveInfo.requireTcp} → restart",
        )
        return LivePreviewSession(url, liveInfo.playerOptions as Map<String, String>?)
    }

    suspend fun syncRecordingFromDevice() {
        // A recording time above zero counts as recording, and zero or a negative value counts as
        // stopped. The switching flag is always cleared here.
        val recordTime = (primary as RemoteCallService).getRecordingTime()
        (secondary as LivePreviewState).isRecording = recordTime > 0
        (secondary as LivePreviewState).isSwitchingRecord = false
        AppLog.log(
            Log.DEBUG,
            "LivePreviewData",
            "syncRecordingFromDevice recTime=$recordTime recording=${(secondary as LivePreviewState).isRecording}",
        )
    }

    suspend fun switchSound() {
        val previewState = secondary as LivePreviewState
        val enable = !previewState.audioEnabled
        AppLog.log(Log.DEBUG, "LivePreviewData", "switchSound → enable=$enable")
        val resp = (primary as RemoteCallService).setSoundSwitch(enable)
        // The audio flag is flipped only when the reply's status is "0" or isOk() is true; any
        // other reply leaves it as it was.
        if (resp.status == "0" || resp.isOk()) previewState.audioEnabled = enable
        AppLog.log(Log.DEBUG, "LivePreviewData", "switchSound done audio=${previewState.audioEnabled} status=${resp.status}")
    }

    /**
     * The loop runs only while the SD state is 0. When the device is not recording, it starts
     * recording, waits one second and tries again. For example, a successful start, the delay,
     * then a successful takePicture on the next pass ends with retries=0.
     */
    suspend fun takePhoto() {
        val previewState = secondary as LivePreviewState
        if (!previewState.photoCaptureAllowed) {
            AppLog.log(
                Log.WARN,
                "LivePreviewData",
                "takePhoto blocked: photo capture not allowed",
            )
            ErrorReporter.fail("photo capture not allowed")
            return
        }
        var retries = 0
        while (previewState.sdCardState == 0) {
            try {
                if (previewState.isRecording) {
                    AppLog.log(
                        Log.DEBUG,
                        "LivePreviewData",
                        "takePhoto while recording → photo cgi",
                    )
                    val resp = (primary as RemoteCallService).takePicture()
                    // A status of "-1" is turned into an exception, so the catch below counts it
                    // as a failed attempt.
                    if (resp.status == "-1") {
                        AppLog.log(
                            Log.WARN,
                            "LivePreviewData",
                            "takePhoto rejected status=${resp.status}",
                        )
                        throw IllegalStateException("takePicture status=${resp.status}")
                    }
                    break
                }
                AppLog.log(
                    Log.DEBUG,
                    "LivePreviewData",
                    "takePhoto not recording → start record first",
                )
                val resp = (primary as RemoteCallService).setVideoRecordStatus(RecordState.START)
                // A card-full reply sets the state to 1, which ends the loop after the delay.
                if (resp.status == "-11") {
                    previewState.sdCardState = 1
                } else {
                    previewState.isRecording = true
                }
                // Give the device time to start recording before the next attempt
                kotlinx.coroutines.delay(1000.toDuration(DurationUnit.MILLISECONDS))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLog.error("拍照失败: ${e.message}", "LivePreviewData", e)
                retries++
            }
            // Only caught exceptions raise the counter. The loop also ends when the SD state
            // leaves 0 or a picture succeeds.
            if (retries >= 3) break
        }
        // Only a full card is reported as a failure. If the loop ended for any other reason, or
        // never ran because the state was already 2 or 4, the result is only logged.
        if (previewState.sdCardState == 1) {
            AppLog.log(
                Log.DEBUG,
                "LivePreviewData",
                "takePhoto abort: SD full after retries=$retries",
            )
            ErrorReporter.fail("SD card full")
        } else {
            AppLog.log(
                Log.DEBUG,
                "LivePreviewData",
                "takePhoto end retries=$retries recording=${previewState.isRecording}",
            )
        }
    }

    /**
     * The heartbeat is paused for the whole preparation, and the finally block restarts it on
     * success, failure and cancellation alike. The steps run in this order: menu flags, critical,
     * basicInfo, liveUrl, sdcard, then the guide preference. The menu fetch itself has no retry.
     */
    suspend fun prepareLive(): LivePreviewSession {
        val session = DevicePlatformRegistry.pushChannelSession()
        val started = System.currentTimeMillis()
        AppLog.log(Log.DEBUG, "LivePreviewData", "prepareLive begin")
        AppLog.log(Log.DEBUG, "LivePreviewData", "prepareLive: stopHeartbeat")
        session.stopHeartbeat()
        try {
            val menu = (primary as RemoteCallService).getExtendPreviewLogic()
            val previewState = secondary as LivePreviewState
            previewState.photoCaptureAllowed = menu.enabled
            previewState.checkSdOnStop = menu.checkSdOnStop
            AppLog.log(
                Log.DEBUG, "LivePreviewData",
                "prepareLive photoCaptureAllowed=${menu.enabled} checkSdOnStop=${menu.checkSdOnStop} loadMenu=${menu.initialized}"
            )
            // Failure after three attempts aborts the preparation.
            withRetry("critical", 3) { LivePreviewPrepareCoroutine(this, menu)() }
            try {
                withRetry(
                    "basicInfo",
                    2,
                ) { LivePreviewPrepareAction(this, menu)() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Basic info is optional; preparation goes on without it
                AppLog.log(Log.DEBUG, "LivePreviewData", "prepareLive basicInfo soft-fail: " + e.message)
            }
            // The URL step retries up to three times, and its result is cast to the session this
            // method returns.
            val live = withRetry("liveUrl", 3) { suspendCoroutineUninterceptedOrReturn<Any?> { c -> LivePreviewLambda(this, c).invokeSuspend(kotlin.Result.success(Unit)) } } as LivePreviewSession
            // The SD check gets two attempts, and its failure is not caught here, so it fails the
            // whole preparation.
            withRetry("sdcard", 2) { SuspendDispatch(1.toByte(), this, menu)() }
            (secondary as LivePreviewState).guideSwitch = CoreHelper.getPreferenceBool(4, "guide_switch_key_ucam", false)
            AppLog.log(
                Log.DEBUG,
                "LivePreviewData",
                "prepareLive ok url=${StringUtils.truncate(80, live.url)} requireTcp=0 totalMs=${System.currentTimeMillis() - started}",
            )
            return live
        } catch (e: CancellationException) {
            AppLog.log(Log.DEBUG, "LivePreviewData", "prepareLive cancelled totalMs=${System.currentTimeMillis() - started}")
            throw e
        } catch (e: Exception) {
            AppLog.error(
                "prepareLive failed totalMs=${System.currentTimeMillis() - started}: ${e.message}",
                "LivePreviewData",
                e,
            )
            throw e
        } finally {
            AppLog.log(Log.DEBUG, "LivePreviewData", "prepareLive: startHeartbeat")
            session.startHeartbeat()
        }
    }

    /**
     * Runs block up to times attempts, waiting 1000 ms after the first failure and then 2000 ms,
     * since the doubling is capped at 2000. With times=3 that gives fail, wait 1000, fail, wait
     * 2000, fail, then the last error is thrown. There is no wait after the final attempt. With
     * times at or below 0 the block never runs and an IllegalStateException is thrown.
     */
    suspend fun <T> withRetry(step: String, times: Int, block: suspend () -> T): T {
        var lastError: Exception? = null
        var attempt = 1
        var delayMs = 1000L
        while (attempt <= times) {
            try {
                return block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastError = e
                // Breaks before logging and waiting, so the last failure goes straight to the
                // throw below.
                if (attempt >= times) break
                AppLog.error(
                    "prepareLive $step fail attempt=$attempt/$times → ${delayMs}ms 后重试: ${e.message}",
                    "LivePreviewData",
                    e,
                )
                kotlinx.coroutines.delay(delayMs.toDuration(DurationUnit.MILLISECONDS))
                delayMs = (delayMs * 2).coerceAtMost(2000L)
                attempt++
            }
        }
        throw lastError ?: IllegalStateException("prepareLive $step failed")
    }

    fun enqueue(callback: PendingCallback) {
        // Locks on the kind-7 lock object and creates the queue on the first call.
        synchronized(primary!!) {
            @Suppress("UNCHECKED_CAST")
            val queue = secondary as ArrayDeque<PendingCallback>?
                ?: ArrayDeque<PendingCallback>().also { secondary = it }
            queue.add(callback)
        }
    }

    /**
     * The flag lets only one caller drain at a time; any other caller returns at once. Callbacks
     * enqueued while a drain runs are still delivered, because the running loop polls until the
     * queue is empty.
     */
    fun drain(payload: CallbackPayload) {
        synchronized(primary!!) {
            // Returns at once if nothing was ever enqueued or another drain is already running.
            if (secondary == null || flag) return
            flag = true
        }
        while (true) {
            val callback = synchronized(primary!!) {
                @Suppress("UNCHECKED_CAST")
                val pending = secondary as ArrayDeque<PendingCallback>
                pending.poll() ?: run {
                    // The flag is cleared under the same lock that found the queue empty, so a
                    // callback enqueued after this point is seen by the next drain call.
                    flag = false
                    return
                }
            }
            // Callbacks are delivered outside the lock, so other threads can enqueue while a
            // callback runs.
            callback.deliver(payload)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // For kind 6 the request count is the size of the weak-keyed set, so requests that
            // have already been collected are not included.
            6.toByte() -> "${super.toString()}{numRequests=${(primary as Set<*>).size}, isPaused=$flag}"
            else -> super.toString()
        }
    }
}
