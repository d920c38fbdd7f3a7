package unnamed

/** A feedback server's answer: its code and message; code 0 is accepted. */
data class FeedbackResult(val code: Int, val message: String?) {
    val isSuccess: Boolean get() = code == 0
}
