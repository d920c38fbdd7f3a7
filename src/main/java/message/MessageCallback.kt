package message

import com.lornenex.app.lib.device.module.CommonInfo

/** What a binding fragment hears from the dashcam's message channel (written from BaseBindingFragment). */
interface MessageCallback {
    fun onInfoReceived(result: CommonInfo)

    fun onStatusChanged(state: String)

    fun onFailure()

    fun onEmpty()

    fun onDisconnected()

    fun onActiveChanged(active: Boolean)

    fun onVisibilityChanged(isUserVisible: Boolean, isAttachedVisible: Boolean)

    /** The loading form the binding bases take: type, whether to arm the completion wait, request code. */
    fun showLoading(type: Int, show: Boolean, code: Int)
}
