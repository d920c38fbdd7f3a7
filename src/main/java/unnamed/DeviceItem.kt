package unnamed

/**
 * One selectable file of a list pane: kind "device" (on the dashcam) or "phone" (downloaded),
 * fileName its id, flag 0 for a file (other values for headers), dataSource the device path,
 * localPath the phone copy.
 */
data class DeviceItem(
    @JvmField val kind: String,
    @JvmField val fileName: String,
    @JvmField val flag: Int = 0,
    @JvmField val dataSource: String = "",
    @JvmField val localPath: String? = null,
)
