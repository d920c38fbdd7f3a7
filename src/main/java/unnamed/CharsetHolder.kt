package unnamed

/** The charset of FFmpeg concat lists. */
object CharsetHolder {
    @JvmField
    val charset = Charsets.UTF_8
}
