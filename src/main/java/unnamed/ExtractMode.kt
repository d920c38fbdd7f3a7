package unnamed

/** Frame extraction presets: the timeline strip or a custom size. */
enum class ExtractMode { PREVIEW_TIMELINE, CUSTOM }
