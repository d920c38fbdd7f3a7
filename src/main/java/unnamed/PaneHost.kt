package unnamed

/**
 * The shell hosting a file list pane. Each pair forwards to its other name, so a shell overrides
 * one name of each pair.
 */
interface PaneHost {
    fun setSelectMode(select: Boolean): Unit = onSelectModeChanged(select)

    fun onSelectModeChanged(selectMode: Boolean): Unit = setSelectMode(selectMode)

    fun updateSelectionCount(count: Int, isAllSelected: Boolean): Unit = updateEditSelection(count, isAllSelected)

    fun updateEditSelection(selected: Int, allSelected: Boolean): Unit = updateSelectionCount(selected, allSelected)
}
