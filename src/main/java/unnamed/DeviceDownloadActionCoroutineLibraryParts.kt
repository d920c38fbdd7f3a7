// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.kt); nothing calls it.
// Classes of DeviceDownloadActionCoroutine.kt that no job uses, moved here unchanged: Room's
// table-change collection (CollectTableChangesCoroutine) and a mutex's exclusive run
// (RunExclusiveCoroutine), library internals; and two app steps of another version that nothing
// constructs: the download service's single-task pause (PauseTaskActionCoroutine: performDbCall,
// TaskStatementLambda, DownloadServiceLambda absent) and the web page's external-internet check on
// start (CheckExternalInternetActionCoroutine: AccessRequirement, ExternalInternetRouter absent).
package unnamed

import com.lornenex.core.web.BaseWebActivity
import com.lornenex.ucam.device.database.DeviceDatabase_Impl
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import kotlin.coroutines.CoroutineContext

/** 单项暂停：落库 PAUSED（失败忽略），再切到主线程继续处理 */
class PauseTaskActionCoroutine(
    private val recordId: String,
    private val service: DeviceFileDownloadService
) {
    /**
     * The pause is written to the database first, and only then does DownloadServiceLambda run on
     * the main dispatcher.
     */
    suspend operator fun invoke(scope: JobScope) {
        // runCatching discards both the returned count and any exception, including a
        // ClassCastException when the result is not a Number. As a result, the log line below is
        // written even when the database write failed.
        runCatching {
            (performDbCall(
                service.taskDao.db,
                false,
                true,
                TaskStatementLambda(recordId, 7.toByte())
            ) as Number).toInt()
        }
        AppLog.log(3, "DeviceFileDlSvc", "单项暂停已落库 PAUSED recordId=$recordId")
        runWithContext(
            MainDispatcherHolder.dispatcher,
            DownloadServiceLambda(service, null, 1.toByte())
        )
    }
}

/** 页面 onStart 时按需获取外网通道，首次启动时执行一次启动动作 */
class CheckExternalInternetActionCoroutine(
    private val requirement: AccessRequirement,
    private val activity: BaseWebActivity,
    private val started: StartedFlag,
    private val onFirstStart: PageStartAction
) {
    /**
     * When access is needed, the route is acquired. A result that is not a NetworkRoute ends the
     * call early, so the first-start action is skipped on that start.
     */
    suspend operator fun invoke(scope: JobScope) {
        if (!(requirement.needsAccess() as Boolean)) {
            AppLog.log(
                3,
                "ExtInternetAccess",
                "页面 onStart：needsAccess=false，跳过外网切换"
            )
        } else {
            AppLog.log(
                3,
                "ExtInternetAccess",
                "页面 onStart：尝试获取外网通道 activity=BaseWebActivity"
            )
            val route = ExternalInternetRouter.acquireInternetAccess(activity)
            if (route !is NetworkRoute) {
                WhenGuard.noBranch()
                return
            }
            AppLog.log(
                3,
                "ExtInternetAccess",
                "外网通道无需切换（非设备会话或无需蜂窝）"
            )
        }
        // The flag is set before run() is called, so onFirstStart runs at most once per flag, even
        // if run() throws or re-enters.
        if (!started.value) {
            started.value = true
            onFirstStart.run()
        }
    }
}

/** 持锁执行 block，结束后释放锁 */
class RunExclusiveCoroutine(
    private val mutex: ExclusiveLockImpl,
    private val block: SuspendBlock
) {
    suspend operator fun invoke(scope: JobScope) {
        val lock: ExclusiveLock = mutex
        // acquire is called before the try, so release in finally only runs for a lock that is
        // held; it runs whether the block completes or throws.
        mutex.acquire()
        try {
            runInScope(ScopedBlockLambda(block, null, 27.toByte()))
        } finally {
            lock.release(null)
        }
    }
}

/** 登记表的观察计数，按需同步后收集变化；结束时撤销计数 */
class CollectTableChangesCoroutine(
    private val owner: TableChangeTracker,
    private val tableIds: IntArray,
    private val tableNames: Array<String>
) {
    /**
     * Each table id's observer count is raised under the lock. A count going from 0 to 1 marks a
     * sync as pending; for example, with tableIds [3, 5] and counts {3: 0, 5: 2}, table 3 becomes
     * 1 and sets added, and table 5 becomes 3. The invalidation then runs outside the lock.
     */
    suspend operator fun invoke(sink: ChangeSink) {
        val counts = owner.tracker as ObservedTableCounts
        counts.lock.lock()
        val needsSync = try {
            var added = false
            for (id in tableIds) {
                // The postfix ++ compares the old value, so only the first observer of a table
                // sees 0.
                if (counts.refCounts[id]++ == 0L) {
                    counts.pendingSync = true
                    added = true
                }
            }
            added || counts.pendingSync || counts.forceRefresh
        } finally {
            counts.lock.unlock()
        }
        if (needsSync) {
            val context: CoroutineContext = dbContext(owner.database as DeviceDatabase_Impl, false)
            // The invalidation runs in the database's own context, which is obtained through
            // dbContext.
            runWithContext(context, InvalidationLambda(owner, null, 9.toByte()))
        }
        try {
            val pending = PendingRef()
            val changes = owner.changes as ChangeChannel
            changes.consume(TableChangeCollector(pending, sink, tableNames, tableIds))
            // A normal return from consume is turned into FlowAbortedException. On either path,
            // the finally below lowers the counts again.
            throw FlowAbortedException(0)
        } finally {
            val tracker = owner.tracker as ObservedTableCounts
            tracker.lock.lock()
            try {
                var removed = false
                for (id in tableIds) {
                    // The postfix -- compares the old value: 1 means the last observer of that
                    // table is leaving, which marks a sync as pending.
                    if (tracker.refCounts[id]-- == 1L) {
                        tracker.pendingSync = true
                        removed = true
                    }
                }
                if (!removed && !tracker.pendingSync) {
                    tracker.forceRefresh
                }
            } finally {
                tracker.lock.unlock()
            }
        }
    }
}
