package unnamed

/**
 * What the file shell shows: the back button, the title (0 keeps the current one), the storage
 * tabs, the selected storage (category) and the edit button.
 */
data class BrowseState(
    @JvmField val showBack: Boolean = false,
    @JvmField val titleRes: Int = 0,
    @JvmField val tabs: List<StorageTab> = emptyList(),
    @JvmField val category: String = "",
    @JvmField val showEdit: Boolean = true,
)
