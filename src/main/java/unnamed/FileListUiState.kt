package unnamed

/**
 * The file list's view state, one observable value each: sorting, grouping, filter, search,
 * view mode, selection mode, loading / error / empty, refresh, paging, progress, dialogs, menu,
 * scroll position and navigation.
 */
class FileListUiState {
    @JvmField
    val sortModeState = MainThreadMutableValue()

    @JvmField
    val sortOrderState = MainThreadMutableValue()

    @JvmField
    val groupingState = MainThreadMutableValue()

    @JvmField
    val filterState = MainThreadMutableValue()

    @JvmField
    val searchQueryState = MainThreadMutableValue()

    @JvmField
    val viewModeState = MainThreadMutableValue()

    @JvmField
    val selectionModeState = MainThreadMutableValue()

    @JvmField
    val loadingState = MainThreadMutableValue()

    @JvmField
    val errorState = MainThreadMutableValue()

    @JvmField
    val emptyState = MainThreadMutableValue()

    @JvmField
    val refreshState = MainThreadMutableValue()

    @JvmField
    val pagingState = MainThreadMutableValue()

    @JvmField
    val progressState = MainThreadMutableValue()

    @JvmField
    val dialogState = MainThreadMutableValue()

    @JvmField
    val menuState = MainThreadMutableValue()

    @JvmField
    val scrollState = MainThreadMutableValue()

    @JvmField
    val navigationState = MainThreadMutableValue()
}
