package unnamed

import android.content.Context
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer

/** The page context and player a chrome or orientation helper works for. */
class PageHost(@JvmField val context: Context, @JvmField val player: MediaViewerGsyVideoPlayer) {
    constructor(player: MediaViewerGsyVideoPlayer, context: Context) : this(context, player)
}
