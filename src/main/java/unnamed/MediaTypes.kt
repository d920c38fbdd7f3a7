package unnamed

import java.util.Locale

/** File kinds by extension. */
object MediaTypes {
    @JvmField
    val ignoredExtensions: Set<String> = setOf("part", "tmp", "temp", "thm", "db", "txt", "log")

    private val videoExtensions = setOf("mp4", "mov", "ts", "avi", "mkv", "3gp", "m4v")
    private val imageExtensions = setOf("jpg", "jpeg", "png", "heic", "heif", "webp", "bmp", "gif")

    /** True for a video, false for an image, null for anything else. */
    @JvmStatic
    fun isVideoFile(name: String): Boolean? {
        val ext = name.substringAfterLast('.', "").lowercase(Locale.US)
        return when (ext) {
            in videoExtensions -> true
            in imageExtensions -> false
            else -> null
        }
    }
}
