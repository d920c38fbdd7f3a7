// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.kt); nothing calls it.
// The suspend bodies of ShellTaskLambda.kt that no ShellTaskLambda the build constructs runs, moved
// here unchanged: compose's frame loop (ensureFrameLoop) and a permit-guarded read (acquireAndRead),
// library internals; and the file lookup by name (kind 6), which no job uses (its holder
// PlayerVideoOwner is absent).
package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import androidx.lifecycle.LifecycleOwner
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

/**
 * 按文件名查库，任何失败都返回 null。
 */
private suspend fun queryFileEntity(
    holder: PlayerVideoOwner,
    fileName: String,
): DeviceFileEntity? {
    return runCatching {
        DeviceDatabase.getInstance((holder.controller.activity as PlayerVideoActivity).applicationContext)
            .deviceFileDao().findByFileName(fileName)
    }.getOrNull()
}

private suspend fun acquireAndRead(
    sem: ConcurrencyLimiter,
    candidate: Candidate,
): Pair<Candidate, Long?> {
    // Acquire sits outside the try so release runs only after a successful acquire, and always
    // runs if reading throws.
    sem.acquire()
    try {
        val mime = CollectionUtils.toLongValue(CollectionUtils.combine(candidate.primary, candidate.secondary))
        return candidate to mime
    } finally {
        sem.release()
    }
}

/**
 * 在 label 的上下文中以当前帧时钟运行帧循环，结束或出错时都移除生命周期观察者。
 */
private suspend fun ensureFrameLoop(
    owner: ObserverOwner,
    lifecycle: LifecycleOwner,
    adder: LifecycleObserverRef,
    label: FrameState,
) {
    // The active check runs only when a host is set.
    if (owner.host != null) {
        CoroutineGuards.ensureActive(label.effectContext)
    }
    try {
        // A missing frame clock throws before the loop starts, but the observer is still removed
        // in finally.
        val clock = coroutineContext[MonotonicFrameClock]
            ?: throw IllegalStateException("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.")
        withContext(label.dispatchContext) {
            runFrameLoop(label, clock)
        }
    } finally {
        lifecycle.lifecycle.removeObserver(adder)
    }
}
