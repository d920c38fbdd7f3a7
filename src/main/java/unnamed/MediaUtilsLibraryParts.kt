/*
 * Three helpers with no shared state. applyUpdate retries a compare-and-set on
 * FrameState.stateFlow until its update lands or there is nothing to change. createFlow resolves
 * table and view names to table ids, chains a series of flow stages over them and returns the
 * buffered result inside an AsyncFetcher. consumeChannel passes channel items to a collector one
 * at a time and, when asked, cancels the channel after the loop ends, whether it finished or
 * failed. MediaUtilsInstanceParts supplies overridable scope helpers and one arc-then-line path
 * step.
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

// Library internals (Room invalidation flow, kotlinx channel consumption, Compose snapshot update)
// split out of MediaUtils; kept out of the build.
object MediaUtilsLibraryParts {
    /**
     * Lock-free update loop. On each pass it reads the current SnapshotState and asks it for a
     * version updated with receiver. If updatedWith returns the same instance, nothing needs
     * writing and the method returns. Otherwise compareAndSet succeeds only if no other writer
     * replaced the state meanwhile; if one did, the loop starts again from the newer value.
     */
    @JvmStatic
    fun applyUpdate(receiver: ConnectionHelper) {
        do {
            val current = FrameState.stateFlow.getValue() as SnapshotState
            val replacement = current.updatedWith(receiver)
            if (current === replacement) {
                return
            }
        } while (!FrameState.stateFlow.compareAndSet(current, replacement))
    }

    @JvmStatic
    fun createFlow(dispatcher: Dispatcher, options: Array<String>, callback: ClickCallback): AsyncFetcher {
        val tracker = dispatcher.tracker()
        // The names are copied first, so the caller changing options later cannot change what the
        // loop below reads.
        val safeOptions = Arrays.copyOf(options, options.size)
        DbChecks.ensureOpen(tracker.owner)
        val config = tracker.registry
        val flags = StringSet()

        // Views are expanded to the tables behind them
        for (option in safeOptions) {
            // Lookups use the name lowercased with Locale.ROOT, so "Trips" and "trips" find the
            // same entry whatever the device locale. A name found here is a view and is replaced
            // by all the tables behind it. Any other name is kept as given.
            val viewTables = config.viewTables as LinkedHashMap<*, *>
            @Suppress("UNCHECKED_CAST")
            val tables = viewTables[option.lowercase(Locale.ROOT)] as Set<String>?
            if (tables != null) {
                flags.addAll(tables)
            } else {
                flags.add(option)
            }
        }

        // keys and ids are parallel arrays: ids[i] ends up holding the table id of keys[i]. For
        // example, a view expanding to trips and photos gives two keys, and each gets its own id.
        val keys = ensureSet(flags).toTypedArray()
        val ids = IntArray(keys.size)
        var mapping: HeaderPair<*, *>? = null

        var index = 0
        // The loop leaves either through the success branch, once every key has an id, or at the
        // first unknown name.
        while (true) {
            if (index >= keys.size) {
                mapping = HeaderPair(keys, ids)
                break
            }

            val key = keys[index]
            val tableIds = config.tableIds as LinkedHashMap<*, *>
            val id = tableIds[key.lowercase(Locale.ROOT)] as Int?

            if (id == null) {
                // The unknown name is passed to ErrorDispatcher.throwIllegalArgumentMessage. If
                // that call returns, mapping is null, and mapping!! below throws instead.
                ErrorDispatcher.throwIllegalArgumentMessage("There is no table with name $key")
                mapping = null
                break
            }

            ids[index] = id
            index++
        }

        @Suppress("UNCHECKED_CAST")
        val tableNames = mapping!!.first as Array<String>
        val tableIdArray = mapping.second as IntArray

        // Each stage wraps the one built before it: the invalidation source over the registry, ids
        // and names, then Mapper, the error path joined in by StartWithFlow, FlowErrorHandler and
        // CombineTransform, and finally the buffer.
        val flowGraph = DeviceDownloadActionCoroutine(
            config,
            tableIdArray,
            tableNames,
            null
        )

        val emitted = Mapper(flowGraph)
        val errors = AccessLogger(tracker, null, 5.toByte())
        val errorInterceptor = StartWithFlow(errors, emitted)
        val mapped = FlowErrorHandler(tracker, null)
        val chunked = CombineTransform(errorInterceptor, mapped)
        val buffered = FlowBuffers.buffer(chunked, -1)

        return AsyncFetcher(buffered, dispatcher, callback)
    }

    /**
     * Sends every item of channel to collector in the channel's order. With cancelOnFailure false,
     * the channel is never cancelled here.
     */
    @JvmStatic
    suspend fun consumeChannel(
        collector: ValueCollector,
        channel: ResultChannel,
        cancelOnFailure: Boolean
    ) {
        // A FailedCollector rethrows its stored cause before anything is read from the channel.
        if (collector is FailedCollector) {
            throw collector.cause
        }

        try {
            val iterator = channel.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                collector.emit(item)
            }
        } catch (throwable: Throwable) {
            // A CancellationException is passed on as the cancel cause itself. Any other failure
            // is wrapped in a new CancellationException with the original set as its cause. Either
            // way the original throwable is then rethrown to the caller.
            if (cancelOnFailure) {
                channel.cancel(
                    throwable as? CancellationException
                        ?: CancellationException("Channel was consumed, consumer had failed").apply {
                            initCause(throwable)
                        }
                )
            }
            throw throwable
        }

        // After the loop finishes normally, the channel is cancelled with no cause.
        if (cancelOnFailure) {
            channel.cancel(null)
        }
    }
}

// The instance members of MediaUtils, which nothing in the program subclasses, moved here
// unchanged: kotlin-reflect scope helpers (MutableScope) and material's cut corner treatment path
// (PathBuilder, a copy of ShapePath).
abstract class MediaUtilsInstanceParts {
    abstract fun applyTo(scope: MutableScope)

    /**
     * By default, every element of data goes into scope in one addAll call.
     */
    open fun addAllItems(scope: MutableScope, data: Collection<Any?>) {
        scope.addAll(data)
    }

    /**
     * The line length comes from startAngle times sweepAngle. Worked example: startAngle 2 and
     * sweepAngle 3 give 6, so the arc is added with 0, 6, 180, 90. The line then ends at (sin 90°
     * × 6, sin 0° × 6), which is (6, 0).
     */
    open fun drawArc(pathBuilder: PathBuilder, sweepAngle: Float, startAngle: Float) {
        val fraction = startAngle * sweepAngle
        pathBuilder.addArc(0f, fraction, 180f, 90f)
        val nextX = 90.0
        val nextY = 0.0

        pathBuilder.lineTo(
            (Math.sin(Math.toRadians(nextX)) * fraction).toFloat(),
            (Math.sin(Math.toRadians(nextY)) * fraction).toFloat()
        )
    }

    /**
     * By default nothing is merged; only a subclass that overrides this moves entries from source
     * into target.
     */
    open fun mergeInto(target: MutableScope, source: MutableScope) {}
}
