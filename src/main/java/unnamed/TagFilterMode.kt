package unnamed

/**
 * How the diagnostic log filters logcat lines by tag.
 */
enum class TagFilterMode {
    NONE,
    BLACKLIST,
    WHITELIST
}
