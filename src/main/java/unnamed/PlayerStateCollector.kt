/*
 * Two suspending blocks in one class, selected by mode, that follow player state for a
 * FoldPortraitController through its page's host activity. Mode 1 runs repeatWithLifecycle on that
 * PlayerVideoActivity's lifecycle, with a fresh mode 0 instance as the repeated block. Mode 0
 * builds a channel flow from a provider created for the activity and fuses it with the shared
 * dispatcher when that dispatcher is not empty. It then wraps the flow with the activity and
 * collects it into a PollRunner bound to owner. The resumed flag marks that the suspending call
 * was made, so a resumption only checks the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class PlayerStateCollector(
    val owner: FoldPortraitController,
    continuation: Continuation<Any?>?,
    val mode: Byte
) : SuspendLambda(2, continuation), SuspendBlock {
    var resumed: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (mode) {
        0.toByte() -> PlayerStateCollector(owner, completion as Continuation<Any?>, 0)
        else -> PlayerStateCollector(owner, completion as Continuation<Any?>, 1)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Continuation<*>) as PlayerStateCollector).invokeSuspend(Result.success(UnitValue.instance))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val value = result.value
        val unit: Any? = UnitValue.instance
        when (mode) {
            0.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                when (resumed) {
                    false -> {
                        ResultChecks.throwOnFailure(value)
                        val activity = owner.page.host as PlayerVideoActivity
                        val provider = ProviderFactory.createProvider(activity)
                        val flow = BlockChannelFlow(CoroutineTask(provider, activity, null, 19), EmptyCoroutineContext, -2, OverflowPolicy.SUSPEND)
                        val dispatcher = DispatcherHolder.dispatcher
                        // the flow context must not carry a job
                        if (dispatcher[WorkJob.Key] == null) {
                            // An empty dispatcher leaves the flow unchanged; otherwise the flow is
                            // fused with that context before it is wrapped.
                            val outer: ValueFlow = if (dispatcher != EmptyCoroutineContext) FlowFusion.fuse(flow, dispatcher, 0, null, 6) else flow
                            val builder = FlowBuilder.build(TaskWrapper(outer, activity, 0))
                            val collector = PollRunner(owner, 4)
                            // Set before the suspending call so that a resume takes the true
                            // branch and returns Unit.
                            resumed = true
                            if (builder.collect(collector, this) === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        // This point is reached only when the dispatcher carries a job; failWith
                        // receives the dispatcher and the message prefix.
                        ErrorHelpers.failWith(dispatcher, "Flow context cannot contain job in it. Had ")
                    }
                    true -> {
                        ResultChecks.throwOnFailure(value)
                        return unit
                    }
                    else -> Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                when (resumed) {
                    false -> {
                        ResultChecks.throwOnFailure(value)
                        val lifecycle = (owner.page.host as PlayerVideoActivity).lifecycle
                        // The block has no continuation of its own. Invoking it builds a fresh
                        // copy through create, so each run starts with its resumed flag set to
                        // false.
                        val block = PlayerStateCollector(owner, null, 0)
                        // Set before suspending, so a resumed call only checks the result of
                        // repeatWithLifecycle.
                        resumed = true
                        if (LifecycleRunner.repeatWithLifecycle(lifecycle, block, this) === suspended) {
                            return suspended
                        }
                    }
                    true -> ResultChecks.throwOnFailure(value)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
        }
    }
}
