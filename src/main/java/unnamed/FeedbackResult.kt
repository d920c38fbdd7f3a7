package unnamed

/** What the feedback page shows after a submit attempt: success, or an error message. */
sealed class FeedbackResult

/** The feedback was accepted. */
object FeedbackSuccess : FeedbackResult()

/** The feedback was refused or could not be sent; messageRes says why. */
data class FeedbackError(@JvmField val messageRes: Int) : FeedbackResult()

/** A feedback server's answer to an upload. */
sealed class SubmitResult

object SubmitSuccess : SubmitResult()

/** The server answered with a business code other than success (500 busy, 1001 invalid). */
data class SubmitServerError(val code: Int, val message: String?) : SubmitResult()

/** The upload did not reach the server or its answer was unreadable. */
data class SubmitNetworkError(val message: String) : SubmitResult()
