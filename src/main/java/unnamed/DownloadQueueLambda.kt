/*
 * Runs as a two-argument suspend lambda in one of two modes, chosen by `variant` and fixed by the
 * constructor used. `invoke` always builds a fresh instance through `create` and drives its
 * `invokeSuspend` state machine. In variant 0, a polling loop queries one task at a time, launches
 * it and joins it, then queries again; after enough empty polls it hands off to a stop action. In
 * variant 1, the code waits briefly, polls the task count a bounded number of times, runs a keyed
 * transaction, and then sends a resume command and starts the service. `label`, `counter`,
 * `stored` and `argument` carry state across each suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.app.Application
import android.content.ContextWrapper
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.nullOutSpilledVariable

/**
 * Variant 0 takes queued tasks of [DeviceFileDownloadService] one by one and stops the service after
 * a long idle time; variant 1 waits while tasks are counted, runs a task action for the given key
 * and asks the service to resume.
 */
class DownloadQueueLambda private constructor(
    val variant: Byte,
    val context: ContextWrapper,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), PairFunction {
    /**
     * Spilled loop count restored on resumption. Variant 0 uses it for consecutive idle polls, and
     * variant 1 for how many 40 ms waits have passed.
     */
    var counter: Int = 0
    /**
     * Resume point of the state machine. Each suspending call sets it first, so the next
     * `invokeSuspend` jumps to the matching `when` branch.
     */
    var label: Byte = 0
    /**
     * Holds the `DeviceDatabase` in variant 1. In variant 0 it only receives the nulled-out task
     * entity before each suspension.
     */
    var stored: Any? = null
    /**
     * Holds the `WorkScope` in variant 0, set by `create` from its value. In variant 1 it holds
     * the task key string.
     */
    var argument: Any? = null

    /**
     * Variant 1 constructor. The database and key must be stored here because `create` copies them
     * from these fields and ignores its value argument.
     */
    constructor(database: DeviceDatabase, taskKey: String, application: Application, completion: Continuation<Any?>?) : this(1, application, completion) {
        stored = database
        argument = taskKey
    }

    /**
     * Returns a new instance with the same mode. Variant 0 takes the scope from `value`, while
     * variant 1 reuses this instance's database, key and application.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (variant.toInt()) {
            0 -> {
                val action = DownloadQueueLambda(context as DeviceFileDownloadService, completion as Continuation<Any?>)
                action.argument = value
                return action as Continuation<Unit>
            }
            else -> return DownloadQueueLambda(stored as DeviceDatabase, argument as String, context as Application, completion as Continuation<Any?>) as Continuation<Unit>
        }
    }

    /**
     * Each call starts a new instance from label 0 with a Unit-like result. Both branches are
     * identical apart from the variant the created instance carries.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val done = VoidResult.INSTANCE
        val workScope = scope as WorkScope?
        val completion = continuation as Continuation<*>
        when (variant.toInt()) {
            0 -> return (create(workScope, completion) as DownloadQueueLambda).invokeSuspend(Result.success(done))
            else -> return (create(workScope, completion) as DownloadQueueLambda).invokeSuspend(Result.success(done))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val raw = result.value
        var done: Any? = VoidResult.INSTANCE
        // Every delay below is built in milliseconds.
        val unit = TimeScale.MILLISECONDS
        when (variant.toInt()) {
            0 -> {
                val service = context as DeviceFileDownloadService
                // Shared flag of the service, read on each pass. When false, the loop skips
                // querying and only waits.
                val running = service.running
                val scope = this.argument as WorkScope?
                val suspended = COROUTINE_SUSPENDED
                val state = this.label.toInt()
                var count: Int
                var next: Any? = null
                var step: Int
                // Label 0 starts fresh with count 0. Labels 1, 4 and 5 resume after a wait or a
                // join and go back to step 0. Label 2 resumes with the query result and goes to
                // step 1. Label 3 ends after the stop action.
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(raw)
                        count = 0
                        step = 0
                    }
                    1 -> {
                        count = this.counter
                        ResultUtils.throwOnFailure(raw)
                        step = 0
                    }
                    2 -> {
                        count = this.counter
                        ResultUtils.throwOnFailure(raw)
                        next = raw
                        step = 1
                    }
                    3 -> {
                        ResultUtils.throwOnFailure(raw)
                        return done
                    }
                    4 -> {
                        count = this.counter
                        ResultUtils.throwOnFailure(raw)
                        step = 0
                    }
                    5 -> {
                        count = this.counter
                        ResultUtils.throwOnFailure(raw)
                        step = 0
                    }
                    else -> {
                        // Any other label means resumption without a prior start.
                        ThrowHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Step 0 checks the scope and the flag and may query. Step 1 handles the queried
                // entity, or null when the queue was empty.
                while (true) {
                    if (step != 0) {
                        val entity = next as DeviceDownloadTaskEntity?
                        if (entity == null) {
                            // Idle polls count only while the flag is set.
                            if (running.get()) {
                                count++
                            }
                            // For example, 40 empty polls each followed by a 250 ms wait make 10
                            // s; the 41st empty poll passes this test. The stop action then runs
                            // on `DispatcherHolder.dispatcher` with label 3, and a non-suspending
                            // finish breaks out and returns Unit.
                            if (count > 40) {
                                Logger2.log(3, "DeviceFileDlSvc", "队列空闲，下载服务自行退出")
                                val dispatcher = DispatcherHolder.dispatcher
                                val action = DownloadServiceAction(service, null, 0.toByte())
                                this.argument = nullOutSpilledVariable(scope)
                                this.stored = nullOutSpilledVariable(entity)
                                this.counter = count
                                this.label = 3
                                if (Coroutines.runOn(dispatcher, action, this) != suspended) {
                                    break
                                }
                            } else {
                                // Below the idle limit, the loop waits 250 ms before polling again
                                // and keeps the count, with label 4.
                                val delay = Durations.fromInt(250, unit)
                                this.argument = scope
                                this.stored = nullOutSpilledVariable(entity)
                                this.counter = count
                                this.label = 4
                                if (Delays.delayFor(delay, this) != suspended) {
                                    step = 0
                                    continue
                                }
                            }
                        } else {
                            // The task runs in the worker scope and is also kept as
                            // `service.downloadJob`. Because the loop joins it before querying
                            // again, tasks run one after another.
                            val job = Coroutines.launchIn(scope, null, null, DownloadTaskAction(service, entity, null, 7.toByte()), 3)
                            service.downloadJob = job
                            this.argument = scope
                            this.stored = nullOutSpilledVariable(entity)
                            // The counter is zeroed before suspending, so label 5 resumes with a
                            // fresh idle count after a task.
                            this.counter = 0
                            this.label = 5
                            if (job.join(this) != suspended) {
                                count = 0
                                step = 0
                                continue
                            }
                        }
                    } else {
                        // An inactive scope ends the loop, and the lambda returns Unit.
                        if (!ScopeChecks.isActive(scope)) {
                            break
                        }
                        if (!running.get()) {
                            // While the flag is clear, the loop waits 320 ms without touching the
                            // count, then rechecks.
                            val delay = Durations.fromInt(320, unit)
                            this.argument = scope
                            this.stored = null
                            this.counter = count
                            this.label = 1
                            if (Delays.delayFor(delay, this) != suspended) {
                                step = 0
                                continue
                            }
                        } else {
                            val taskDao = service.taskDao
                            this.argument = scope
                            this.stored = null
                            this.counter = count
                            this.label = 2
                            // The single-row query result becomes `next` for step 1, either
                            // directly or on resumption with label 2.
                            next = DatabaseCalls.query(taskDao.database, true, false, StatementAction(28.toByte()), this)
                            if (next != suspended) {
                                step = 1
                                continue
                            }
                        }
                    }
                    // Reached only when a call suspended, so the marker is returned to the caller.
                    done = suspended
                    break
                }
                return done
            }
            else -> {
                val application = context as Application
                val database = this.stored as DeviceDatabase
                val suspended = COROUTINE_SUSPENDED
                val state = this.label.toInt()
                // The labelled block lets both a finished transaction (label 4) and a
                // non-suspending one fall through to the resume command at its end.
                run resume@{
                    var count: Int
                    var next: Any? = null
                    var step: Int
                    when (state) {
                        0 -> {
                            ResultUtils.throwOnFailure(raw)
                            // The 120 ms wait happens only on first entry. If it does not suspend,
                            // control goes straight to counting.
                            val delay = Durations.fromInt(120, unit)
                            this.label = 1
                            if (Delays.delayFor(delay, this) == suspended) {
                                done = suspended
                                return done
                            }
                            count = 0
                            step = 0
                        }
                        1 -> {
                            ResultUtils.throwOnFailure(raw)
                            count = 0
                            step = 0
                        }
                        2 -> {
                            count = this.counter
                            ResultUtils.throwOnFailure(raw)
                            next = raw
                            step = 1
                        }
                        3 -> {
                            count = this.counter
                            ResultUtils.throwOnFailure(raw)
                            step = 2
                        }
                        4 -> {
                            ResultUtils.throwOnFailure(raw)
                            return@resume
                        }
                        else -> {
                            ThrowHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    while (true) {
                        when (step) {
                            0 -> {
                                val taskDao = database.taskDao()
                                this.counter = count
                                this.label = 2
                                // The count result arrives in `next`, either now or on resumption
                                // with label 2.
                                next = taskDao.countTasks(this)
                                if (next == suspended) {
                                    done = suspended
                                    return done
                                }
                                step = 1
                                continue
                            }
                            // For example, counts of 3, 3 and 0 lead to two 40 ms waits, so
                            // `count` reaches 2 before the transaction runs. With a count that
                            // stays above 0, the transaction runs after 12 waits.
                            1 -> {
                                // wait up to 12 rounds while tasks are still counted
                                if ((next as Number).toInt() > 0 && count < 12) {
                                    val delay = Durations.fromLong(40L, unit)
                                    this.counter = count
                                    this.label = 3
                                    if (Delays.delayFor(delay, this) == suspended) {
                                        done = suspended
                                        return done
                                    }
                                    step = 2
                                    continue
                                }
                                // The transaction runs with the stored key whether or not the
                                // count reached 0.
                                val taskDao = database.taskDao()
                                val taskKey = this.argument as String
                                this.counter = count
                                this.label = 4
                                if (DatabaseCalls.transaction(taskDao.database, TaskDaoAction(taskDao, taskKey, null, 0.toByte()), this) == suspended) {
                                    done = suspended
                                    return done
                                }
                            }
                            else -> {
                                // Reached after each 40 ms wait, either directly or via label 3,
                                // before counting again.
                                count++
                                step = 0
                                continue
                            }
                        }
                        break
                    }
                }
                // Runs only after the transaction has finished, and on every path that reaches
                // here.
                ServiceCommands.deliver(application, "com.lornenex.ucam.device.download.RESUME", "resumeDownload")
                ServiceCommands.start(application)
                return done
            }
        }
    }

    constructor(service: DeviceFileDownloadService, completion: Continuation<Any?>?) : this(0, service, completion)
}
