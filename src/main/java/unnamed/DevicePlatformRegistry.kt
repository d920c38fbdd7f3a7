package unnamed

/**
 * The selected dashcam platform as its readers see it: "hisi" (CGI family) or "novatek"
 * (command-id family), and its connection objects. The selection itself is DevicePlatformFactory's.
 */
object DevicePlatformRegistry {
    @JvmStatic
    val platform: String
        get() = DevicePlatformFactory.platform

    @JvmStatic
    val platformName: String
        get() = platform

    @JvmStatic
    val chipVendor: String
        get() = platform

    @JvmStatic
    val platformCode: String
        get() = platform

    @JvmField
    val lock = Any()

    @JvmStatic
    fun controlConnection() = DevicePlatformFactory.controlConnection()

    /** The device control of the selected family (the live preview's commands go through it). */
    @JvmStatic
    fun pushChannel(): RemoteCallService = DevicePlatformFactory.createClient()

    @JvmStatic
    fun pushChannelSession() = DevicePlatformFactory.session()

    @JvmStatic
    fun createClient() = DevicePlatformFactory.createClient()

    @JvmStatic
    fun requireInitialized() = DevicePlatformFactory.requireInitialized()
}
