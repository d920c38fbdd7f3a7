/*
 * Resumes getCameraCount's state machine after a suspension by storing the resumed value and
 * re-entering it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * [ChannelMachine.getCameraCount] 的挂起续体：保存恢复结果并标记 [label] 后重新进入。
 */
internal class SuspendStateContinuation2(
  val stateMachine: ChannelMachine,
  completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

  /** 恢复时传入的结果。 */
  var result: Any? = null

  /** 状态标签；最高位表示从挂起处恢复。 */
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result.value
    // Setting the top bit tells getCameraCount it is resuming, not starting fresh.
    label = label or Int.MIN_VALUE
    return stateMachine.getCameraCount(this)
  }
}
