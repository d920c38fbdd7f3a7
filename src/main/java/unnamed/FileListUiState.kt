package unnamed

/**
 * The file list's view state, one observable value each: sorting, grouping, filter, search,
 * view mode, selection mode, loading / error / empty, refresh, paging, progress, dialogs, menu,
 * scroll position and navigation.
 */
class FileListUiState {
    @JvmField
    val sortModeState = MainThreadMutableValue<Any?>()

    @JvmField
    val sortOrderState = MainThreadMutableValue<Any?>()

    @JvmField
    val groupingState = MainThreadMutableValue<Any?>()

    @JvmField
    val filterState = MainThreadMutableValue<Any?>()

    @JvmField
    val searchQueryState = MainThreadMutableValue<Any?>()

    @JvmField
    val viewModeState = MainThreadMutableValue<Any?>()

    @JvmField
    val selectionModeState = MainThreadMutableValue<Any?>()

    @JvmField
    val loadingState = MainThreadMutableValue<Any?>()

    @JvmField
    val errorState = MainThreadMutableValue<Any?>()

    @JvmField
    val emptyState = MainThreadMutableValue<Any?>()

    @JvmField
    val refreshState = MainThreadMutableValue<Any?>()

    @JvmField
    val pagingState = MainThreadMutableValue<Any?>()

    @JvmField
    val progressState = MainThreadMutableValue<Any?>()

    @JvmField
    val dialogState = MainThreadMutableValue<Any?>()

    @JvmField
    val menuState = MainThreadMutableValue<Any?>()

    @JvmField
    val scrollState = MainThreadMutableValue<Any?>()

    @JvmField
    val navigationState = MainThreadMutableValue<Any?>()
}
