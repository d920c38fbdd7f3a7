package unnamed

import android.util.Log

/**
 * The dashcam family in use ("novatek": command-id family, "hisi": CGI family) and its session
 * channel. ConnectManagerImpl selects the family from the WiFi gateway before the handshake.
 */
object DevicePlatformFactory {
    private const val TAG = "DevicePlatformFactory"
    private val registered = setOf("novatek", "hisi")

    @Volatile
    var platform: String = "novatek"
        private set

    @Volatile
    var model: String? = null
        private set

    fun isRegistered(platform: String): Boolean = platform in registered

    fun select(platform: String, model: String?) {
        this.platform = platform
        this.model = model
        facade.bindDelegate(if (platform == "hisi") hisiSession else novatekSession)
        // The file manager of the family: the CGI family lists its card through HisiFileListSync.
        FileManagerFactory.reset(if (platform == "hisi") HisiFileListSync() else FileManagerImpl())
        Log.d(TAG, "select platform=$platform model=$model")
    }

    /** Records a step of the connect life cycle (handshakeFail, handshakeCancel, disConnect, ...). */
    fun markHandshake(event: String) {
        Log.d(TAG, "handshake $event platform=$platform model=$model")
    }

    /** Session channel of the CGI family (heartbeat through the CGI, no TCP). */
    val hisiSession: SocketConnectionManager
        get() = SocketConnectionManager.instance ?: synchronized(this) {
            SocketConnectionManager.instance ?: SocketConnectionManager().also { SocketConnectionManager.instance = it }
        }

    /** Session channel of the command-id family (the TCP notification socket). */
    val novatekSession: NovatekSocketControl by lazy { NovatekSocketControl() }

    private val facade: DeviceSocketFacade by lazy { DeviceSocketFacade() }

    /** The session channel: heartbeat and status push of the connected device; it follows [select]. */
    fun session(): ChannelState = facade

    fun controlConnection(): ChannelState = session()

    fun pushChannel(): ChannelState = session()

    /** Device control of the selected family; the family defaults to "novatek" until [select]. */
    fun requireInitialized(): RemoteCallService = createClient()

    /** Device control of the selected family. */
    fun createClient(): RemoteCallService =
        if (platform == "hisi") HisiDeviceControl.ioOptions.settings
        else DeviceControlImpl.instance ?: synchronized(DeviceControlImpl.lock) {
            DeviceControlImpl.instance ?: DeviceControlImpl().also { DeviceControlImpl.instance = it }
        }
}
