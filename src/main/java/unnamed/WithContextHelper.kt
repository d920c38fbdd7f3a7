package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * 用 [context] 创建一个作用域；
 * [context] 中没有 [CloseableKey] 时，补上一个新的 [ScopeJob]。
 */
public fun createScope(context: CoroutineContext): SyncScope =
    SyncScope(
        if (context[CloseableKey] != null) context else context + ScopeJob(null),
    )

/**
 * 取消 [scope] 上下文中的 [CloseableKey]；
 * 上下文中没有时交给 [DebugTrace] 报告。
 */
public fun cancelScope(
    scope: CoroutineScope,
    cause: ScopeCancellationException?,
) {
    // Only the job element is cancelled. The scope's other context elements are not touched.
    val job = scope.coroutineContext[CloseableKey]
    if (job != null) {
        job.cancel(cause)
    } else {
        // Without a job nothing is cancelled, and the failure is reported through DebugTrace.
        DebugTrace.fail(scope, "Scope cannot be cancelled because it does not have a job: ")
    }
}

/**
 * 在以当前 continuation 为基础的 [FrameContinuation] 中启动 [block]，
 * 挂起直到其返回结果。
 */
public suspend fun <T> executeSuspending(
    block: SuspendBlock,
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val coroutine = FrameContinuation(continuation, continuation.context)

    // The coroutine is both receiver and completion. Its result is returned as is, so a block that
    // does not suspend gives its value at once.
    CoroutineRunner2.startBlock(
        coroutine,
        true,
        coroutine,
        block
    )
}

/**
 * 作用域上下文中的 [CloseableKey] 是否仍处于活跃状态；没有时视为活跃。
 */
public val CoroutineScope.isScopeActive: Boolean
    get() = coroutineContext[CloseableKey]?.isActive ?: true
