package unnamed

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.calvimex.dvrpv.ui.main.MainActivity
import com.calvimex.dvrpv.ui.startpage.StartPageActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Leaves the start page once the user has agreed. With a main page already alive (mainAlive) the
 * start page just closes over it. Otherwise the agreement is stored, the after-agreement setup runs
 * once, and after StartPageActivity.SPLASH_DELAY_MS the main page opens.
 */
class StartPageLaunchBlock(
    private val mainAlive: Boolean,
    private val activity: StartPageActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) {
    fun start(): Job = activity.lifecycleScope.launch { run() }

    suspend fun run() {
        if (!mainAlive) {
            ConfigConstants.get().put("agree_protocol_cache_key", true)
            if (!AppState.agreedInitDone) {
                runCatching { TaskRunner2(activity, 27.toByte()).invoke() }.onFailure { Logger2.print(it) }
                AppState.agreedInitDone = true
            }
            delay(StartPageActivity.SPLASH_DELAY_MS)
            Logger2.log(4, "StartPageActivity", "open index_page")
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
        activity.finish()
    }
}
