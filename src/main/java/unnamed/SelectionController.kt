package unnamed

/**
 * The select mode of one file list page and the record ids selected in it; [onChanged] runs after
 * every change (the page redraws its rows and tells the shell).
 */
class SelectionController(private val onChanged: () -> Unit) {
    var selectMode = false
        private set

    @JvmField
    val selected = LinkedHashSet<String>()

    fun enterSelection() {
        if (selectMode) return
        selectMode = true
        onChanged()
    }

    fun isSelected(recordId: String): Boolean = recordId in selected

    fun toggle(recordId: String) {
        if (!selected.remove(recordId)) selected.add(recordId)
        onChanged()
    }

    /** Selects [ids], or deselects them when every one is already selected. */
    fun toggleAll(ids: Collection<String>) {
        if (ids.isNotEmpty() && selected.containsAll(ids)) selected.removeAll(ids.toSet()) else selected.addAll(ids)
        onChanged()
    }

    /** Sets [ids] selected or not (the sideways swipe range). */
    fun setSelected(ids: Collection<String>, on: Boolean) {
        if (on) selected.addAll(ids) else selected.removeAll(ids.toSet())
        onChanged()
    }

    fun clearSelection() {
        selected.clear()
        onChanged()
    }

    fun exitSelection() {
        selectMode = false
        selected.clear()
        onChanged()
    }
}
