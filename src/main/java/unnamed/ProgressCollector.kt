package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Hands each progress item of an FFmpeg run to the listener. */
class ProgressCollector(private val listener: FfmpegProgressListener) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is ExportProgressEvent -> listener.onProgress(value)
            is ExportProgressEvent.Progress -> listener.onProgress(ExportProgressEvent(value))
        }
    }
}
