package unnamed

/** The feedback text the report is built from. */
typealias FeedbackContent = FeedbackDraft
