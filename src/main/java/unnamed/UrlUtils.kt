package unnamed

/** URL helpers for dashcam file paths. */
object UrlUtils {
    /**
     * The URL of a device path under baseUrl: an http(s) path is kept; otherwise a drive prefix
     * such as "A:" is dropped and backslashes become slashes, so "A:\DCIM\X.MP4" gives
     * baseUrl + "/DCIM/X.MP4".
     */
    @JvmStatic
    fun toAbsoluteUrl(path: String, baseUrl: String): String {
        val p = path.trim()
        if (p.startsWith("http://", true) || p.startsWith("https://", true)) {
            return p
        }
        var rel = p.replace('\\', '/')
        if (rel.length >= 2 && rel[1] == ':') {
            rel = rel.substring(2)
        }
        return baseUrl.trimEnd('/') + "/" + rel.trimStart('/')
    }
}
