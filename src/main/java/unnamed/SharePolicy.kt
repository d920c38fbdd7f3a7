package unnamed

/** What AppUtils2.shareFiles may share: everything, or nothing past the file-count or size limit. */
sealed class SharePolicy

object UnlimitedPolicy : SharePolicy()

data class BatchLimitPolicy(val count: Int, val limit: Int) : SharePolicy()

class SizeLimitPolicy : SharePolicy() {
    override fun toString(): String = "SizeLimitPolicy"
}
