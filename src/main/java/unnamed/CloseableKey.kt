/*
 * Declares the job-like element a coroutine context can hold under Key. Callers find it with
 * context[CloseableKey] to start it, cancel it, await it, attach children, or register completion
 * handlers.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * 协程上下文中的任务元素：可启动、取消、等待结束，并可注册完成回调。
 */
interface CloseableKey : CoroutineContext.Element {
  fun start(): Boolean

  fun getCancellationException(): CancellationException

  fun addCompletionHandler(l: Mapper): ChannelSwitchController

  fun attachChild(l: Job): JobHandle

  suspend fun awaitCompletion()

  val isCancelled: Boolean

  val isActive: Boolean

  fun cancel(cue: CancellationException?)

  fun registerHandler(
    coroutineScope: Boolean,
    clearUrl: Boolean,
    clearMask: ActionCallbackSink,
  ): ChannelSwitchController

  /**
   * The key for this CoroutineContext.Element.
   */
  companion object Key : CoroutineContext.Key<CloseableKey>
}
