/*
 * Runs on the looper given at construction and turns each native event code into the matching
 * notify call on the live player. A size event goes instead to the player's GL surface view, when
 * one is set.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.lornenex.nativecore.media.live.YqLivePlayer

/** Delivers the live player's native events on the looper's thread. */
class PlayerEventHandler(private val player: YqLivePlayer, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // Events that arrive after the native side went away are dropped.
        if (player.mNativeContext == 0L && msg.what != VIDEO_SIZE) {
            Log.w("YqLivePlayer", "mediaplayer went away with unhandled events")
            return
        }
        when (msg.what) {
            PLAY_PREPARE -> player.notifyOnPreparing()
            // A fail event carries two codes in arg1 and arg2 and an optional message object. A
            // null obj passes a null message.
            PLAY_FAIL -> player.notifyOnError(msg.arg1, msg.arg2, msg.obj?.toString())
            PLAY_START -> player.notifyOnPlaying()
            PLAY_STOP -> player.notifyPlayComplete()
            READ_TIMEOUT -> player.notifyOnTimeout()
            VIDEO_SIZE -> player.liveGLSurfaceView?.setVideoSize(msg.arg1, msg.arg2)
        }
    }

    private companion object {
        const val PLAY_PREPARE = 1
        const val PLAY_FAIL = 2
        const val PLAY_START = 3
        const val PLAY_STOP = 4
        const val READ_TIMEOUT = 5
        const val VIDEO_SIZE = 6
    }
}
