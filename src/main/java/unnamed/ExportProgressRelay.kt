package unnamed

/** Passes an export's FFmpeg progress to its progress dialog. */
class ExportProgressRelay(
    @JvmField val trim: TrimParams,
    private val dialog: ExportProgressDialog,
    @JvmField val continuation: Any?,
) : FfmpegProgressListener {
    override fun onProgress(event: ExportProgressEvent) {
        dialog.onProgressEvent(event)
    }
}
