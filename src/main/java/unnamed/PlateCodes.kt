package unnamed

/**
 * Device codes of plate characters that are not sent as UTF-8: firstCharIndex for a plate's first
 * character, fourthCharIndex for its fourth. The tree holds no entries for either table, so every
 * character goes out as its UTF-8 bytes.
 */
object PlateCodes {
    @JvmField
    val firstCharIndex: Map<String, String> = emptyMap()

    @JvmField
    val fourthCharIndex: Map<String, String> = emptyMap()
}
