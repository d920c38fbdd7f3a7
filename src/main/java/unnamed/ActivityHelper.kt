package unnamed

import androidx.lifecycle.lifecycleScope
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs page tasks in the page's lifecycle scope; a failing task is logged, never thrown. */
object ActivityHelper {
    @JvmStatic
    fun launchSafely(activity: PlayerVideoActivity, block: suspend (CoroutineScope) -> Any?): Job =
        activity.lifecycleScope.launch {
            try {
                block(this)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger2.log(5, PlayerVideoActivity.TAG, "task failed: ${e.message}")
            }
        }
}
