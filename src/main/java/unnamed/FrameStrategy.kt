package unnamed

import java.io.File

/** FFmpeg strategy (FFMPEG_CMD): one frame written by an FFmpeg command. */
class FrameStrategy : RetrieverSession {
    override val id: CacheStrategy = CacheStrategy.FFMPEG_CMD

    override fun capability() = RetrieverSession.Capability(true)

    override suspend fun extract(request: FrameExtractRequest, opts: FrameOptions, outPath: String, session: FrameExtractSession?): Boolean {
        val seek = TimeFormat.format(request.timeMs)
        val argv = ArrayList<String>()
        argv += "-y"
        // Seeking before -i is fast; after -i it decodes up to the exact time.
        if (!opts.accurateSeek) {
            argv += "-ss"; argv += seek
        }
        argv += "-i"; argv += request.path
        if (opts.accurateSeek) {
            argv += "-ss"; argv += seek
        }
        argv += "-frames:v"; argv += "1"
        val filters = ArrayList<String>()
        val w = opts.width ?: request.width ?: 0
        val h = opts.height ?: request.height ?: 0
        when {
            opts.size == SizeMode.STRICT && w > 0 && h > 0 -> filters += "scale=$w:$h"
            opts.size == SizeMode.MAX_EDGE && request.maxWidth > 0 && request.maxHeight > 0 ->
                filters += "scale=w='min(iw,${request.maxWidth})':h='min(ih,${request.maxHeight})':force_original_aspect_ratio=decrease"
        }
        if (request.mirror) filters += "hflip"
        if (filters.isNotEmpty()) {
            argv += "-vf"; argv += filters.joinToString(",")
        }
        argv += outPath
        val ok = VideoEditExportCoord.instance.runFfmpeg(argv, 1) { }
        val file = File(outPath)
        return ok && file.isFile && file.length() > 0L
    }
}
