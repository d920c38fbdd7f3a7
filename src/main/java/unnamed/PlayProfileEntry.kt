package unnamed

/** What playback learned about a recording: its size, length and the kernel that played it. */
data class PlayProfileEntry(
    val recordId: String,
    val videoWidth: Int,
    val videoHeight: Int,
    val durationMs: Long,
    val preferredPlaybackKernel: String,
    val updatedAtMillis: Long,
)
