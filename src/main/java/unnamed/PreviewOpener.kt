/*
 * Navigates to the route named feature_preview through TheRouter, via one shared instance.
 */
package unnamed

import android.content.Context
import com.therouter.TheRouter

/** Opens the live preview page. */
class PreviewOpener {
    suspend fun open(context: Context) {
        TheRouter.build("feature_preview").navigation(context)
    }

    companion object {
        /**
         * Created on first access.
         */
        @JvmStatic
        val instance: PreviewOpener by lazy { PreviewOpener() }
    }
}
