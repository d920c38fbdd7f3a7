package unnamed

import androidx.lifecycle.lifecycleScope
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import kotlinx.coroutines.launch
import java.io.File

/**
 * The video player's sync click (ActionClickListener), run once the storage permission is granted:
 * ShellTaskLambda kind 3 writes the local video into the phone's album behind the loading view and
 * hands the callback whether it was saved.
 */
class ExportTask(
    private val activity: PlayerVideoActivity,
    private val callback: Function1<Boolean, Any?>,
    private val path: String,
    private val file: File,
    kind: Byte,
) : Task {
    override fun invoke(): Any? = activity.lifecycleScope.launch {
        ShellTaskLambda(activity, path, callback, file, null, 3)(this)
    }
}
