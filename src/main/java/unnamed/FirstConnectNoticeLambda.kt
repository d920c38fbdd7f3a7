package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The first-connect notice for a ConnectManagerViewModel (variant 1, a TaskAction run in a given
 * context, is in FirstConnectNoticeLambdaLibraryParts.kt).
 */
class FirstConnectNoticeLambda(
    @JvmField val subject: Any?,
    @JvmField val owner: Any?,
    @JvmField val openPreview: Boolean,
    @JvmField val detail: Any?,
    @JvmField val pendingPreview: Boolean,
) {
    constructor(
        ssid: String,
        viewModel: ConnectManagerViewModel,
        openPreview: Boolean,
        reason: String,
        pendingPreview: Boolean,
    ) : this(ssid as Any?, viewModel, openPreview, reason as Any?, pendingPreview)

    // shows the first-connect notice unless it was already acknowledged for this SSID
    suspend fun invoke() {
                // The acknowledgement check for this SSID runs on IO and must resume with a
                // Boolean.
                val acked = withContext(Dispatchers.IO) { DashcamAckAction(subject as String, 0).invoke() }
                val viewModel = owner as ConnectManagerViewModel
                // Only the acknowledged path posts openPreviewEvent. Otherwise openPreview is only
                // logged as deferred, and the notice is shown instead.
                if (acked as Boolean) {
                    // Only the SSID's length is logged, never the SSID itself.
                    Logger2.trace(
                        "first-connect notice already acked ssidLen=" + (subject as String).length,
                        viewModel.logTag
                    )
                    if (openPreview) {
                        Logger2.trace("\u5df2 SUCCESS\uff0c\u6253\u5f00\u9884\u89c8 reason=" + (detail as String), viewModel.logTag)
                        viewModel.openPreviewEvent.postValue(true)
                    }
                } else {
                    // The SSID is kept on the view model so the notice can be tied to it later.
                    // previewPending is only ever set to true here, never cleared.
                    viewModel.noticeSsid = subject as String
                    if (pendingPreview) {
                        viewModel.previewPending = true
                    }
                    Logger2.notice(
                        "show first-connect notice ssidLen=" + (subject as String).length + " pendingPreview=" + pendingPreview,
                        viewModel.logTag
                    )
                    if (openPreview) {
                        Logger2.notice(
                            "openPreview deferred for first-connect notice reason=" + (detail as String),
                            viewModel.logTag
                        )
                    }
                    viewModel.showNoticeEvent.postValue(true)
                }
    }
}
