package unnamed

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import com.lornenex.ucam.device.model.DashcamConnectInfo
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

class ConnectionHelper : Sampler, h85, cg4, qs5,
    dd1, DeviceInfoRequester,
    vo2, Listener, Reporter, FlushableSink {

    /** 实例类型标记，决定 [toString] 的输出。 */
    @JvmField
    val variant: Byte

    constructor(param: sx2) {
        variant = 25
        sx2.d
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    constructor(variant: Byte) {
        this.variant = variant
    }

    constructor(param: f6) {
        variant = 24
    }

    override fun flush() {
        // The outer lock d keeps yx4.H() from running for two callers at once. The inner lock e
        // guards the reads and writes of f and g.
        synchronized(yx4.d) {
            val lock = yx4.e
            synchronized(lock) {
                if (yx4.f) {
                    return
                }
            }
            // 只记录一次：首次调用时保存 yx4.H() 的结果。
            val time = yx4.H()
            synchronized(lock) {
                SystemClock.elapsedRealtime()
                yx4.g = time
                yx4.f = true
            }
        }
    }

    override fun onReset() {}
    override fun onDestroy() {}
    override fun C(map: np4) {}
    override fun getDuration(): Long = 0L

    override fun A(id: Int, type: Int): te5 = zx0()

    override fun onProgress(progress: Int, data: Any?) {}
    override fun onResourceReady(resource: Any?) {}
    override fun u() {}

    override fun onScrollProgress(
        deviceId: Int,
        source: Int,
        axis: Int,
        delta: Int
    ) {
    }

    override fun onScrollLimit(
        deviceId: Int,
        source: Int,
        axis: Int,
        isStart: Boolean
    ) {
    }

    override fun d(first: jj5, second: jj5): Boolean =
        first == second

    val settings: HisiDeviceControl
        get() {
            val current = HisiDeviceControl.instance
            if (current == null) {
                synchronized(this) {
                    var created = HisiDeviceControl.instance
                    if (created == null) {
                        created = HisiDeviceControl()
                        HisiDeviceControl.instance = created
                    }
                    return created
                }
            }
            return current
        }

    fun getDatabase(context: Context): GpsTraceDiskStore {
        val current = GpsTraceDiskStore.instance
        if (current == null) {
            synchronized(this) {
                var created = GpsTraceDiskStore.instance
                if (created == null) {
                    // The application context is stored rather than the caller's context, so the
                    // singleton does not keep an Activity alive. Only the first call's context is
                    // used.
                    val appContext = context.applicationContext.applicationContext
                    created = GpsTraceDiskStore(appContext, "gps_video_parse.db", null, 1)
                    GpsTraceDiskStore.instance = created
                }
                return created
            }
        }
        return current
    }

    val instance: FileApi
        get() {
            val current = FileApi.instance
            if (current == null) {
                synchronized(this) {
                    var created = FileApi.instance
                    if (created == null) {
                        created = FileApi()
                        FileApi.instance = created
                    }
                    return created
                }
            }
            return current
        }

    /**
     * 握手：心跳 -> 命令列表 -> 记录 ssid/mac -> 开 TCP -> 持久化连接信息。
     */
    override suspend fun request(
        manager: ConnectManagerImpl,
        ssid: String,
        mac: String
    ): DashcamConnectInfo {
        try {
            if (ssid.isNotEmpty()) {
                // The ssid and mac are stored before any request is sent, so the steps below
                // already see them. An empty mac keeps the stored one.
                val info = manager.connectInfo
                val newMac = if (mac.isEmpty()) manager.connectInfo.mac else mac
                manager.restoreConnectInfo(
                    info.copy(
                        ssid = ssid,
                        mac = newMac,
                    )
                )
            }

            Logger2.info("handshake step1: heartbeat(3016) ssid=$ssid", TAG)
            manager.checkCancelled()
            // The same 3000 ms value is passed for both timeout arguments of each heartbeat.
            val timeout = 3000L
            manager.checkCancelled()
            manager.requestStringDefault("3016", timeout, timeout)

            Logger2.info("handshake step2: heartbeat(3016) again", TAG)
            manager.checkCancelled()
            manager.checkCancelled()
            manager.requestStringDefault("3016", timeout, timeout)

            Logger2.info("handshake step3: supportCmdList(3002)", TAG)
            manager.checkCancelled()
            manager.initCmdList()

            Logger2.info("handshake step4: wifiInfo(3029)", TAG)
            manager.checkCancelled()
            manager.saveWifiInfo(ssid, mac)

            Logger2.info("handshake step5: sysInfo(3012)", TAG)
            manager.checkCancelled()
            manager.fetchDeviceSysInfo()

            Logger2.info("handshake step6: TCP socket", TAG)
            manager.checkCancelled()
            val connection = DevicePlatformFactory.controlConnection()
            connection.sendRequest()
            // Any state other than CONNECTED fails the handshake, even if connect() returned
            // without throwing.
            if (connection.getSession() != ConnectionState.CONNECTED) {
                Logger2.info("handshake socket failed state=${connection.getSession()}", TAG)
                throw ConnectFailedException()
            }

            val info = manager.connectInfo
            val newInfo = info.copy(
                ssid = if (ssid.isEmpty()) info.ssid else ssid,
                mac = if (mac.isEmpty()) info.mac else mac,
                latestConnectTime = System.currentTimeMillis(),
                connectStatus = 1,
            )
            // createTime is set only on the first successful connect. Later handshakes only move
            // latestConnectTime forward.
            if (newInfo.createTime == 0L) {
                newInfo.createTime = newInfo.latestConnectTime
            }
            manager.restoreConnectInfo(newInfo)

            try {
                val app = DeviceRuntime.app
                    ?: throw IllegalStateException("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
                CoreHelper.purgeDownloadQueue(app)
                Logger2.info("handshake SUCCESS → purge stale download queue", TAG)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger2.error("purge stale download queue failed: ${e.message}", TAG, e)
            }
            // runCatching catches every Throwable, so a failure to start the service never fails
            // the handshake.
            kotlin.runCatching {
                val app = DeviceRuntime.app
                    ?: throw IllegalStateException("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
                AppUtils2.startDeviceService(app)
                Logger2.info("handshake SUCCESS → start connection FGS", TAG)
            }.onFailure { e ->
                Logger2.error("start connection FGS failed: ${e.message}", TAG, e)
            }
            Logger2.info("handshake SUCCESS ssid=${newInfo.ssid} model=${newInfo.model}", TAG)
            // The caller gets a copy, not the instance that was passed to restoreConnectInfo.
            return newInfo.copy()
        } catch (e: CancelledException) {
            Logger2.info("handshake cancelled", TAG)
            throw e
        } catch (e: ConnectFailedException) {
            throw e
        } catch (e: DeviceException) {
            throw e
        } catch (e: UnsupportedModelException) {
            throw e
        } catch (e: Exception) {
            // A timeout or unreachable host anywhere in the cause chain becomes
            // UnsupportedModelException. Every other error becomes DeviceException.
            if (isTimeoutOrUnreachable(e)) {
                Logger2.error("handshake → TimeoutError: ${e.message}", TAG, e)
                throw UnsupportedModelException(e.message ?: "Request timeout")
            }
            Logger2.error("handshake → DashcamError: ${e.message}", TAG, e)
            throw DeviceException(e.message ?: "Dashcam error")
        }
    }

    override fun f(configuration: xu1): i85 {
        return vs1((configuration.b as Context), (configuration.c as String?), (configuration.d as ga))
    }

    override fun s(options: lq3): Int {
        return 1
    }

    override fun m(data: Any?, file: File, options: lq3): Boolean {
        val drawable = (data as wf4).get() as uw1
        return try {
            vt.e((drawable.a.b as ax1).a.d.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            // A warning is logged only when the GifEncoder tag is loggable at level 5 (WARN).
            // Failure is reported as false, not thrown.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun toString(): String {
        // Only variant 26 has a custom string. Both fixed-variant constructors set 24 or 25.
        return when (variant.toInt()) {
            26 -> {
                val s = hashCode().toString(16)
                "CreationExtras.Key@$s<${tb4.a.b(Bundle::class.java).b()}>"
            }

            else -> super.toString()
        }
    }

    companion object {
        private const val TAG = "NovatekHandshakeStrategy"

        @JvmStatic
        fun isTimeoutOrUnreachable(e: Exception): Boolean {
            var t: Throwable? = e
            // The check walks the whole cause chain, so a socket error wrapped inside another
            // exception still counts.
            while (t != null) {
                if (t is SocketTimeoutException || t is ConnectException ||
                    t is UnknownHostException || t is NoRouteToHostException
                ) return true
                t = t.cause
            }
            return false
        }

        /** 从路径里取文件名（去掉 file:// 前缀和目录层级）。 */
        @JvmStatic
        fun getFileName(path: String): String {
            var s = path
            // An empty path is returned as is.
            if (s.isEmpty()) return s
            if (s.startsWith("file://")) s = s.substring(7)
            val slash = maxOf(s.lastIndexOf('/'), s.lastIndexOf('\\'))
            return if (slash in 0 until s.length - 1) s.substring(slash + 1) else s
        }

        @JvmStatic
        fun enhanceType(
            type: zw4,
            qualifiers: n2,
            index: Int,
            position: Int,
            isRaw: Boolean,
            rawArguments: Boolean
        ): vn5? {
            // When rawArguments and isRaw are both true, arguments are left as they are and each
            // one adds 0 to argumentIndex.
            val enhanceArguments = !(rawArguments && isRaw)
            // Position 3 is the plain-type path from enhanceTypeArgument. A type there with no
            // arguments is returned unenhanced and takes exactly one qualifier slot.
            if (position == 3 && type.m0().isEmpty()) {
                return vn5(null, 1, false)
            }
            val classifier = type.o0().a() ?: return vn5(null, 1, false)

            val typeQualifiers = qualifiers.a(index) as pg2

            val enhancedClassifier: g30? = if (position != 3 && classifier is gd3) {
                // A READ_ONLY qualifier is applied only to a lower bound (position 1) and MUTABLE
                // only to an upper bound (position 2). Every other combination leaves the
                // classifier alone.
                if (typeQualifiers.b == hg3.READ_ONLY && position == 1 &&
                    kg2.j.containsKey(gr0.g(classifier))
                ) {
                    val mutable = kg2.j[gr0.g(classifier)] as mp1?
                    if (mutable == null) {
                        mk5.u(classifier, "Given class ", " is not a mutable collection")
                        // A key present in kg2.j with a null value ends the whole enhancement with
                        // null. Callers apply !! to this result.
                        return null
                    }
                    ir0.e(classifier).i(mutable)
                } else if (typeQualifiers.b == hg3.MUTABLE && position == 2 &&
                    kg2.k.containsKey(gr0.g(classifier))
                ) {
                    ee6.i(classifier)
                } else null
            } else null

            // Nullability qualifiers are ignored at position 3.
            val nullable: Boolean? = if (position != 3) {
                when (typeQualifiers.a) {
                    sm3.NULLABLE -> true
                    sm3.NOT_NULL -> false
                    else -> null
                }
            } else null

            val typeConstructor: jj5 = enhancedClassifier?.p() ?: type.o0()

            // Qualifier slots are numbered depth-first. This type owns slot index, and each
            // argument's subtree follows it. For example, at index 5 with two plain arguments of
            // one slot each, argumentIndex ends at 8, so subtreeSize is 3.
            var argumentIndex = index + 1
            val enhancedArguments = type.m0().zip(typeConstructor.parameters) { argument, parameter ->
                val argumentResult = if (!enhanceArguments) {
                    ga(4, 0, null)
                } else if (!argument.c()) {
                    enhanceTypeArgument(argument.b().r0(), qualifiers, argumentIndex, rawArguments)!!
                } else if ((qualifiers.a(argumentIndex) as pg2).a == sm3.FORCE_FLEXIBILITY) {
                    val unwrapped = argument.b().r0()
                    ga(
                        4,
                        1,
                        z76.D(
                            el5.v(unwrapped).v0(false),
                            el5.N(unwrapped).v0(true)
                        )
                    )
                } else {
                    ga(4, 1, null)
                }

                argumentIndex += argumentResult.b

                val enhancedArgumentType = argumentResult.c as uo2?
                if (enhancedArgumentType != null) {
                    fs3.m(enhancedArgumentType, argument.a(), parameter)
                } else if (enhancedClassifier != null && !argument.c()) {
                    fs3.m(argument.b(), argument.a(), parameter)
                } else if (enhancedClassifier != null) {
                    pk5.k(parameter)
                } else {
                    null
                }
            }

            val subtreeSize = argumentIndex - index
            // Even when nothing changed, the subtree size is still returned, so the caller can
            // skip over this type's slots.
            if (enhancedClassifier == null && nullable == null && enhancedArguments.all { it == null }) {
                return vn5(null, subtreeSize, false)
            }

            val annotations = listOfNotNull<dc>(
                type.annotations,
                if (enhancedClassifier == null) null else sj5.b,
                if (nullable == null) null else sj5.a
            )
            if (annotations.isEmpty()) {
                throw IllegalStateException("At least one Annotations object expected")
            }
            val attributes = yx4.g0(
                if (annotations.size != 1) ec(annotations.toList(), 1) else annotations.single()
            )

            val arguments = enhancedArguments.zip(type.m0()) { enhanced, original ->
                enhanced ?: original
            }

            val enhancedType = z76.z0(attributes, typeConstructor, arguments, nullable ?: type.p0())
            // The flag is true only when this level set a nullability and typeQualifiers.d is set.
            val result = if (typeQualifiers.c) ol3(enhancedType) else enhancedType
            return vn5(
                result,
                subtreeSize,
                nullable != null && typeQualifiers.d
            )
        }

        @JvmStatic
        fun enhanceTypeArgument(
            type: rm5,
            qualifiers: n2,
            index: Int,
            rawArguments: Boolean
        ): ga? {
            // This case takes exactly one slot and produces no enhanced type.
            if (vh0.x(type)) {
                return ga(4, 1, null)
            }
            if (type is qk1) {
                val isRaw = type is p74
                val upperBound = type.c
                val lowerBound = type.b
                // Both bounds read the same qualifier slot. Only the lower bound's subtree size is
                // reported.
                val lowerResult = enhanceType(lowerBound, qualifiers, index, 1, isRaw, rawArguments)!!
                val upperResult = enhanceType(type.c, qualifiers, index, 2, isRaw, rawArguments)!!
                val enhancedUpper = upperResult.c as zw4?
                val enhancedLower = lowerResult.c as zw4?
                var result: rm5? = null
                if (enhancedLower != null || enhancedUpper != null) {
                    // When neither bound raised its flag, the enhanced bounds simply replace the
                    // originals.
                    if (!lowerResult.b && !upperResult.b) {
                        result = if (isRaw) {
                            p74(enhancedLower ?: lowerBound, enhancedUpper ?: upperBound)
                        } else {
                            z76.D(enhancedLower ?: lowerBound, enhancedUpper ?: upperBound)
                        }
                    } else {
                        val enhanced: rm5 = if (enhancedUpper != null) {
                            z76.D(enhancedLower ?: enhancedUpper, enhancedUpper)
                        } else {
                            // This line is reached only when enhancedUpper is null, and the check
                            // above ensures that at least one bound is non-null.
                            enhancedLower!!
                        }
                        result = ak5.V(type, enhanced)
                    }
                }
                return ga(4, lowerResult.a, result)
            }

            if (type is zw4) {
                val enhanced = enhanceType(type, qualifiers, index, 3, false, rawArguments)!!
                val enhancedType = enhanced.c as zw4?
                val result = if (enhanced.b) ak5.V(type, enhancedType) else enhancedType
                return ga(4, enhanced.a, result)
            }

            // Any other type kind produces null. Callers apply !! to the result, so it surfaces as
            // an exception there.
            jo2.a()
            return null
        }
    }
}
