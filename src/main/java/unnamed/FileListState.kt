package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The file list's own state: whether it is in selection mode. */
class FileListState {
    /** A value that can be read and replaced. */
    class Value<T>(initial: T) {
        val flow = MutableStateFlow(initial)

        fun current(): T = flow.value

        fun update(value: T) {
            flow.value = value
        }
    }

    @JvmField
    val selectionMode = Value<Boolean?>(false)
}
