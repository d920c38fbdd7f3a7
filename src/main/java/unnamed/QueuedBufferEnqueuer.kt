/*
 * Moves MediaCodec input queueing onto a HandlerThread. start runs the thread and binds a Handler
 * to its looper, and each queueInputBuffer posts its codec call there in call order. shutdown
 * drops the posts still pending and quits the thread.
 */
package unnamed

import android.media.MediaCodec
import android.os.Handler
import android.os.HandlerThread

/** Queues input buffers on its own thread, so the caller never blocks on the codec. */
class QueuedBufferEnqueuer(private val codec: MediaCodec, private val thread: HandlerThread) : BufferEnqueuer {
    private var handler: Handler? = null

    override fun start() {
        if (!thread.isAlive) thread.start()
        handler = Handler(thread.looper)
    }

    override fun queueInputBuffer(index: Int, offset: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        // Calling before start, or after shutdown has cleared the handler, fails here at once.
        val h = handler ?: throw IllegalStateException("not started")
        h.post { codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags) }
    }

    override fun shutdown() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        thread.quitSafely()
    }
}
