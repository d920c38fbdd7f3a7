package unnamed

import java.io.File

/** Copies a finished zip over its target. */
object ZipCopy {
    @JvmStatic
    fun copy(source: File, target: File) {
        source.copyTo(target, overwrite = true)
    }
}
