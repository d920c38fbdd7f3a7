package unnamed

/**
 * Control of one dashcam family (the CGI family's is HisiDeviceControl). Each call suspends until
 * the device answered; getBaseUrl is the only one that returns directly. sendCommandWithDefaults
 * always expects a reply, and only the mask decides whether the value is kept.
 */
interface RemoteCallService {

    suspend fun changeVideoSource(): CommandResponse

    suspend fun setSoundSwitch(enable: Boolean): CommandResponse

    suspend fun getSdcardInfo(): CommandResponse

    suspend fun setVideoRecordStatus(state: RecordState): CommandResponse

    suspend fun resetFactory()

    suspend fun dashcamSetting(cmd: String, par: String, value: String?, flag: Boolean): CommandResponse

    suspend fun getLiveUrl(): DashcamPreviewUrlInfo

    suspend fun getSoundStatus(): Boolean

    suspend fun syncSystemTime()

    suspend fun changeWiFiSsid(ssid: String)

    suspend fun changeWiFiPassword(password: String)

    suspend fun getCameraCount(): ProbeResult

    suspend fun getExtendPreviewLogic(): MenuState

    fun getBaseUrl(): String

    suspend fun takePicture(): CommandResponse

    suspend fun getRecordingTime(): Int

    suspend fun getFwVersionInfo(): CommandResponse

    suspend fun changePreviewStream(enable: String): CommandResponse

    suspend fun stopPreview()

    suspend fun restartWiFi()

    suspend fun switchMode(mode: String): CommandResponse

    suspend fun formatSdcard()

    suspend fun initSettingInfo()

    companion object {
        @JvmStatic
        suspend fun sendCommandWithDefaults(
            service: RemoteCallService,
            cmd: String,
            par: String,
            value: String?,
            mask: Int
        ): CommandResponse = service.dashcamSetting(cmd, par, if ((mask and 4) != 0) null else value, true)
    }
}
