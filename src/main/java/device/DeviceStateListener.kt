package device

import com.lornenex.app.lib.device.module.CommonInfo

/** What a binding screen hears from the dashcam's message channel (written from BaseBindingActivity). */
interface DeviceStateListener {
    fun onCameraStateChanged(cameraState: Boolean, success: Boolean)

    fun onDashcamDisconnect()

    fun onDeviceUpdate()

    fun onStateChanged(state: String)

    fun onCommonInfo(result: CommonInfo)

    fun onResult(result: Boolean)

    /** The loading form the binding bases take: type, whether to arm the completion wait, request code. */
    fun showLoading(type: Int, show: Boolean, code: Int)
}
