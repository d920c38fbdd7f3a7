package unnamed

/** How a frame is read: platform MediaMetadataRetriever, the native retriever, or an FFmpeg command. */
enum class CacheStrategy { SYSTEM_AV, NATIVE_RETRIEVER, FFMPEG_CMD }
