package unnamed

/** Receives the progress of a running FFmpeg command. */
fun interface FfmpegProgressListener {
    fun onProgress(event: ExportProgressEvent)
}
