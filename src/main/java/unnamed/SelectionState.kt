package unnamed

/** Selection of one list pane: the items shown and the ids selected. */
class SelectionState {
    @JvmField
    var items: List<DeviceItem> = emptyList()

    @JvmField
    val selected: MutableSet<String> = LinkedHashSet()

    /** The items that can be selected: files (flag 0), not headers. */
    fun selectableItems(): List<DeviceItem> = items.filter { it.flag == 0 }
}
