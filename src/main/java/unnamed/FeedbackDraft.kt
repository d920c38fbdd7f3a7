package unnamed

/** What the user wrote in the feedback form: the description and an optional contact. */
data class FeedbackDraft(
    @JvmField val description: String,
    @JvmField val contact: String?,
)
