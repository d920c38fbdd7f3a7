/*
 * Keeps a 1-based kernel number in preferences while the list uses 0-based positions, so list
 * position p is stored as p + 1. Loading marks the stored kernel. Selecting saves it, switches the
 * player factory's manager class and redraws only the rows that changed.
 */
package player

import android.content.Context
import analytics.AnalyticsTracker
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lornenex.app.lib.device.config.DeviceConstants
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager
import entity.PlayerCoreItem
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

/**
 * The video player's kernel: IJK, Exo or the system player, kept under "pref.player" in the
 * "player" preferences (1 IJK, 2 Exo, 3 system) that the player page also falls back through.
 */
class PlayerCorePresenter(context: Context) : BaseMvpPresenter<PlayerCoreView>(context, DeviceConstants.BASE_URL) {

    private val prefs = AnalyticsTracker(context, "player")
    private val items = NAMES.map { PlayerCoreItem(it, false) }.toMutableList()

    fun loadPlayerCores() {
        // A missing key reads as 3, the system player; the stored value is cast to Int.
        val current = prefs.get(KEY, SYSTEM) as Int
        items.forEachIndexed { index, item -> item.isSelected = index + 1 == current }
        ifViewAttached { it.showPlayerCores(items.toMutableList()) }
    }

    fun selectCore(position: Int) {
        // An out-of-range position changes nothing and saves nothing.
        if (position !in items.indices) return
        prefs.put(KEY, position + 1)
        PlayerFactory.setPlayManager(
            when (position + 1) {
                IJK -> IjkPlayerManager::class.java
                EXO -> Exo2PlayerManager::class.java
                else -> SystemPlayerManager::class.java
            }
        )
        items.forEachIndexed { index, item ->
            val selected = index == position
            // Only changed rows go to the view: moving from 3 to 1 updates index 0 and index 2.
            if (item.isSelected != selected) {
                item.isSelected = selected
                ifViewAttached { it.updateItem(index, item.copy()) }
            }
        }
    }

    companion object {
        const val KEY = "pref.player"
        const val IJK = 1
        const val EXO = 2
        const val SYSTEM = 3
        /**
         * Order matters: name i belongs to kernel number i + 1, so currentName reads a stored n as
         * NAMES[n - 1].
         */
        private val NAMES = listOf("IJKPlayer", "ExoPlayer", "MediaPlayer")

        /** The chosen kernel's name, as the about page shows it. */
        fun currentName(context: Context): String = NAMES[AnalyticsTracker(context, "player").get(KEY, SYSTEM) as Int - 1]
    }
}
