/*
 * Static helpers that share no state apart from a lazily created main-thread Handler and a few
 * constant arrays. Each call stands alone; apart from getMainHandler caching its Handler, no
 * method relies on an earlier call. They cover MediaFormat setup, arithmetic on longs packed as
 * two 32-bit halves, loading a Glide module by class name, starting a coroutine block in the
 * calling thread, lenient "%s" formatting, slot-table and descriptor walks, window-insets padding,
 * and bitmap memory accounting that logs through Log.d.
 */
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
import com.bumptech.glide.module.GlideModule
import java.lang.reflect.InvocationTargetException
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FilePathResolverInternals {
    companion object {
        /**
         * Volatile because getMainHandler reads it outside the lock; without it, another thread
         * could see the field set before the Handler's construction is visible.
         */
        @Volatile
        @JvmField
        var mainHandler: Handler? = null

        /**
         * A compile-time constant, so its value is copied into each use site rather than read from
         * this class.
         */
        const val NO_VALUE = Long.MIN_VALUE

        @JvmField
        val HEX_DIGITS = "0123456789abcdef".toCharArray()

        @JvmField
        val SCRATCH_CHARS = CharArray(64)

        /**
         * Same characters as HEX_DIGITS but a separate array, so a write into one array leaves the
         * other unchanged.
         */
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
         * CXLESS_CLIENT_MINIMAL, MODULE_FLAG_CONTROL, ANALYTICS_PROTO_ENUM_TRANSLATION and
         * INTEGER_TO_INTEGER_MAP appear here by reference, so those entries are the same objects
         * as the named fields.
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
            // -1 marks an unset value; passing -1 leaves the key absent from the format instead of
            // storing -1 under it.
            if (value != -1) {
                format.setInteger(key, value)
            }
        }

        // Subtracts two values packed as two 32-bit halves, each half on its own.
        @JvmStatic
        fun subtractPacked(first: Long, second: Long): Long {
            // Each half is subtracted as an Int and wraps on its own, and the low half is masked
            // so a negative result cannot sign-extend into the high half. Example:
            // 0x00000005_00000003 minus 0x00000002_00000004 gives high 3 and low -1, which is
            // 0x00000003_FFFFFFFF.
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
            val clazz: Class<*> = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                // A missing class is reported and yields null, while a class that exists but
                // cannot be built throws below; callers must handle both outcomes.
                Assertions.reportFailure("Unable to find GlideModule implementation", e)
                return null
            }

            var module: Any? = null
            try {
                // Requires a no-argument constructor. The four reflective failures each go to
                // throwModuleInstantiationError, which never returns, so after this try the module
                // is non-null.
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

            // A class that builds but does not implement GlideModule fails here, and the message
            // includes the instance's toString.
            if (module !is GlideModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            }
            return module
        }

        // Adds two values packed as two 32-bit halves, each half on its own.
        @JvmStatic
        fun addPacked(first: Long, second: Long): Long {
            // Same per-half scheme as subtractPacked: a carry out of the low half is dropped, not
            // added to the high half. Example: 0x00000001_FFFFFFFF plus 0x00000001_00000001 gives
            // 0x00000002_00000000.
            return ((first shr 32).toInt() + (second shr 32).toInt()).toLong() shl 32 or
                (((first and 0xffffffffL).toInt() + (second and 0xffffffffL).toInt()).toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun setCsdBuffers(format: MediaFormat, buffers: List<*>) {
            // Keys are "csd-0", "csd-1" and so on, in list order. Each element must be a
            // ByteArray, otherwise the cast throws ClassCastException. ByteBuffer.wrap shares the
            // array rather than copying it.
            for (i in buffers.indices) {
                format.setByteBuffer("csd-$i", ByteBuffer.wrap(buffers[i] as ByteArray))
            }
        }

        // Runs the block in the current thread and completes the coroutine with its result.
        @JvmStatic
        fun startUndispatched(
            coroutine: ScopedCoroutine,
            alwaysRethrow: Boolean,
            receiver: Any?,
            block: suspend Any?.() -> Any?
        ): Any? {
            val result: Any? = try {
                // Runs the block directly on the caller's thread with the coroutine itself as its
                // continuation. A plain exception becomes a FailedResult, so it flows through
                // normal completion; a DispatchException completes the coroutine with its cause
                // and then rethrows that cause.
                block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
            } catch (dispatchException: DispatchException) {
                coroutine.makeCompleting(FailedResult(dispatchException.cause, false))
                throw dispatchException.cause!!
            } catch (throwable: Throwable) {
                FailedResult(throwable, false)
            }
            if (result === COROUTINE_SUSPENDED) {
                // The block suspended, so it finishes later through the coroutine's continuation;
                // the caller only sees the suspension marker.
                return COROUTINE_SUSPENDED
            }
            val state = coroutine.makeCompletingOnce(result)
            // Children are still running, so completion is deferred and the caller is told to
            // suspend as well.
            if (state === JobStateSupport.COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            coroutine.afterCompletionUndispatched()
            if (state is FailedResult) {
                // When alwaysRethrow is false and the failure is a TimeoutCancellation raised for
                // this same coroutine, the block's own outcome wins: its value is returned, or its
                // own exception is thrown. Every other failure throws the stored cause.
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
            // A successful state may be boxed for storage in the job; unboxState hands back the
            // plain value.
            return JobStateSupport.unboxState(state)
        }

        @JvmStatic
        fun throwModuleInstantiationError(
            clazz: Class<*>,
            e: ReflectiveOperationException
        ): Nothing {
            // Declared as Nothing, so each catch branch in createGlideModule ends here without
            // having to yield a value.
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
            // The 32-bit mask makes a wrapped counter give a positive delta, which is then scaled
            // by 1000000 over targetRate, rounding down. Example: reference 100 and sourceUnits
            // 4294967290 give delta 106; with targetRate 1000 that adds 106000 to micros.
            return micros + Util.scaleLargeValue(
                (reference - sourceUnits) and 0xffffffffL,
                1000000L,
                targetRate.toLong(),
                RoundingMode.DOWN
            )
        }

        @JvmStatic
        fun String.formatTemplate(vararg objects: Any?): String {
            // The capacity reserves about 16 characters per argument so most results need no
            // buffer growth.
            val result = StringBuilder(length + objects.size * 16)
            var placeholderIndex = 0
            var startAt = 0

            // Fills each "%s" with the next argument in order. Arguments left over are appended in
            // brackets, and placeholders left over stay as literal text. Example: "a %s
            // b".formatTemplate(1, 2) yields "a 1 b [2]".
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

            return try {
                // A toString that throws does not escape. It is logged at WARNING and replaced by
                // the object's class name, its identity hash in hex and the exception's class
                // name.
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
            // frameTimeMillis is read only on API 36 and above; older devices report 0.
            val frameTimeMillis = if (Build.VERSION.SDK_INT >= 36) backEvent.frameTimeMillis else 0L
            return BackEventKt(frameTimeMillis, swipeEdge, progress, touchX, touchY)
        }

        // Hands the owner to every scope holder stored at the given anchors.
        @JvmStatic
        fun attachScopeOwner(table: SlotStore, anchors: List<*>, owner: CompositionOwner) {
            if (!anchors.isEmpty()) {
                val size = anchors.size
                for (i in 0 until size) {
                    // For each anchor, reads the first data slot of its group, taken from the
                    // group's data start up to the data end found at the next group's address. A
                    // group with no data yields SlotDefaults.EMPTY, and slots that are not
                    // ScopeHolders are skipped.
                    val group = table.anchorIndex(anchors[i] as SlotAnchor)
                    val address = table.groupAddress(group)
                    val dataStart = table.dataStart(table.groups, address)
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
            // Compares loopers, so any thread without the main looper, including a thread with no
            // looper at all, reaches ErrorHelper.fail.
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
            // Only the count is compared; argument types are not checked here.
            if (callable.parameters.size == objects.size) {
                return
            }
            ErrorHelper.fail(
                "Callable expects ${callable.parameters.size} arguments, but ${objects.size} were provided."
            )
        }

        @JvmStatic
        fun collectLatestFlow(flow: DataFlow, action: suspend (Any?) -> Any?, continuation: ContinuationImpl): Any? {
            // The flow is wrapped so each new value goes to action through LatestCollectBlock,
            // then buffered with capacity 0 and collected by a collector that discards values. Any
            // finished result is reported as Unit; only the suspension marker passes through
            // unchanged.
            val block = LatestCollectBlock(action, null)
            var result: Any? = FlowOps.buffer(
                TransformLatestFlow(block, flow, EmptyCoroutineContext, -2, OverflowPolicy.SUSPEND),
                0
            ).collectWith(NoOpCollector.INSTANCE, continuation)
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
            // Walks the classifiers in scope, recursing into inner-class scopes when isSuper is
            // true. The LinkedHashSet keeps first-found order and drops repeats.
            for (descriptor in SharedHelpers.getContributedDescriptors(scope, DescriptorFilters.CLASSIFIERS, 2) as Collection<DeclarationNode>) {
                if (descriptor is ClassNode) {
                    var classDescriptor: ClassNode? = descriptor
                    if (descriptor.isExpect) {
                        val name = descriptor.name
                        // An expect class is swapped for the classifier the scope gives under its
                        // name, with a typealias unwrapped to its class; anything else is skipped.
                        classDescriptor = when (val classifier = scope.getContributedClassifier(name, 13)) {
                            is ClassNode -> classifier
                            is TypeAliasNode -> classifier.classDescriptor
                            else -> null
                        }
                    }

                    if (classDescriptor == null) {
                        continue
                    }

                    for (type in classDescriptor.typeConstructor.supertypes as Collection<SortableItem>) {
                        // One matching supertype is enough to add the class, so the loop breaks at
                        // the first match.
                        if (TypeChecks.isSubtypeOf(type, rootClass.defaultType)) {
                            result.add(classDescriptor)
                            break
                        }
                    }

                    if (isSuper) {
                        val innerScope = classDescriptor.unsubstitutedInnerClassesScope
                        collectOverridableMembers(rootClass, result, innerScope, isSuper)
                    }
                }
            }
        }

        @JvmStatic
        fun sendControllerTransaction(handle: ControllerHandle?) {
            // A null handle does nothing. Flag 1 is IBinder.FLAG_ONEWAY, which matches the null
            // reply. The Parcel is recycled in finally even if transact throws, and
            // RemoteException is ignored.
            if (handle != null) {
                try {
                    val data = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("androidx.media3.session.IMediaController")
                        data.writeInt(0)
                        handle.binder.transact(3006, data, null, 1)
                    } finally {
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
            // Does nothing when all four sides are excluded. Otherwise it captures the view's
            // starting padding and layout size so the listener can add insets to them rather than
            // to already-padded values.
            if (includeLeft || includeTop || includeRight || includeBottom) {
                val originalPaddingLeft = view.paddingStart
                val originalPaddingTop = view.paddingTop
                val originalPaddingRight = view.paddingEnd
                val originalPaddingBottom = view.paddingBottom
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used when there are no layout params.
                // The ">= 0" flags passed below mark an exact pixel size.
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
                // Asks for insets at once so the new listener runs without waiting for the next
                // change.
                view.requestApplyInsets()
            }
        }

        @JvmStatic
        fun isSameValue(first: Long, second: Long): Boolean = first == second

        @JvmStatic
        fun joinForDisplay(vararg values: Any?): String {
            // No arguments give the fixed placeholder text; otherwise the values come out as "[a;
            // b]", each passed through LogValueFormatter.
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
            // Unwraps the ContextWrapper chain via baseContext. Reaching a context that is not a
            // wrapper, or passing null, returns null.
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }

        @JvmStatic
        fun getBitmapAllocationSize(bitmap: Bitmap): Int {
            // A recycled bitmap throws at once, with its size and config in the message.
            if (bitmap.isRecycled) {
                throw IllegalStateException(
                    "Cannot obtain size for recycled Bitmap: " +
                        "$bitmap[${bitmap.width}x${bitmap.height}] ${bitmap.config}"
                )
            }

            return try {
                bitmap.allocationByteCount
            } catch (ignored: NullPointerException) {
                // Falls back to rowBytes times height if allocationByteCount throws a
                // NullPointerException.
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
            // Presized to the input's size; keeps the non-null elements in iteration order.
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
            // Double-checked: the unlocked read skips the lock once the Handler exists, and the
            // second check stops two racing threads from each creating one.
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
            // The property argument is ignored; the value comes only from the holder.
            return lazyHolder.getValue()
        }

        /**
         * Order matters: appendHash(1, "a") is 1 * 31 + 97 = 128. A null object adds 0 but still
         * multiplies the state by 31.
         */
        @JvmStatic
        fun combineHash(value: Int, state: Int): Int = state * 31 + value

        @JvmStatic
        fun appendHash(state: Int, obj: Any?): Int = combineHash(obj?.hashCode() ?: 0, state)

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
            // Each side must be positive or exactly Int.MIN_VALUE: (0, 10) is false, while
            // (Int.MIN_VALUE, 5) is true.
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
            // Example with ARGB_8888: requested 100x100 gives 40000 bytes and a 200x200 bitmap
            // gives 160000, so the log says "upscaled" with 120000 bytes of waste. An allocation
            // of 170000 adds a 10000-byte pooled overhead note.
            val requestedPixels = requestedWidth * requestedHeight
            val requestedBytes = getBytesPerPixel(originalBitmap.config) * requestedPixels
            val targetBytes = getBytesPerPixel(originalBitmap.config) * (originalBitmap.width * originalBitmap.height)
            val actualBytes = getBitmapAllocationSize(originalBitmap)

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
}
