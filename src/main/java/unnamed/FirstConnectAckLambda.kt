/*
 * Runs one of two suspend jobs fixed at construction. Each public constructor sets mode and packs
 * its arguments into the untyped payload and context fields, which invoke casts back. Mode 0
 * acknowledges a first-connect notice for an SSID, and mode 1 returns a feedback zip for a draft.
 */
package unnamed

import com.lornenex.diaglog.core.DiagLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend block selected by [mode]: 0 acknowledges the first-connect notice,
 * any other value builds the feedback zip.
 */
class FirstConnectAckLambda private constructor(
    private val mode: Byte,
    private val thenPreview: Boolean,
    private val payload: Any?,
    private val context: Any?,
) : suspend (CoroutineScope) -> Any? {

    constructor(ssid: String, viewModel: ConnectManagerViewModel, thenPreview: Boolean) :
        this(0, thenPreview, ssid, viewModel)

    constructor(includeDiagLog: Boolean, wrapper: TaggedWrapper, draft: FeedbackDraft) :
        this(1, includeDiagLog, wrapper, draft)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (mode.toInt()) {
            0 -> {
                val viewModel = context as ConnectManagerViewModel
                val tag = viewModel.logTag
                val ssid = payload as String
                // An empty SSID skips the acknowledgement, but the info log still runs and the
                // notice flag may still be set.
                if (ssid.isNotEmpty()) {
                    withContext(Dispatchers.IO) { DashcamAckAction(ssid, 1).invoke() }
                } else {
                    Logger2.warn("first-connect notice ack without ssid", tag)
                }
                Logger2.info("first-connect notice ack ssidLen=${ssid.length} thenPreview=$thenPreview", tag)
                if (thenPreview) viewModel.noticeLive.setValue(true)
                Unit
            }
            else -> {
                val draft = context as FeedbackDraft
                val wrapper = payload as TaggedWrapper
                // In this mode thenPreview holds includeDiagLog. The diag-log path needs both that
                // flag and DiagLog enabled; otherwise a text-only zip is built.
                if (thenPreview && DiagLog.isEnabled()) {
                    wrapper.serialize(draft)
                } else {
                    wrapper.createTextFeedbackZip(draft)
                }
            }
        }
    }
}
