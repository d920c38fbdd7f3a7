package unnamed

/** FFmpegKit's sessions by id, oldest first. */
class SessionMap : LinkedHashMap<Long, FFmpegSessionHandle>()
