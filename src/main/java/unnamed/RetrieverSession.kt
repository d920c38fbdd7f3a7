package unnamed

/** One way of reading a frame, registered in the extract engine under [id]. */
interface RetrieverSession {
    val id: CacheStrategy

    /** What the strategy can do. */
    class Capability(@JvmField val supportsMirror: Boolean)

    fun prepare(request: FrameExtractRequest, opts: FrameOptions) {}

    fun capability(): Capability

    /** Writes the frame to [outPath]; true when a non-empty file was written. */
    suspend fun extract(request: FrameExtractRequest, opts: FrameOptions, outPath: String, session: FrameExtractSession?): Boolean
}
