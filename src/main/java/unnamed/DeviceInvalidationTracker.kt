/*
 * Connects the device database to a FlowSink that tracks table invalidation, and gives callers a
 * refresh and a transactional sync. The sink is built from the database, the two maps, the table
 * names and the database's tracker config. An adapter routes invalidated table sets from the sink
 * to notifyInvalidatedObservers, and the init block installs a ClickDispatcher as the sink's
 * invalidation callback. refresh passes the sink two prebuilt actions; withTransaction checks the
 * database before delegating to the sink's sync.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import com.lornenex.ucam.device.database.DeviceDatabase_Impl
import java.util.Collections
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class DeviceInvalidationTracker(
    val database: DeviceDatabase_Impl,
    map: LinkedHashMap<String, Any?>,
    map1: LinkedHashMap<String, Any?>,
    vararg ss: String
) {

    val tracker = FlowSink(
        database, map, map1, ss, database.trackerConfig,
        ObserverAdapter(1, this, DeviceInvalidationTracker::class.java, "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, 1.toByte())
    )
    val observers = LinkedHashMap<Any?, Any?>()
    val lock = ReentrantLock()
    val syncCounter = AtomicInteger(0)
    val refreshAction = ValueMapper(this, 21)
    val syncAction = ValueMapper(this, 22)
    val transactionLock = Any()

    init {
        Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
        tracker.invalidationCallback = ClickDispatcher(this, 16)
    }

    fun refresh() {
        // nothing to refresh once the database is closed
        if ((database.closeState.closed as AtomicBoolean).get()) return
        val onRefresh = refreshAction
        val onSync = syncAction
        tracker.refresh(onRefresh, onSync)
    }

    fun withTransaction(lambda: SuspendLambda): Any? {
        CoroutineLaunchers.check(database)
        val outcome = tracker.sync(lambda)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // Any outcome other than suspension is discarded and Unit is returned.
        return Unit
    }
}
