package com.lornenex.app.lib.player

import com.lornenex.pro.dvr.app.R

/** Drawables of the player's controls, under the names the player views read. */
object PlayerResources {
    object PlayerDrawables {
        val ic_small_pause: Int get() = R.drawable.ic_small_pause
        val ic_small_play: Int get() = R.drawable.ic_small_play
    }
}
