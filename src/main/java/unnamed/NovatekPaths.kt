package unnamed

/**
 * URLs of the command-id family (Novatek): a device path such as "A:\DCIM\X.MP4" is served at
 * http://host/DCIM/X.MP4, its thumbnail with ?custom=1&cmd=4001.
 */
object NovatekPaths {
    @JvmField
    val MAPPER = Mapper()

    class Mapper : DeviceFileUrlMapper {
        override fun toRemoteUrl(path: String): String = UrlUtils.toAbsoluteUrl(path, "http://" + CgiConfig.host)

        override fun toThumbUrl(url: String): String {
            val u = url.trim()
            if (u.isEmpty() || u.contains("cmd=4001")) return u
            return u + (if (u.contains("?")) "&" else "?") + "custom=1&cmd=4001"
        }
    }
}
