package unnamed

/** HTTP URL of a dashcam file path. */
interface PathResolver {
    fun toHttpPath(path: String): String
}
