/*
 * Submits feedback by showing a submitting status, preparing the file through playerHost and
 * sending it to mediaTarget on the IO dispatcher. Each outcome becomes a FeedbackSuccess or
 * FeedbackError popup event, and a preparation failure also ends in an error. The finally block
 * deletes the file unless keepFile is set, clears submitting and refreshes.
 */
package unnamed

import com.lornenex.ucam.feature.about.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prepares the feedback file for [request], submits it and reports the outcome
 * through [popup]. The prepared file is deleted afterwards unless [keepFile] is set.
 */
internal suspend fun FeedbackViewModel.submitFeedback(
    scope: CoroutineScope,
    request: FeedbackDraft,
    keepFile: Boolean
) {
    val message = context.getString(R.string.feedback_submitting)
    showStatus(message, 2)
    // Held outside try so finally can delete it. It stays null when preparation fails, leaving
    // nothing to delete.
    var result: File? = null
    try {
        val prepared = playerHost.runDelayedPipeline(request, keepFile)
        val failure = prepared.exceptionOrNull()
        if (failure == null) {
            val file = prepared.getOrNull() as File
            result = file
            val target = mediaTarget
            // The upload runs on the IO dispatcher, and the outcome is handled back in the calling
            // context.
            val outcome = withContext(Dispatchers.IO) {
                file.submitTo(target)
            }
            when (outcome) {
                SubmitSuccess -> {
                    Logger2.info("问题反馈提交成功", tag)
                    popup.emit(FeedbackSuccess)
                }
                is SubmitServerError -> {
                    Logger2.error(tag, "问题反馈业务失败 code=" + outcome.code)
                    popup.emit(
                        FeedbackError(
                            when (outcome.code) {
                                // Code 500 maps to the busy message and 1001 to the invalid one;
                                // any other code gets the generic failure text.
                                500 -> R.string.feedback_submit_busy
                                1001 -> R.string.feedback_submit_invalid
                                else -> R.string.feedback_submit_failed
                            }
                        )
                    )
                }
                is SubmitNetworkError -> {
                    Logger2.error(tag, "问题反馈网络失败：" + outcome.message)
                    popup.emit(FeedbackError(R.string.feedback_submit_failed))
                }
            }
        } else {
            Logger2.errorWithCause("反馈文件准备失败", tag, failure)
            popup.emit(FeedbackError(R.string.feedback_submit_failed))
        }
    } finally {
        // Runs after success, failure or cancellation, so submitting is always cleared and the
        // view refreshed.
        val shouldDelete = !keepFile && result != null
        if (shouldDelete) {
            result!!.delete()
        }
        submitting = false
        refresh()
    }
}

/** The submit run started from the feedback page (FeedbackViewAction case 0). */
class FeedbackSubmitLambda(
    private val viewModel: FeedbackViewModel,
    private val draft: FeedbackDraft,
    private val attachLog: Boolean,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * attachLog is passed as keepFile, so when it is set the prepared file is not deleted.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.submitFeedback(scope, draft, attachLog)
}
