/*
 * Fetches one page from the PageDataSource held by FileManagerFactory.instance. The first run sets
 * started before calling fetchPage with index. If fetchPage suspends, the later resumption only
 * returns the delivered result or rethrows its failure. create ignores its value and copies owner
 * and index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ResumeIndexedCoroutine(
    @JvmField val owner: EntrySource,
    @JvmField val index: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), TwoArgFunction {
    @JvmField var started: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ResumeIndexedCoroutine(owner, index, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as ResumeIndexedCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (started) {
            return result.getOrThrow()
        }
        result.getOrThrow()
        val binding = FileManagerFactory.instance
        val index = this.index
        started = true
        val page = (binding.dataSource as PageDataSource).fetchPage(index, this)
        if (page === suspended) {
            return suspended
        }
        return page
    }
}
