package unnamed

/**
 * Device control of a dashcam family (HisiDeviceControl, DeviceControlImpl). getBaseUrl is the
 * only call that does not suspend. sendCommandWithDefaults always passes flag as true, and only
 * the mask decides whether the value is kept.
 */
interface RemoteCallService {

    suspend fun changeVideoSource(): CommandResponse

    suspend fun getCameraCount(): ProbeResult

    suspend fun stopPreview()

    suspend fun changePreviewStream(enable: String): CommandResponse

    suspend fun changeWiFiSsid(ssid: String)

    suspend fun getLiveUrl(): DashcamPreviewUrlInfo

    suspend fun changeWiFiPassword(password: String)

    suspend fun getSdcardInfo(): CommandResponse

    suspend fun getSoundStatus(): Boolean

    suspend fun syncSystemTime()

    suspend fun setSoundSwitch(enable: Boolean): CommandResponse

    suspend fun restartWiFi()

    suspend fun setVideoRecordStatus(state: RecordState): CommandResponse

    suspend fun getFwVersionInfo(): CommandResponse

    suspend fun dashcamSetting(cmd: String, par: String, value: String?, flag: Boolean): CommandResponse

    suspend fun formatSdcard()

    suspend fun takePicture(): CommandResponse

    suspend fun switchMode(mode: String): CommandResponse

    suspend fun getRecordingTime(): Int

    suspend fun getExtendPreviewLogic(): MenuState

    fun getBaseUrl(): String

    suspend fun resetFactory()

    suspend fun initSettingInfo()

    companion object {
        // Bit 4 of mask leaves the third argument at its default of null.
        suspend fun sendCommandWithDefaults(
            service: RemoteCallService,
            target: String,
            command: String,
            argument: String?,
            mask: Int
        ): CommandResponse = service.dashcamSetting(target, command, if ((mask and 4) != 0) null else argument, true)
    }
}
