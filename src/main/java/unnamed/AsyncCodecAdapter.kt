package unnamed

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.HandlerThread
import android.view.Surface
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController

/** A codec configured and started with its callbacks on [callbackThread] and inputs queued by [enqueuer]. */
class AsyncCodecAdapter(
    @JvmField val codec: MediaCodec,
    private val callbackThread: HandlerThread,
    private val enqueuer: BufferEnqueuer,
    private val loudnessController: LoudnessCodecController?,
) {
    private var released = false

    fun initialize(format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
        if (!callbackThread.isAlive) callbackThread.start()
        codec.configure(format, surface, crypto, flags)
        enqueuer.start()
        codec.start()
        loudnessController?.addMediaCodec(codec)
    }

    fun release() {
        if (released) return
        released = true
        try {
            enqueuer.shutdown()
            callbackThread.quitSafely()
        } finally {
            loudnessController?.removeMediaCodec(codec)
            codec.release()
        }
    }
}
