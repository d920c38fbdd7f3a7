package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import android.window.BackEvent
import com.google.android.gms.common.Feature
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.bumptech.glide.module.GlideModule
import com.lornenex.ucam.device.database.entity.DashcamConnectInfoEntity
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import com.lornenex.ucam.player.vod.KernelFallbackListener
import com.lornenex.ucam.player.vod.KernelSequenceListener
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer
import java.lang.reflect.InvocationTargetException
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * kind selects the entity and table: 0 is dashcam_connect_info, 1 is device_download_task, 2 is
 * folder_manager_info, and any other value is remote_camera_file.
 */
class FilePathResolver(@JvmField val kind: Byte) {

    companion object {
        /**
         * The field is volatile so that the handler published by the double-checked lock in
         * getMainHandler is fully visible to other threads.
         */
        @Volatile
        @JvmField
        var mainHandler: Handler? = null

        const val NO_VALUE = Long.MIN_VALUE

        @JvmField
        val HEX_DIGITS = "0123456789abcdef".toCharArray()

        @JvmField
        val SCRATCH_CHARS = CharArray(64)

        @JvmField
        val LOWER_HEX_DIGITS = "0123456789abcdef".toCharArray()

        @JvmField
        val STATE_PRIMARY: SentinelState = SentinelState(1.toByte())

        @JvmField
        val STATE_SECONDARY: SentinelState = SentinelState(2.toByte())

        @JvmField
        val RESOLUTION_ANCHOR: FoldingState = FoldingState("ResolutionAnchorProvider", 4.toByte(), false)

        @JvmField
        val CXLESS_CLIENT_MINIMAL = Feature(1L, "cxless_client_minimal", true, -1)

        @JvmField
        val MODULE_FLAG_CONTROL = Feature(1L, "module_flag_control", true, -1)

        @JvmField
        val ANALYTICS_PROTO_ENUM_TRANSLATION = Feature(1L, "analytics_proto_enum_translation", true, -1)

        @JvmField
        val INTEGER_TO_INTEGER_MAP = Feature(1L, "integer_to_integer_map", true, -1)

        /**
         * The four named features are included here as the very same instances.
         */
        @JvmField
        val ALL_FEATURES: Array<Feature> = arrayOf(
            Feature(1L, "client_side_logging", true, -1),
            CXLESS_CLIENT_MINIMAL,
            Feature(1L, "cxless_caf_control", true, -1),
            MODULE_FLAG_CONTROL,
            Feature(1L, "discovery_hint_supply", true, -1),
            Feature(1L, "relay_casting_set_active_account", true, -1),
            ANALYTICS_PROTO_ENUM_TRANSLATION,
            INTEGER_TO_INTEGER_MAP,
            Feature(1L, "relay_casting_set_remote_casting_mode", true, -1),
            Feature(1L, "get_relay_access_token", true, -1),
            Feature(1L, "get_cast_settings", true, -1),
            Feature(1L, "set_bundle_setting", true, -1),
            Feature(1L, "get_client_updated_info", true, -1),
            Feature(1L, "device_suggestions", true, -1)
        )

        @JvmStatic
        fun setIntegerIfSet(format: MediaFormat, key: String, value: Int) {
            // -1 means unset, so the key is left absent from the format.
            if (value != -1) {
                format.setInteger(key, value)
            }
        }

        // Subtracts two values packed as two 32-bit halves, each half on its own.
        @JvmStatic
        fun subtractPacked(first: Long, second: Long): Long {
            // Each half wraps within its own 32 bits. The low half is masked so its sign cannot
            // spill into the high half. Example: (5 shl 32 or 3) minus (2 shl 32 or 4) gives high
            // 3 and low -1, which is 0x00000003_ffffffff.
            return ((first shr 32).toInt() - (second shr 32).toInt()).toLong() shl 32 or
                (((first and 0xffffffffL).toInt() - (second and 0xffffffffL).toInt()).toLong() and 0xffffffffL)
        }

        // Walks up the view parents without any further effect.
        @JvmStatic
        fun walkParentsForHint(info: EditorInfo, connection: InputConnection?, view: TextView) {
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun createGlideModule(className: String): GlideModule? {
            // A missing class is reported and yields null. Every other reflective failure throws
            // through throwModuleInstantiationError.
            val clazz: Class<*> = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                Assertions.reportFailure("Unable to find GlideModule implementation", e)
                return null
            }

            var module: Any? = null
            try {
                // The class needs an accessible no-argument constructor.
                module = clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwModuleInstantiationError(clazz, e)
            } catch (e: IllegalAccessException) {
                throwModuleInstantiationError(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwModuleInstantiationError(clazz, e)
            } catch (e: InvocationTargetException) {
                throwModuleInstantiationError(clazz, e)
            }

            // This catches a class that loads but does not implement GlideModule.
            if (module !is GlideModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            }
            return module
        }

        @JvmStatic
        fun playWithKernelStrategy(
            playbackScene: PlaybackScene,
            videoPlaybackPlayer: StandardGSYVideoPlayer,
            remoteVideoUrl: String,
            videoDisplayName: String,
            playbackListener: PlaybackListener,
            playerCallback: PlayerCallback,
            helpers: SharedHelpers
        ) {
            // The UNIFIED kernel and the other kernel each read their own preference keys.
            val preferred = if (PlayerMediaUtils.getPlayerKernelPreference() == PlayerKernel.UNIFIED) {
                PlayerMediaUtils.getIjkKernelPreference("player_uni_pri")
            } else {
                PlayerMediaUtils.getIjkKernelPreference("player_pb_pri")
            }
            // When the preference has never been written, fallback is allowed.
            val allowFallback = if (PlayerMediaUtils.getPlayerKernelPreference() == PlayerKernel.UNIFIED) {
                ConfigConstants.getPreferences("player_vod")
                    .getBoolean("player_uni_fb", true)
            } else {
                ConfigConstants.getPreferences("player_vod")
                    .getBoolean("player_pb_fb", true)
            }
            val logUrl = describeUrlForLog(remoteVideoUrl)
            Logger2.log(
                3,
                "GsyKernelStrategy",
                "起播请求：场景=$playbackScene，内核=$preferred，边播边缓存=true，允许失败后降级=$allowFallback，$logUrl"
            )
            // The first attempt is never marked as a pending retry.
            setUpPlayer(
                playbackScene,
                videoPlaybackPlayer,
                remoteVideoUrl,
                videoDisplayName,
                preferred,
                allowFallback,
                false,
                playbackListener,
                playerCallback,
                helpers
            )
        }

        // Adds two values packed as two 32-bit halves, each half on its own.
        @JvmStatic
        fun addPacked(first: Long, second: Long): Long {
            // No carry passes from the low half to the high half. Example: (1 shl 32 or
            // 0xffffffff) plus 1 wraps the low half to 0 and leaves the high half at 1, which is
            // 0x00000001_00000000.
            return ((first shr 32).toInt() + (second shr 32).toInt()).toLong() shl 32 or
                (((first and 0xffffffffL).toInt() + (second and 0xffffffffL).toInt()).toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun reassertShowType(player: StandardGSYVideoPlayer) {
            // Only MediaViewerGsyVideoPlayer carries orientation state, so any other player is
            // left untouched.
            val mvp = player as? MediaViewerGsyVideoPlayer ?: return
            val landscapeUi = mvp.orientationState.isLandscape
            mvp.applyShowType(landscapeUi)
            Logger2.log(
                3,
                "GsyKernelStrategy",
                "reassertShowType land=$landscapeUi before startPlayLogic"
            )
        }

        @JvmStatic
        fun resolveRemoteUrls(
            remoteFPath: String?,
            fallbackRemoteHttpUrl: String?,
            fallbackRemoteThumbHttpUrl: String?
        ): ResolvedUrls {
            // When a path is present, the stored fallback URLs are ignored entirely. If the path
            // does not map, the result is (null, null), so both stored URLs are cleared.
            val normalizedPath = remoteFPath?.trim() ?: ""
            if (normalizedPath.isNotEmpty()) {
                var thumbUrl: String? = null
                var derivedThumb = ""
                val derivedPath = normalizeRemotePath(normalizedPath)
                    .takeIf { it.isNotEmpty() }
                if (derivedPath != null) {
                    val trimmedUrl = derivedPath.trim()
                    if (trimmedUrl.isNotEmpty()) {
                        derivedThumb = (if (DevicePlatformRegistry.chipVendor == "hisi") HisiPaths.MAPPER else NovatekPaths.MAPPER)
                            .toThumbUrl(trimmedUrl)
                    }
                    // A thumb is reported only when the mapper produced a non-blank value.
                    // Otherwise it stays null even though the main URL resolved.
                    if (!derivedThumb.isBlank()) {
                        thumbUrl = derivedThumb
                    }
                }
                if (derivedPath == null) {
                    Logger2.log(
                        3,
                        "DeviceFileUrlMapper",
                        "resolveRemoteUrls clear stored (path mismatch) path=${StringUtils.abbreviate(64, normalizedPath)}"
                    )
                }
                return ResolvedUrls(derivedPath, thumbUrl)
            }

            // Blank fallbacks count as absent. A missing thumb URL takes the http URL, so a blank
            // thumb with a non-blank http URL yields the http URL for both.
            val cachedHttpUrl = fallbackRemoteHttpUrl?.takeIf { it.isNotBlank() }
            val cachedThumbHttpUrl = fallbackRemoteThumbHttpUrl?.takeIf { it.isNotBlank() } ?: cachedHttpUrl
            return ResolvedUrls(cachedHttpUrl, cachedThumbHttpUrl)
        }

        @JvmStatic
        fun setCsdBuffers(format: MediaFormat, buffers: List<*>) {
            // Keys are csd-0, csd-1 and so on, in list order. Every element must be a ByteArray,
            // and ByteBuffer.wrap shares that array rather than copying it.
            for (i in buffers.indices) {
                format.setByteBuffer("csd-$i", ByteBuffer.wrap(buffers[i] as ByteArray))
            }
        }

        @JvmStatic
        fun setUpPlayer(
            scene: PlaybackScene,
            player: StandardGSYVideoPlayer,
            videoUrl: String,
            title: String,
            preferredKernel: KernelType,
            fallbackAllowed: Boolean,
            isPendingRetry: Boolean,
            playbackListener: PlayerCallback,
            playerCallback: PlayerCallback,
            helpers: SharedHelpers
        ) {
            // Only PLAYBACK turns on auto-rotate, the landscape lock and orientation utils. Every
            // other scene leaves them off.
            val isPlayback = (scene == PlaybackScene.PLAYBACK)
            // The kernel actually applied can differ from the one requested, and both are passed
            // to the listener.
            val applied = KernelStrategy.selectKernel(preferredKernel, isPlayback)
            reassertShowType(player)
            VideoPlayerManager.getInstance()
            val logSafe = describeUrlForLog(videoUrl)
            Logger2.log(
                3,
                "GsyKernelStrategy",
                "开始执行 setUp：本轮请求内核=$preferredKernel，applyKernel 后=$applied，uiCompositing=$isPlayback，重试标记=$isPendingRetry，$logSafe"
            )
            val listener = KernelFallbackListener(
                scene,
                applied,
                playerCallback,
                helpers,
                fallbackAllowed,
                isPendingRetry,
                preferredKernel,
                player,
                title,
                playbackListener
            )
            // The options and listener are attached before startPlayLogic, so the prepared and
            // error callbacks reach the listener.
            VideoOptionBuilder()
                .setUrl(videoUrl)
                .setVideoTitle(title)
                .setNeedShowWifiTip(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(isPlayback)
                .setLockLand(isPlayback)
                .setShowFullAnimation(false)
                .setNeedOrientationUtils(isPlayback)
                .setIsTouchWiget(false)
                .setVideoAllCallBack(listener)
                .build(player)
            player.startPlayLogic()
            Logger2.log(3, "GsyKernelStrategy", "已调用 startPlayLogic，等待 prepared / error 回调")
        }

        @JvmStatic
        fun playSequence(
            player: StandardGSYVideoPlayer,
            url: String,
            title: String,
            kernels: ArrayList<KernelType>,
            index: Int,
            sequenceController: SequenceController,
            playbackListener: PlaybackListener,
            firstHandler: SequenceEventHandler,
            secondHandler: SequenceEventHandler,
            helpers: SharedHelpers
        ) {
            // index must lie within kernels, or the lookup throws. Sequence playback always uses
            // the PLAYBACK-style UI settings.
            val intent = kernels[index]
            val applied = KernelStrategy.selectKernel(intent, true)
            reassertShowType(player)
            VideoPlayerManager.getInstance()
            val lastIndex = kernels.size - 1
            val logSafe = describeUrlForLog(url)
            Logger2.log(
                3,
                "GsyKernelStrategy",
                "序列起播：索引=$index/$lastIndex，请求内核=$intent，apply 后=$applied，uiCompositing=true，$logSafe"
            )
            val listener = KernelSequenceListener(
                applied,
                sequenceController,
                firstHandler,
                helpers,
                secondHandler,
                index,
                kernels,
                player,
                title,
                playbackListener,
                intent
            )
            VideoOptionBuilder()
                .setUrl(url)
                .setVideoTitle(title)
                .setNeedShowWifiTip(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setShowFullAnimation(false)
                .setNeedOrientationUtils(true)
                .setIsTouchWiget(false)
                .setVideoAllCallBack(listener)
                .build(player)
            player.startPlayLogic()
            Logger2.log(3, "GsyKernelStrategy", "序列起播已调用 startPlayLogic，索引=$index")
        }

        // Runs the block in the current thread and completes the coroutine with its result.
        @JvmStatic
        fun startUndispatched(
            coroutine: ScopedCoroutine,
            alwaysRethrow: Boolean,
            receiver: Any?,
            block: suspend Any?.() -> Any?
        ): Any? {
            // A DispatchException first completes the coroutine with its cause and then rethrows
            // that cause. Any other throwable becomes a FailedResult and goes through normal
            // completion below.
            val result: Any? = try {
                block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
            } catch (dispatchException: DispatchException) {
                coroutine.makeCompleting(FailedResult(dispatchException.cause, false))
                throw dispatchException.cause!!
            } catch (throwable: Throwable) {
                FailedResult(throwable, false)
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val state = coroutine.makeCompletingOnce(result)
            // The block has finished but children are still running, so the caller sees a
            // suspension rather than a value.
            if (state === JobStateSupport.COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            coroutine.afterCompletionUndispatched()
            // With alwaysRethrow false, a TimeoutCancellation raised by this same coroutine is not
            // surfaced. The block's own outcome is returned instead, or its own exception is
            // thrown if the block failed. Every other failure, and every failure when
            // alwaysRethrow is true, throws the final state's cause.
            if (state is FailedResult) {
                if (!alwaysRethrow) {
                    val cause = state.cause
                    if (cause is TimeoutCancellation && cause.coroutine === coroutine) {
                        if (result is FailedResult) {
                            throw result.cause
                        }
                        return result
                    }
                }
                throw state.cause
            }
            return JobStateSupport.unboxState(state)
        }

        @JvmStatic
        fun describeUrlForLog(url: String): String {
            val s = url.trim()
            if (s.isEmpty()) return "url=(空)"
            return runCatching {
                var schemeEnd = s.indexOf(':')
                if (schemeEnd < 0) {
                    schemeEnd = 0
                }
                val scheme = if (schemeEnd > 0) s.substring(0, schemeEnd) else "?"
                schemeEnd += 3
                // This guard covers strings too short to hold "://", such as "a:", which leave
                // nothing after the scheme. runCatching turns any other failure into the
                // length-only message.
                val afterScheme = if (schemeEnd <= s.length) s.substring(schemeEnd) else ""
                val pathStart = afterScheme.indexOf('/')
                val host = if (pathStart >= 0) afterScheme.substring(0, pathStart) else afterScheme
                val path = if (pathStart >= 0) afterScheme.substring(pathStart) else ""
                "url方案=$scheme，主机=$host，路径长度=${path.length}"
            }.getOrElse { "url解析失败，raw长度=${s.length}" }
        }

        @JvmStatic
        fun throwModuleInstantiationError(
            clazz: Class<*>,
            e: ReflectiveOperationException
        ): Nothing {
            throw RuntimeException(
                "Unable to instantiate GlideModule implementation for $clazz",
                e
            )
        }

        @JvmStatic
        fun scaleTimestampDelta(
            micros: Long,
            reference: Long,
            sourceUnits: Long,
            targetRate: Int
        ): Long {
            // The difference is masked to an unsigned 32-bit value so that a wrapped 32-bit
            // counter still gives a small positive delta. Example: reference 5 and sourceUnits
            // 0xFFFFFFFE give 7. That delta is scaled by 1 000 000 / targetRate, rounded down, and
            // added to micros.
            return micros + Util.scaleLargeValue(
                (reference - sourceUnits) and 0xffffffffL,
                1000000L,
                targetRate.toLong(),
                RoundingMode.DOWN
            )
        }

        @JvmStatic
        fun String.formatTemplate(vararg objects: Any?): String {
            val result = StringBuilder(length + objects.size * 16)
            var placeholderIndex = 0
            var startAt = 0

            // Only "%s" is recognised. Example: "a%sb%s" with one argument gives "a1b%s". "x%s"
            // with the arguments 1, 2, 3 gives "x1 [2, 3]".
            while (placeholderIndex < objects.size) {
                val idx = indexOf("%s", startAt)
                if (idx == -1) break
                result.append(this, startAt, idx)
                result.append(toSafeString(objects[placeholderIndex]))
                startAt = idx + 2
                placeholderIndex++
            }

            result.append(this, startAt, length)

            if (placeholderIndex < objects.size) {
                result.append(" [")
                for (extraIndex in placeholderIndex until objects.size) {
                    result.append(toSafeString(objects[extraIndex]))
                    if (extraIndex < objects.size - 1) {
                        result.append(", ")
                    }
                }
                result.append(']')
            }

            return result.toString()
        }

        @JvmStatic
        fun toSafeString(obj: Any?): String {
            if (obj == null) {
                return "null"
            }

            // A toString that throws does not abort formatting. A warning is logged and a
            // class@identity placeholder is returned. Only Exception is caught, so an Error still
            // propagates.
            return try {
                obj.toString()
            } catch (toStringFailure: Exception) {
                val fallbackIdentity = "${obj.javaClass.name}@${Integer.toHexString(System.identityHashCode(obj))}"
                Logger.getLogger("com.google.common.base.Strings").logp(
                    Level.WARNING,
                    "com.google.common.base.Strings",
                    "lenientToString",
                    "Exception during lenientFormat for $fallbackIdentity",
                    toStringFailure
                )
                "<$fallbackIdentity threw ${toStringFailure.javaClass.name}>"
            }
        }

        @JvmStatic
        fun toBackEventData(backEvent: BackEvent): BackEventKt {
            val touchX = backEvent.touchX
            val touchY = backEvent.touchY
            val progress = backEvent.progress
            val swipeEdge = backEvent.swipeEdge
            // frameTimeMillis exists only from API 36. Older releases report 0.
            val frameTimeMillis = if (Build.VERSION.SDK_INT >= 36) backEvent.frameTimeMillis else 0L
            return BackEventKt(frameTimeMillis, swipeEdge, progress, touchX, touchY)
        }

        // Hands the owner to every scope holder stored at the given anchors.
        @JvmStatic
        fun attachScopeOwner(table: SlotStore, anchors: List<*>, owner: CompositionOwner) {
            if (!anchors.isEmpty()) {
                val size = anchors.size
                for (i in 0 until size) {
                    val group = table.anchorIndex(anchors[i] as SlotAnchor)
                    val address = table.groupAddress(group)
                    val dataStart = table.dataStart(table.groups, address)
                    // The next group's address marks where this group's data ends. A group with no
                    // data slots yields EMPTY, which is not a ScopeHolder and is skipped. Each
                    // anchor must be a SlotAnchor.
                    val slot: Any? = if (dataStart < table.dataEnd(table.groups, table.groupAddress(group + 1))) {
                        table.slots[table.dataIndexToSlot(dataStart)]
                    } else {
                        SlotDefaults.EMPTY
                    }
                    val holder = slot as? ScopeHolder
                    if (holder != null) {
                        holder.owner = owner
                    }
                }
            }
        }

        @JvmStatic
        fun checkOnMainThread() {
            // A thread with no Looper fails too, because null never equals the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return
            }
            ErrorHelper.fail("You must call this method on the main thread")
        }

        @JvmStatic
        fun equalsNullSafe(first: Any?, second: Any?): Boolean =
            if (first == null) second == null else first == second

        @JvmStatic
        fun checkArgCount(callable: CallableSpec, objects: Array<Any?>) {
            if (callable.parameters.size == objects.size) {
                return
            }
            ErrorHelper.fail(
                "Callable expects ${callable.parameters.size} arguments, but ${objects.size} were provided."
            )
        }

        @JvmStatic
        fun collectLatestFlow(flow: DataFlow, action: suspend (Any?) -> Any?, continuation: ContinuationImpl): Any? {
            val block = LatestCollectBlock(action, null)
            var result: Any? = FlowOps.buffer(
                TransformLatestFlow(block, flow, EmptyCoroutineContext, -2, OverflowPolicy.SUSPEND),
                0
            ).collectWith(NoOpCollector.INSTANCE, continuation)
            // Any result that is not a suspension is reported as Unit.
            if (result !== COROUTINE_SUSPENDED) {
                result = Unit
            }
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        @JvmStatic
        fun collectOverridableMembers(
            rootClass: ClassNode,
            result: LinkedHashSet<ClassNode>,
            scope: DeclarationScope,
            isSuper: Boolean
        ) {
            for (descriptor in SharedHelpers.getContributedDescriptors(scope, DescriptorFilters.CLASSIFIERS, 2) as Collection<DeclarationNode>) {
                if (descriptor is ClassNode) {
                    var classDescriptor: ClassNode? = descriptor
                    // An expect class is replaced by the classifier found under its name. A type
                    // alias resolves to its class, and anything else is skipped.
                    if (descriptor.isExpect) {
                        val name = descriptor.name
                        classDescriptor = when (val classifier = scope.getContributedClassifier(name, 13)) {
                            is ClassNode -> classifier
                            is TypeAliasNode -> classifier.classDescriptor
                            else -> null
                        }
                    }

                    if (classDescriptor == null) {
                        continue
                    }

                    // A class is added once, at its first matching supertype. The LinkedHashSet
                    // drops repeats and keeps the order in which classes were found.
                    for (type in classDescriptor.typeConstructor.supertypes as Collection<SortableItem>) {
                        if (TypeChecks.isSubtypeOf(type, rootClass.defaultType)) {
                            result.add(classDescriptor)
                            break
                        }
                    }

                    // Inner classes are searched recursively only when isSuper is true.
                    if (isSuper) {
                        val innerScope = classDescriptor.unsubstitutedInnerClassesScope
                        collectOverridableMembers(rootClass, result, innerScope, isSuper)
                    }
                }
            }
        }

        @JvmStatic
        fun sendControllerTransaction(handle: ControllerHandle?) {
            if (handle != null) {
                try {
                    val data = Parcel.obtain()
                    try {
                        // The interface token must match the receiver's descriptor, or the
                        // transaction is rejected. Flag 1 is IBinder.FLAG_ONEWAY, so no reply
                        // parcel is passed.
                        data.writeInterfaceToken("androidx.media3.session.IMediaController")
                        data.writeInt(0)
                        handle.binder.transact(3006, data, null, 1)
                    } finally {
                        // The parcel is recycled even when transact throws. A RemoteException from
                        // a dead controller is dropped, and a null handle does nothing.
                        data.recycle()
                    }
                } catch (ignored: RemoteException) {
                }
            }
        }

        @JvmStatic
        fun applyInsetsPadding(
            view: View,
            includeLeft: Boolean,
            includeTop: Boolean,
            includeRight: Boolean,
            includeBottom: Boolean,
            typeMask: Int
        ) {
            // When no side is included, no listener is installed.
            if (includeLeft || includeTop || includeRight || includeBottom) {
                // The padding and size are read before the listener is set, so the snapshot holds
                // the values as they were at this call.
                val originalPaddingLeft = view.paddingStart
                val originalPaddingTop = view.paddingTop
                val originalPaddingRight = view.paddingEnd
                val originalPaddingBottom = view.paddingBottom
                // -2 is WRAP_CONTENT. Only sizes of 0 or more are flagged as fixed, so
                // MATCH_PARENT and WRAP_CONTENT are both flagged false.
                val originalLayoutHeight = view.layoutParams?.height ?: -2
                val originalLayoutWidth = view.layoutParams?.width ?: -2

                InsetsCompat.setWindowInsetsListener(
                    view,
                    InsetsSnapshot(
                        typeMask,
                        originalPaddingLeft,
                        includeLeft,
                        originalPaddingTop,
                        includeTop,
                        originalPaddingRight,
                        includeRight,
                        originalPaddingBottom,
                        includeBottom,
                        originalLayoutHeight >= 0,
                        originalLayoutWidth >= 0,
                        originalLayoutHeight,
                        originalLayoutWidth
                    )
                )
                // This makes the listener run now instead of waiting for the next insets change.
                view.requestApplyInsets()
            }
        }

        @JvmStatic
        fun isSameValue(first: Long, second: Long): Boolean = first == second

        @JvmStatic
        fun joinForDisplay(vararg values: Any?): String {
            // An empty argument list gives "(无)" rather than "[]".
            if (values.isEmpty()) return "(无)"
            return values.joinToString(
                separator = "; ",
                prefix = "[",
                postfix = "]",
                transform = LogValueFormatter(20.toByte())
            )
        }

        @JvmStatic
        fun findActivity(context: Context?): Activity? {
            var current = context
            // Activity is itself a ContextWrapper, so it is checked before unwrapping. A null or
            // non-wrapper context yields null.
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }

        @JvmStatic
        fun getBitmapAllocationSize(bitmap: Bitmap): Int {
            // A recycled bitmap throws instead of reporting a size.
            if (bitmap.isRecycled) {
                throw IllegalStateException(
                    "Cannot obtain size for recycled Bitmap: " +
                        "$bitmap[${bitmap.width}x${bitmap.height}] ${bitmap.config}"
                )
            }

            // If allocationByteCount throws a NullPointerException, the size is estimated as
            // rowBytes times height.
            return try {
                bitmap.allocationByteCount
            } catch (ignored: NullPointerException) {
                bitmap.rowBytes * bitmap.height
            }
        }

        @JvmStatic
        fun getBytesPerPixel(config: Bitmap.Config?): Int = when (config ?: Bitmap.Config.ARGB_8888) {
            Bitmap.Config.ALPHA_8 -> 1
            Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
            Bitmap.Config.RGBA_F16 -> 8
            else -> 4
        }

        @JvmStatic
        fun filterNonNull(collection: Collection<*>): ArrayList<Any?> {
            // The list is sized for the whole collection, even though nulls are dropped.
            val result = ArrayList<Any?>(collection.size)
            for (element in collection) {
                if (element != null) {
                    result.add(element)
                }
            }
            return result
        }

        @JvmStatic
        fun getMainHandler(): Handler? {
            // The lock is taken only while the handler is still null, and the second check stops
            // two threads from both creating one.
            if (mainHandler == null) {
                synchronized(FilePathResolver::class.java) {
                    if (mainHandler == null) {
                        mainHandler = Handler(Looper.getMainLooper())
                    }
                }
            }
            return mainHandler
        }

        @JvmStatic
        fun getLazyValue(lazyHolder: LazyHolder, property: LazyContext): Any? {
            return lazyHolder.getValue()
        }

        @JvmStatic
        fun combineHash(value: Int, state: Int): Int = state * 31 + value

        @JvmStatic
        fun appendHash(state: Int, obj: Any?): Int = combineHash(obj?.hashCode() ?: 0, state)

        @JvmStatic
        fun normalizeRemotePath(path: String): String {
            val trimmedPath = path.trim()
            if (trimmedPath.isEmpty()) return ""

            val vendor = DevicePlatformRegistry.chipVendor
            if (vendor == "hisi") {
                val slashNormalized = trimmedPath.trim().replace('\\', '/')
                // On hisi, a drive-letter path such as "C:/x" is rejected. The check needs more
                // than two characters, a letter first and a colon second. An empty result is read
                // by resolveRemoteUrls as a mismatch.
                if (slashNormalized.length > 2 && slashNormalized[1] == ':' && Character.isLetter(slashNormalized[0])) {
                    Logger2.log(
                        3,
                        "DeviceFileUrlMapper",
                        "skip novatek drive path on hisi path=${StringUtils.abbreviate(64, trimmedPath)}"
                    )
                    return ""
                }
            }

            // On any other vendor, a path that starts with "mnt/" after leading slashes are
            // stripped is rejected, in any letter case. "/MNT/sd/a.mp4" is one example.
            if (vendor != "hisi" && trimmedPath.trim().replace('\\', '/').trimStart('/').startsWith("mnt/", ignoreCase = true)) {
                Logger2.log(
                    3,
                    "DeviceFileUrlMapper",
                    "skip hisi mount path on novatek path=${StringUtils.abbreviate(64, trimmedPath)}"
                )
                return ""
            }

            return (if (DevicePlatformRegistry.chipVendor == "hisi") HisiPaths.MAPPER else NovatekPaths.MAPPER)
                .toRemoteUrl(trimmedPath)
        }

        @JvmStatic
        fun supportsApi26(): Boolean = Build.VERSION.SDK_INT >= 26

        @JvmStatic
        fun isKotlinObject(type: SortableItem): Boolean =
            when (val unwrapped = type.unwrap()) {
                is ObjectDescriptor -> true
                is DelegatingType -> unwrapped.delegate is ObjectDescriptor
                else -> false
            }

        @JvmStatic
        fun isValidSize(width: Int, height: Int): Boolean {
            // Positive sizes and Int.MIN_VALUE pass. Zero and any other negative value fail.
            return (width > 0 || width == Int.MIN_VALUE) && (height > 0 || height == Int.MIN_VALUE)
        }

        @JvmStatic
        fun logBitmapDecodeMemory(
            tag: String,
            strategy: String?,
            originalBitmap: Bitmap,
            requestedWidth: Int,
            requestedHeight: Int
        ) {
            val requestedPixels = requestedWidth * requestedHeight
            val requestedBytes = getBytesPerPixel(originalBitmap.config) * requestedPixels
            val targetBytes = getBytesPerPixel(originalBitmap.config) * (originalBitmap.width * originalBitmap.height)
            val actualBytes = getBitmapAllocationSize(originalBitmap)

            // Example: a request of 100x100 in ARGB_8888 is 40 000 bytes. A 200x100 result is 80
            // 000 bytes, so the logged cost is 40 000.
            val waste = targetBytes - requestedBytes
            val poolOverhead = actualBytes - targetBytes

            val bitmapId = System.identityHashCode(originalBitmap)
            val currentPixels = originalBitmap.width * originalBitmap.height

            val scalingStatus = when {
                currentPixels > requestedPixels -> "upscaled"
                currentPixels < requestedPixels -> "downscaled"
                else -> "no scaling"
            }

            val strategyName = strategy?.let { " (Strategy: $it)" } ?: ""
            // Pool overhead is printed only when the allocation exceeds the pixel-based size.
            val overheadMsg = if (poolOverhead > 0) " [Pooled: +$poolOverhead bytes buffer overhead]" else ""

            Log.d(
                "GlideMemoryTracking",
                "$tag [Device: ${Build.DEVICE}]: " +
                "Decoded bitmap [ID: $bitmapId] $scalingStatus$strategyName " +
                "from [${requestedWidth}x${requestedHeight}] (${requestedBytes} bytes) to " +
                "[${originalBitmap.width}x${originalBitmap.height}] (${targetBytes} bytes). " +
                "True cost: $waste bytes$overheadMsg"
            )
        }
    }

    fun bindStatement(statement: androidx.sqlite.SQLiteStatement, item: Any?) {
        // Bind indices are 1-based and must follow the column order of the matching INSERT in
        // insertEntities. Booleans are stored as 1 or 0, and null fields bind SQL NULL. An item
        // whose type does not match kind fails the cast with ClassCastException.
        when (kind.toInt()) {
            0 -> {
                val value = item as DashcamConnectInfoEntity
                statement.bindText(1, value.ssid)
                val mac = value.mac
                if (mac == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, mac)
                }
                statement.bindText(3, value.password)
                statement.bindLong(4, if (value.isSelected) 1L else 0L)
                statement.bindLong(5, value.createTime)
                statement.bindLong(6, value.latestConnectTime)
                val model = value.model
                if (model == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, model)
                }
                statement.bindText(8, value.bleMac)
                statement.bindLong(9, if (value.firstNoticeAcked) 1L else 0L)
            }
            1 -> {
                val value = item as DeviceDownloadTaskEntity
                statement.bindText(1, value.recordId)
                statement.bindText(2, value.remoteHttpUrl)
                val remoteFPath = value.remoteFPath
                if (remoteFPath == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, remoteFPath)
                }
                statement.bindText(4, value.displayName)
                statement.bindLong(5, if (value.isVideo) 1L else 0L)
                val expectedSizeBytes = value.expectedSizeBytes
                if (expectedSizeBytes == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, expectedSizeBytes)
                }
                statement.bindLong(7, value.queueOrder)
                statement.bindLong(8, value.status)
                statement.bindLong(9, value.progressPercent.toLong())
                statement.bindLong(10, value.bytesReceivedTotal)
                val speedText = value.speedText
                if (speedText == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, speedText)
                }
                statement.bindLong(12, if (value.showVerifying) 1L else 0L)
                val errorMessage = value.errorMessage
                if (errorMessage == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, errorMessage)
                }
                val tempCacheFilePath = value.tempCacheFilePath
                if (tempCacheFilePath == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, tempCacheFilePath)
                }
                val finalPrivateFilePath = value.finalPrivateFilePath
                if (finalPrivateFilePath == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, finalPrivateFilePath)
                }
                statement.bindLong(16, value.createdAtMillis)
                val completedAtMillis = value.completedAtMillis
                if (completedAtMillis == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindLong(17, completedAtMillis)
                }
                statement.bindLong(18, if (value.hiddenFromManager) 1L else 0L)
            }
            2 -> {
                val value = item as FolderInfoEntity
                statement.bindLong(1, value.id)
                statement.bindLong(2, value.parentId)
                val path = value.path
                if (path == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, path)
                }
                statement.bindLong(4, value.listSequence)
                statement.bindLong(5, value.tabSequence)
            }
            else -> {
                val value = item as DeviceFileEntity
                statement.bindText(1, value.recordId)
                val remoteFPath = value.remoteFPath
                if (remoteFPath == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, remoteFPath)
                }
                statement.bindText(3, value.name)
                val sizeBytes = value.sizeBytes
                if (sizeBytes == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, sizeBytes)
                }
                val capturedAtMillis = value.capturedAtMillis
                if (capturedAtMillis == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, capturedAtMillis)
                }
                val timeCode = value.timeCode
                if (timeCode == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, timeCode)
                }
                val attr = value.attr
                if (attr == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, attr.toLong())
                }
                val remoteHttpUrl = value.remoteHttpUrl
                if (remoteHttpUrl == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, remoteHttpUrl)
                }
                val remoteThumbUrl = value.remoteThumbUrl
                if (remoteThumbUrl == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, remoteThumbUrl)
                }
                val localPrivatePath = value.localPrivatePath
                if (localPrivatePath == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, localPrivatePath)
                }
                val externalAlbumUri = value.externalAlbumUri
                if (externalAlbumUri == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, externalAlbumUri)
                }
                statement.bindLong(12, if (value.isVideo) 1L else 0L)
                statement.bindLong(13, value.syncedAtMillis)
                statement.bindLong(14, value.folderId)
                statement.bindLong(15, value.parentFolderId)
                val folderPath = value.folderPath
                if (folderPath == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindText(16, folderPath)
                }
                statement.bindLong(17, value.previewState.toLong())
            }
        }
    }

    fun insertEntities(connection: CloseableLookup, iterable: Iterable<Any?>?) {
        // A null iterable returns before any statement is prepared.
        if (iterable == null) {
            return
        }

        // The kind chosen here must match the branch bindStatement takes for the same kind. OR
        // REPLACE overwrites any existing row that collides on a unique key.
        val sql = when (kind.toInt()) {
            0 -> "INSERT OR REPLACE INTO `dashcam_connect_info` (`ssid`,`mac`,`password`,`is_selected`,`create_time`,`latest_connect_time`,`model`,`ble_mac`,`first_notice_acked`) VALUES (?,?,?,?,?,?,?,?,?)"
            1 -> "INSERT OR REPLACE INTO `device_download_task` (`record_id`,`remote_http_url`,`remote_f_path`,`display_name`,`is_video`,`expected_size_bytes`,`queue_order`,`status`,`progress_percent`,`bytes_received_total`,`speed_text`,`show_verifying`,`error_message`,`temp_cache_file_path`,`final_private_file_path`,`created_at_millis`,`completed_at_millis`,`hidden_from_manager`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            2 -> "INSERT OR REPLACE INTO `folder_manager_info` (`id`,`parent_id`,`path`,`list_sequence`,`tab_sequence`) VALUES (?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `remote_camera_file` (`record_id`,`remote_f_path`,`name`,`size_bytes`,`captured_at_millis`,`time_code`,`attr`,`remote_http_url`,`remote_thumb_url`,`local_private_path`,`external_album_uri`,`is_video`,`synced_at_millis`,`folder_id`,`parent_folder_id`,`folder_path`,`preview_state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        val statement = connection.prepare(sql)
        try {
            for (element in iterable) {
                // Null elements are skipped without touching the statement.
                if (element != null) {
                    bindStatement(statement, element)
                    statement.step()
                    // The statement is reset so the single prepared statement can be reused for
                    // the next element.
                    statement.reset()
                }
            }
        } catch (throwable: Throwable) {
            // On failure the statement is still closed, the original throwable is handed to
            // closeFinally, and that throwable is then rethrown.
            try {
                throw throwable
            } finally {
                CloseableUtil.closeFinally(statement, throwable)
            }
        }
        CloseableUtil.closeFinally(statement, null)
    }
}
