package unnamed

import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import kotlinx.coroutines.CoroutineScope

/**
 * A task of the video player page that ActivityHelper.launchSafely runs in the page's scope;
 * [kind] names it. PlayerVideoClickListener codes 0 / 1 launch kind 2. The tree holds no body for
 * any kind, so none runs anything, and the page wires no button to those codes.
 */
class PlayerVideoCallback(
    @JvmField val activity: PlayerVideoActivity,
    @JvmField val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = Unit
}
