/*
 * Implements RemoteCallService by forwarding every call unchanged to one shared DeviceControlImpl,
 * obtained when the wrapper is constructed. Each override passes its arguments straight through
 * and returns the delegate's result, so behaviour and errors come from the delegate.
 */
package unnamed

class DelegatingSuspendWrapper : RemoteCallService {
    /**
     * Reads the shared instance without locking first; only when it is null does it take the lock,
     * so two wrappers built at once on different threads end up sharing one DeviceControlImpl.
     */
    private val delegate: DeviceControlImpl = DeviceControlImpl.instance
        ?: synchronized(DeviceControlImpl.lock) {
            // The second null check matters: another thread may have stored an instance while this
            // one waited for the lock.
            DeviceControlImpl.instance ?: DeviceControlImpl().also { created ->
                DeviceControlImpl.instance = created
            }
        }

    override suspend fun getFwVersionInfo(): Any? = delegate.getFwVersionInfo()
    override suspend fun takePicture(): Any? = delegate.takePicture()
    override suspend fun syncDateAndTime(): Unit = delegate.syncDateAndTime()
    override suspend fun changeWiFiSsid(ssid: String): Unit = delegate.changeWiFiSsid(ssid)
    override suspend fun changePreviewStream(stream: String): Any? = delegate.changePreviewStream(stream)
    override suspend fun initSettingInfo(): Unit = delegate.initSettingInfo()
    override suspend fun switchMode(mode: String): Any? = delegate.switchMode(mode)
    override suspend fun formatSdcard(): Unit = delegate.formatSdcard()
    override suspend fun stopPreview(): Unit = delegate.stopPreview()
    override suspend fun changeVideoSource(): Any? = delegate.changeVideoSource()
    override suspend fun setSoundSwitch(enabled: Boolean): Any? = delegate.setSoundSwitch(enabled)
    override suspend fun getSdcardInfo(): Any? = delegate.getSdcardInfo()
    override suspend fun setVideoRecordStatus(status: VideoRecordStatus): Any? =
        delegate.setVideoRecordStatus(status)
    override suspend fun resetFactory(): Unit = delegate.resetFactory()
    /**
     * All four arguments go through in the same order; their meaning is left to the delegate.
     */
    override suspend fun dashcamSetting(command: String, parameter: String, value: String, flag: Boolean): Any? =
        delegate.dashcamSetting(command, parameter, value, flag)
    override suspend fun getLiveUrl(): Any? = delegate.getLiveUrl()
    override suspend fun getSoundStatus(): Any? = delegate.getSoundStatus()
    override suspend fun changeWiFiPassword(password: String): Unit = delegate.changeWiFiPassword(password)
    override suspend fun getCameraCount(): Any? = delegate.getCameraCount()
    override suspend fun getDeviceCapability(): Any? = delegate.getDeviceCapability()
    /**
     * The only non-suspending member, so it can be called outside a coroutine.
     */
    override fun getBaseUrl(): String = delegate.getBaseUrl()
    override suspend fun getRecordingTime(): Any? = delegate.getRecordingTime()
    override suspend fun restartWiFi(): Unit = delegate.restartWiFi()
}
