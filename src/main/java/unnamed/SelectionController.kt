package unnamed

/**
 * The select mode of one file list page and the record ids selected in it (its [store]); [onChanged]
 * runs after every change (the page redraws its rows and tells the shell).
 */
class SelectionController(private val onChanged: () -> Unit) {
    var selectMode = false
        private set

    @JvmField
    val store = SelectionStore()

    val selected: Set<String> get() = store.ids()

    fun enterSelection() {
        if (selectMode) return
        selectMode = true
        onChanged()
    }

    fun isSelected(recordId: String): Boolean = recordId in store

    fun toggle(recordId: String) {
        if (!store.remove(recordId)) store.add(recordId)
        onChanged()
    }

    /** Selects [ids], or deselects them when every one is already selected. */
    fun toggleAll(ids: Collection<String>) {
        val allOn = ids.isNotEmpty() && ids.all { it in store }
        ids.forEach { if (allOn) store.remove(it) else store.add(it) }
        onChanged()
    }

    /** Selects [ids] (a long press on a row in list mode enters select mode with it). */
    fun select(ids: Collection<String>) {
        selectMode = true
        ids.forEach { store.add(it) }
        onChanged()
    }

    fun clearSelection() {
        store.clear()
        onChanged()
    }

    fun exitSelection() {
        selectMode = false
        store.clear()
        onChanged()
    }
}
