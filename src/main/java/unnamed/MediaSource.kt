package unnamed

/** Where an image or video comes from. */
sealed interface MediaSource

/** A local source: a resource id, File, content/file Uri or path string. */
class LocalFileSource(@JvmField val source: Any) : MediaSource

/** An http(s) source. */
class RemoteUrlSource(@JvmField val url: String) : MediaSource

/** No usable source. */
object EmptySource : MediaSource
