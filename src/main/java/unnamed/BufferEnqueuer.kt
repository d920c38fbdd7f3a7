package unnamed

/** Queues input buffers into a codec; started after configure, shut down before release. */
interface BufferEnqueuer {
    fun start()
    fun queueInputBuffer(index: Int, offset: Int, size: Int, presentationTimeUs: Long, flags: Int)
    fun shutdown()
}
