/*
 * Runs one of two coroutines on a DeviceFileDownloadService, chosen by `$tmp0`. With 0 it loads
 * task rows through the task DAO's database and stores them as queueActive. It then queries the
 * next queued task and runs a DeviceFileDownloadAction on DispatcherHolder.dispatcher. With any
 * other value it takes and empties queueActive, deletes those entries and sets pendingCleared,
 * then runs a DownloadCleanupLambda with them on the same dispatcher. Failures of the load, the
 * query and the delete are caught, so the final dispatched step always runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import com.lornenex.ucam.device.download.DeviceFileDownloadService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.nullOutSpilledVariable

/**
 * Variant 0 reloads the queued tasks into the service; any other variant
 * deletes the pending tasks and then runs the cleanup.
 */
class DownloadTaskLambda2(
    @JvmField val `this$0`: DeviceFileDownloadService,
    continuation: Continuation<Any?>?,
    @JvmField val `$tmp0`: Byte
) : SuspendLambda(2, continuation), Func2 {
    @JvmField var `L$1`: Any? = null
    @JvmField var `L$2`: Any? = null
    /**
     * Step of the running variant. Variant 0 uses 1 for the load, 2 for the next-task query and 3
     * for the dispatched action. The other variant uses 1 for the delete and 2 for the cleanup.
     */
    @JvmField var label: Byte = 0
    @JvmField var `L$0`: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Both branches build a fresh instance for the same service and keep the scope value in
        // `L$0`; any non-zero `$tmp0` becomes 1.
        when (`$tmp0`) {
            0.toByte() -> {
                val lambda = DownloadTaskLambda2(`this$0`, completion as Continuation<Any?>, 0.toByte())
                lambda.`L$0` = value
                return lambda
            }
            else -> {
                val lambda = DownloadTaskLambda2(`this$0`, completion as Continuation<Any?>, 1.toByte())
                lambda.`L$0` = value
                return lambda
            }
        }
    }

    /**
     * Both variants start the new instance at step 0 with a successful Unit result.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        when (`$tmp0`) {
            0.toByte() -> return (create(scope, continuation as Continuation<*>) as DownloadTaskLambda2).invokeSuspend(Result.success(Unit))
            else -> return (create(scope, continuation as Continuation<*>) as DownloadTaskLambda2).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val service = `this$0`
        when (`$tmp0`) {
            0.toByte() -> {
                val scope = `L$0`
                val suspended = COROUTINE_SUSPENDED
                val label = this.label.toInt()
                var value: Any? = result.value
                val tasks: List<*>?
                if (label != 0 && label != 1) {
                    if (label != 2) {
                        // Step 3 means the dispatched action has ended: its failure is rethrown,
                        // otherwise the coroutine ends with Unit.
                        if (label == 3) {
                            result.throwOnFailure()
                            return Unit
                        }
                        ErrorDispatcher.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    tasks = `L$1` as List<*>?
                    try {
                        // The count from queryNextQueuedTask is not kept; a failed result or a
                        // non-number value is swallowed so the dispatch still runs.
                        result.throwOnFailure()
                        (value as Number).toInt()
                    } catch (e: Throwable) {
                        // the refresh goes on even if the query failed
                    }
                } else {
                    // a failed load leaves the task list empty
                    var failure: Throwable? = null
                    // Label 1 means the load has resumed; its failure is recorded rather than
                    // thrown.
                    if (label == 1) {
                        try {
                            result.throwOnFailure()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    } else {
                        // At step 0 a failed start result is still thrown, before any database
                        // work.
                        result.throwOnFailure()
                        try {
                            val dao = service.taskDao
                            `L$0` = scope
                            `L$1` = nullOutSpilledVariable(scope)
                            this.label = 1
                            // label is set to 1 first, so a suspended load resumes in the label-1
                            // branch; the result is expected to be a List.
                            value = DatabaseCalls.performSuspending(dao.database, true, false, QueryLambda(26.toByte()), this)
                            if (value === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    var loaded: List<*>? = null
                    if (failure == null) {
                        try {
                            // A non-list result fails the cast and is handled like a failed load.
                            loaded = value as List<*>?
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    // Any failure, from the load or the cast, yields an empty list, so queueActive
                    // is replaced by an empty set.
                    tasks = if (failure != null) emptyList<Any?>() else loaded
                    service.queueActive = CollectionConversions.toSet(tasks)
                    try {
                        val dao = service.taskDao
                        `L$0` = nullOutSpilledVariable(scope)
                        `L$1` = nullOutSpilledVariable(tasks)
                        `L$2` = nullOutSpilledVariable(scope)
                        this.label = 2
                        // A suspended query resumes in the label-2 branch above.
                        value = dao.queryNextQueuedTask(this)
                        if (value === suspended) {
                            return suspended
                        }
                        (value as Number).toInt()
                    } catch (e: Throwable) {
                        // the refresh goes on even if the query failed
                    }
                }
                val dispatcher = DispatcherHolder.dispatcher
                val action = DeviceFileDownloadAction(service, null, 4.toByte())
                `L$0` = nullOutSpilledVariable(scope)
                `L$1` = nullOutSpilledVariable(tasks)
                `L$2` = null
                this.label = 3
                // Completion of the action resumes this coroutine at step 3; without suspension it
                // ends here with Unit.
                if (Dispatching.runWithDispatcher(dispatcher, action, this) !== suspended) {
                    return Unit
                }
                return suspended
            }
            else -> {
                val scope = `L$0`
                val suspended = COROUTINE_SUSPENDED
                val label = this.label.toInt()
                val value: Any? = result.value
                val pending: Set<*>
                // Label 1 resumes after deleteFiles and label 2 after the cleanup; any other
                // non-zero label fails.
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            result.throwOnFailure()
                            return Unit
                        }
                        ErrorDispatcher.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    pending = `L$1` as Set<*>
                    try {
                        result.throwOnFailure()
                        (value as Number).toInt()
                    } catch (e: Throwable) {
                        // the cleanup goes on even if the delete failed
                    }
                } else {
                    result.throwOnFailure()
                    // The active set is taken and cleared before the delete, so queueActive reads
                    // empty while the delete is pending.
                    pending = service.queueActive
                    service.queueActive = emptySet<Any?>()
                    // With an empty set no delete is issued and the cleanup runs at once with that
                    // empty set.
                    if (!pending.isEmpty()) {
                        try {
                            val dao = service.taskDao
                            val list = CollectionConversions.toList(pending)
                            `L$0` = nullOutSpilledVariable(scope)
                            // pending is stored as is, because the resumed step must pass it to
                            // the cleanup.
                            `L$1` = pending
                            `L$2` = nullOutSpilledVariable(scope)
                            this.label = 1
                            val deleted = dao.deleteFiles(list, this)
                            if (deleted === suspended) {
                                return suspended
                            }
                            (deleted as Number).toInt()
                        } catch (e: Throwable) {
                            // the cleanup goes on even if the delete failed
                        }
                    }
                }
                // Set whether the delete succeeded, failed or was skipped.
                service.pendingCleared.set(true)
                val dispatcher = DispatcherHolder.dispatcher
                val cleanup = DownloadCleanupLambda(service, pending, null, 2.toByte())
                `L$0` = nullOutSpilledVariable(scope)
                `L$1` = nullOutSpilledVariable(pending)
                `L$2` = null
                this.label = 2
                if (Dispatching.runWithDispatcher(dispatcher, cleanup, this) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
