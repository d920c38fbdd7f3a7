/*
 * Kind 0 waits one minute, then clears DeviceSwitchState with reason timeout_1m if it is still
 * armed; every other kind waits StartPageActivity.SPLASH_DELAY_MS.
 */
package unnamed

import com.calvimex.dvrpv.ui.startpage.StartPageActivity
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

class TimeoutDelayLambda(private val kind: Byte) {
    suspend operator fun invoke() {
        when (kind.toInt()) {
            0 -> {
                delay(60_000L.milliseconds)
                // Checked after the wait, since the state may have been disarmed during that
                // minute.
                if (DeviceSwitchState.armed) {
                    DeviceSwitchState.clearState("timeout_1m")
                }
            }
            else -> delay(StartPageActivity.SPLASH_DELAY_MS)
        }
    }
}
