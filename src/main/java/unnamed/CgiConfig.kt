package unnamed

import com.tencent.mmkv.MMKV

/**
 * Address of the dashcam, used by both families' URLs ("http://" + host). Taken, in order, from
 * the system property dvr.device.host, the MMKV key dvr_device_host, then the family default:
 * 192.168.0.1 for the CGI (hisi) family, 192.168.1.254 for the command-id (novatek) family.
 * A value may carry a port, e.g. 127.0.0.1:8080.
 */
object CgiConfig {
    const val HOST_PROPERTY = "dvr.device.host"
    const val HOST_KEY = "dvr_device_host"
    const val HISI_HOST = "192.168.0.1"
    const val NOVATEK_HOST = "192.168.1.254"

    @JvmStatic
    val host: String
        get() {
            System.getProperty(HOST_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            val saved = runCatching { MMKV.defaultMMKV().decodeString(HOST_KEY) }.getOrNull()
            if (!saved.isNullOrBlank()) return saved.trim()
            return if (DevicePlatformFactory.platform == "hisi") HISI_HOST else NOVATEK_HOST
        }
}
