package unnamed

/**
 * Result of one catalogue sync of the CGI family (FileCatalogSync): the number of files stored,
 * the error when it failed, and whether it completed.
 */
data class HisiCatalogSnapshot(
    val count: Int,
    val error: String?,
    val completed: Boolean,
) {
    val message: String? get() = error
    val success: Boolean get() = completed
}
