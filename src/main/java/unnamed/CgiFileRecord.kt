package unnamed

/** One file from getfilelist.cgi: name, directory as the device gives it, size, folder kind. */
data class CgiFileRecord(
    val name: String,
    val dir: String,
    val size: Long?,
    val folderIndex: Int,
)
