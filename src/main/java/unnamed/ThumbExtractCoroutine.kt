/*
 * Fills three kinds of timeline with thumbnail strings from VideoThumbUtils, which reports partial
 * lists through a progress callback and then returns a final list. Each extractor shows every
 * non-empty partial at once and remembers the latest one. After the final list arrives, it chooses
 * between a complete set, an all-blank placeholder set, or a partial merge. ThumbExtractCoroutine
 * picks the extractor from its kind byte and passes key as the object path. The clip and segment
 * extractors record the outcome in a flag, and on cancellation they clear that flag and rethrow.
 */
package unnamed

import android.util.Log
import java.util.concurrent.CancellationException

// First [total] entries of [results], padded with empty strings up to [total].
internal fun padThumbs(total: Int, results: List<String>): List<String> {
    val trimmed = results.take(total)
    // For example, total 4 with results [a,b] gives [a,b,"",""], and total 2 with results [a,b,c]
    // gives [a,b], because the padding of -1 is coerced to 0.
    val padding = (total - results.size).coerceAtLeast(0)
    val emptyPadding = List(padding) { "" }
    return trimmed + emptyPadding
}

internal suspend fun ClipTimelineController.extractThumbs(path: String, objectPath: String, durationMs: Long, count: Int) {
    // Holds the latest non-empty partial so that a weak final result can fall back to what was
    // already shown.
    var lastPartial: List<String> = emptyList()
    Logger2.log(Log.DEBUG, "ClipTimelineController", "extract thumbs start count=$count")
    try {
        val ctx = thumbsList.context.applicationContext
        val results = VideoThumbUtils.extractThumbDataUrlsProgressive(
            ctx, path, objectPath, durationMs, count,
        ) { progressed, _ ->
            if (progressed.isNotEmpty()) {
                lastPartial = progressed
                onThumbsReady(padThumbs(count, progressed))
            }
        }
        // The set is complete only when at least count entries exist and the first count are all
        // non-blank; any extra entries are dropped.
        if (results.size >= count && results.take(count).none { it.isBlank() }) {
            onThumbsReady(results.take(count))
            thumbsReady = true
            Logger2.log(Log.INFO, "ClipTimelineController", "extract thumbs done ${results.size}")
            return
        }
        // Placeholders are used only when neither the final list nor the last partial has any
        // non-blank entry.
        if (results.all { it.isBlank() } && lastPartial.none { it.isNotBlank() }) {
            onThumbsReady(List(count) { "" })
            thumbsReady = false
            Logger2.log(Log.WARN, "ClipTimelineController", "extract thumbs empty/fail → 占位格 count=$count")
            return
        }
        // The final list is preferred if it has any image, trimmed or padded to count; otherwise
        // the last partial is passed as received.
        val merged = if (results.isNotEmpty() && results.any { it.isNotBlank() }) {
            padThumbs(count, results)
        } else {
            lastPartial
        }
        onThumbsReady(merged)
        thumbsReady = false
        val validCount = merged.count { it.isNotBlank() }
        Logger2.log(Log.WARN, "ClipTimelineController", "extract thumbs partial $validCount/$count")
    } catch (e: CancellationException) {
        thumbsReady = false
        Logger2.log(Log.DEBUG, "ClipTimelineController", "extract thumbs cancelled")
        throw e
    }
}

