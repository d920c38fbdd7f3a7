/*
 * Filled whole once, then redrawn one row at a time.
 */
package player

import com.lordenor.lib.mvp.MvpView
import entity.PlayerCoreItem

/** The player-kernel choice list. */
interface PlayerCoreView : MvpView {
    fun showPlayerCores(list: MutableList<PlayerCoreItem>)

    fun updateItem(index: Int, item: PlayerCoreItem)
}
