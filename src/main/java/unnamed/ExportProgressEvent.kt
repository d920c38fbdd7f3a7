package unnamed

/** One FFmpeg progress report: consumed of total (frames or ms), or finished. */
class ExportProgressEvent(@JvmField val progress: Progress) {
    data class Progress(val consumed: Long, val total: Long, val finished: Boolean)
}
