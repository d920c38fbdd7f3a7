/*
 * Forwards each input buffer straight to the codec on the caller's thread, so start and shutdown
 * have nothing to set up or stop.
 */
package unnamed

import android.media.MediaCodec

/** Queues input buffers on the calling thread. */
class DirectBufferEnqueuer(private val codec: MediaCodec, @JvmField val kind: Byte) : BufferEnqueuer {
    override fun start() {}

    override fun queueInputBuffer(index: Int, offset: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags)
    }

    override fun shutdown() {}
}
