package unnamed

/** Why the diagnostic log's retention deleted a file (TypedHolder.I logs the reason). */
enum class RetentionReason(val reason: String) {
    EXPIRED("超过保留天数"),
    TOO_MANY("超过单通道文件数"),
    TOO_LARGE("超过单通道总大小"),
}