internal suspend fun ScreenshotTimeline.extractScreenshotThumbs(
    path: String,
    objectPath: String,
    durationMs: Long,
    count: Int,
) {
    var lastPartial: List<String> = emptyList()
    Logger2.log(Log.DEBUG, "ScreenshotTimeline", "extract screenshot thumbs start count=$count")
    val ctx = recyclerView.context.applicationContext
    val results = VideoThumbUtils.extractThumbDataUrlsProgressive(
        ctx,
        path,
        objectPath,
        durationMs,
        count,
        onProgress = { progressed, _ ->
            if (progressed.isNotEmpty()) {
                lastPartial = progressed
                timelineHelper.submitThumbs(ScreenshotTimeline.padList(count, progressed))
            }
        },
    )
    // This extractor has no cancellation handler and treats any non-empty final list as done, even
    // when some entries are blank.
    if (results.isNotEmpty()) {
        timelineHelper.submitThumbs(ScreenshotTimeline.padList(count, results))
        Logger2.log(Log.INFO, "ScreenshotTimeline", "extract screenshot thumbs done ${results.size}")
    } else {
        // An empty final result leaves the partial already on screen in place rather than
        // replacing it with placeholders.
        if (lastPartial.isNotEmpty()) {
            Logger2.log(Log.WARN, "ScreenshotTimeline", "extract screenshot thumbs incomplete, keep shown ${lastPartial.size}/$count")
            return
        }
        timelineHelper.submitThumbs(List(count) { "" })
        Logger2.log(Log.WARN, "ScreenshotTimeline", "extract screenshot thumbs fail → 占位 count=$count")
    }
}

internal suspend fun SegmentTimeline.extractSegmentThumbs(path: String, objectPath: String, durationMs: Long, count: Int) {
    var lastPartial: List<String> = emptyList()
    Logger2.log(Log.DEBUG, "SegmentTimeline", "extract segment thumbs start count=$count")
    try {
        val ctx = timelineView.context.applicationContext
        val results = VideoThumbUtils.extractThumbDataUrlsProgressive(
            ctx, path, objectPath, durationMs, count,
        ) { progressed, _ ->
            if (progressed.isNotEmpty()) {
                lastPartial = progressed
                thumbLoader?.onThumbs(SegmentTimeline.padWithEmpty(count, progressed))
            }
        }
        if (results.size >= count && results.take(count).none { it.isBlank() }) {
            thumbLoader?.onThumbs(SegmentTimeline.padWithEmpty(count, results))
            // The flag is set true only on completion and false on every other outcome.
            thumbsStale = true
            Logger2.log(Log.INFO, "SegmentTimeline", "extract segment thumbs done ${results.size}")
            return
        }
        if (results.all { it.isBlank() } && lastPartial.none { it.isNotBlank() }) {
            thumbLoader?.onThumbs(List(count) { "" })
            thumbsStale = false
            Logger2.log(Log.WARN, "SegmentTimeline", "extract segment thumbs fail")
            return
        }
        val merged = if (results.isNotEmpty() && results.any { it.isNotBlank() }) {
            @Suppress("UNCHECKED_CAST") (SegmentTimeline.padWithEmpty(count, results) as List<String>)
        } else {
            lastPartial
        }
        thumbLoader?.onThumbs(merged)
        thumbsStale = false
        val imagedCount = merged.count { it.isNotBlank() }
        Logger2.log(Log.WARN, "SegmentTimeline", "extract segment thumbs partial $imagedCount/$count")
    } catch (e: CancellationException) {
        thumbsStale = false
        Logger2.log(Log.DEBUG, "SegmentTimeline", "extract segment thumbs cancelled")
        throw e
    }
}

/**
 * Coroutine body that fills a timeline's thumbnails from the video at path (key names it in
 * caches): kind 0 the clip timeline, 1 the screenshot timeline, any other the segment timeline.
 */
class ThumbExtractCoroutine(
    private val count: Int,
    private val owner: Any,
    private val key: String,
    private val path: String,
    private val durationMs: Long,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Byte,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    /**
     * key is passed as the extractor's objectPath, and an owner of the wrong type for kind throws
     * ClassCastException.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? {
        when (kind.toInt()) {
            0 -> (owner as ClipTimelineController).extractThumbs(path, key, durationMs, count)
            1 -> (owner as ScreenshotTimeline).extractScreenshotThumbs(path, key, durationMs, count)
            else -> (owner as SegmentTimeline).extractSegmentThumbs(path, key, durationMs, count)
        }
        // Returns Unit once the chosen extractor finishes.
        return Unit
    }
}
