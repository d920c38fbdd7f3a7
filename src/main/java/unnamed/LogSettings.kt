package unnamed

/** Log level of the FFmpeg layer (Android priority). */
object LogSettings {
    @JvmField
    var level: Int = 4
}
