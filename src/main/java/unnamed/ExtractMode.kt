package unnamed

/**
 * Frame extraction presets; VideoFrameExtractEngine picks the strategy chain by ordinal: the
 * timeline strip (0), a strict-size grab with an accurate FFmpeg fallback (1, no caller names it
 * yet), the saved export frame (2), or a custom chain.
 */
enum class ExtractMode { PREVIEW_TIMELINE, PREVIEW_ACCURATE, EXPORT_SAVE_FRAME, CUSTOM }
