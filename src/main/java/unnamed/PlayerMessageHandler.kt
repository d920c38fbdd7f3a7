package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.lornenex.nativecore.media.live.view.YQLiveVideoView

/**
 * Retry messages of a live video view: what=5 asks the page to start the stream again, what=6
 * (retries used up) stops the player first and then reports the failure.
 */
class PlayerMessageHandler(private val view: YQLiveVideoView) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            5 -> {
                Logger2.log(Log.DEBUG, "YQLiveVideoView", "retry live stream")
                view.errorListener?.onPlayFail()
            }
            6 -> {
                Logger2.log(Log.WARN, "YQLiveVideoView", "live stream retries used up")
                view.stopInternal("retries used up")
                view.errorListener?.onPlayFail()
            }
        }
    }
}
