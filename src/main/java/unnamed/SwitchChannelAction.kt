/*
 * Runs one of nine suspend bodies selected by kind, casting receiver, argument or scope to the
 * types that branch needs, so a kind paired with the wrong payload fails with ClassCastException.
 * Branches 0 to 3 wrap one repository call between showLoading and hideLoading and log any
 * Exception. Branch 4 is the only one that returns its own result; all others end at the shared
 * Unit return. Branches 5 to 8 snapshot a source, switch player channel, mark a file read, or keep
 * a progress display refreshed.
 */
package unnamed

import android.content.Context
import android.view.View
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import com.lornenex.ucam.ui.R
import androidx.compose.ui.R as ComposeR
import kotlin.time.DurationUnit

/**
 * Runs one of several coroutine bodies, chosen by [kind], against [receiver] and [argument].
 */
class SwitchChannelAction(
    val receiver: Any?,
    val argument: Any?,
    val kind: Byte,
) : ScopeAction {

    /**
     * Leaves receiver null, which fits kinds 0, 4 and 8, whose bodies read only argument and
     * scope.
     */
    constructor(argument: Any?, kind: Byte) : this(null, argument, kind)

    /** The form Java callers use, with the (unused) continuation slot. */
    constructor(receiver: Any?, argument: Any?, continuation: Any?, kind: Byte) : this(receiver, argument, kind)

    override suspend fun invoke(scope: Any?): Any? {
        // A kind outside 0 to 8 matches no branch and does nothing but return Unit.
        when (kind.toInt()) {
            0 -> {
                val et = argument as SettingManagerViewModel
                val tag = et.tag
                et.showLoading()
                // hideLoading sits in finally, so the loading state set just above is cleared on
                // success and on a caught failure alike.
                try {
                    Logger2.log("resetFactory confirm", tag)
                    val n = et.repository
                    val list = n.resetSettings()
                    // The same reset list is kept in pendingResult and posted to _items; on
                    // failure neither is touched.
                    et.pendingResult = list
                    et._items.postValue(list)
                } catch (e: Exception) {
                    Logger2.error("resetFactory: " + e.message, tag, e)
                } finally {
                    et.hideLoading()
                }
            }

            1 -> {
                val s = argument as String
                val c = receiver as SetPlateViewModel
                val q = c.toastEvent
                val tag = c.tag
                c.showLoading()
                try {
                    // Only the length is logged, not the plate text itself.
                    Logger2.log("submit plate len=" + s.length, tag)
                    val n = c.repository
                    n.setPlateNumber(s)
                    // The success toast and plateSaved are reached only if setPlateNumber returns
                    // without throwing; otherwise the catch posts setting_fail instead.
                    q.post(R.string.setting_successfully)
                    c.plateSaved.postValue(true)
                } catch (e: Exception) {
                    Logger2.error("setPlateNumber: " + e.message, tag, e)
                    q.post(R.string.setting_fail)
                } finally {
                    c.hideLoading()
                }
            }

            2 -> {
                val s = argument as String
                val c = receiver as WifiSessionHolder
                val tag = c.tag
                c.showLoading()
                try {
                    Logger2.log("submit changeWiFiSsid len=" + s.length, tag)
                    val n = c.wifiRepository
                    n.changeWiFiSsid(s)
                    // ssidChanged is posted only after changeWiFiSsid completes.
                    c.ssidChanged.postValue(true)
                } catch (e: Exception) {
                    Logger2.error("changeWiFiSsid: " + e.message, tag, e)
                    c.toastEvent.post(R.string.setting_file_deal_with_fail)
                } finally {
                    c.hideLoading()
                }
            }

            3 -> {
                val du = argument as SettingOption
                val c = receiver as OptionController
                val tag = c.tag
                c.showLoading()
                try {
                    val n = c.repository
                    n.setOption(du)
                    Logger2.log("selectOption ok key=" + du.key + " cmd=" + du.command, tag)
                    // refresh runs only after setOption succeeds; a failure skips it and shows
                    // setting_fail.
                    c.refresh()
                } catch (e: Exception) {
                    Logger2.error("selectOption: " + e.message, tag, e)
                    c.toastEvent.post(R.string.setting_fail)
                } finally {
                    c.hideLoading()
                }
            }

            4 -> {
                val c = scope as EmitterScope
                val eh = argument as SharedSetSource
                // Returns collectInto's result directly, so this branch bypasses the final Unit
                // return.
                return eh.collectInto(c)
            }

            5 -> {
                val zs = argument as ReleaseHandle
                try {
                    val c = receiver as SharedSetSource
                    c.snapshot()
                } finally {
                    // Release runs in finally, so the handle is freed even when snapshot throws;
                    // snapshot's return value is discarded.
                    zs.release()
                }
            }

            6 -> {
                val c = receiver as ChannelSwitchController
                // The index is read once, when the switch starts, and passed along with the
                // target.
                val n = c.host.playerViewModel.currentIndex
                val wv = argument as ChannelTarget
                c.performSwitch(n, wv)
            }

            7 -> {
                // The host owner must be a PlayerVideoActivity; its application context, not the
                // activity, is handed to the helper.
                val applicationContext: Context = (receiver as PlayerPlaylistController).host.owner
                    .let { it as PlayerVideoActivity }
                    .applicationContext
                val s = argument as String
                FilePreviewStateHelper.markFileRead(applicationContext, s)
            }

            8 -> {
                val rn = argument as PlaybackClock
                val c = scope as TaskScope
                // Polls every 250 ms while the scope is active.
                while (TaskScopes.isActive(c)) {
                    // While the player reports dragging, the tick skips the progress update but
                    // still waits.
                    if (!rn.getPlayer().isDragging) {
                        rn.updateProgressUi(false)
                    }
                    // The 250 ms wait comes after each update, so isActive is rechecked only
                    // between ticks.
                    val l = ChannelFactory.durationOf(250L, DurationUnit.MILLISECONDS)
                    Delays.delayFor(l)
                }
            }

        }
        // Reached by every branch except 4, and by any kind that matches no branch.
        return Unit
    }
}
