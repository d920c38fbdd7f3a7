/*
 * A suspending request for device info through a connect manager, using an SSID and password.
 */
package unnamed

interface DeviceInfoRequester {
    suspend fun request(
        connectManager: ConnectManagerImpl,
        ssid: String,
        password: String
    ): Any?
}
