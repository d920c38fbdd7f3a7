package unnamed

import java.util.Locale

/** Header names compared without case. */
object HeaderNames {
    @JvmStatic
    fun normalize(name: String): String = name.lowercase(Locale.ROOT)
}
