package unnamed

import androidx.lifecycle.ViewModel

/** Keeps the saved-state handles of one ViewModelStore, by ViewModel key. */
class StateHandlesViewModel : ViewModel() {
    @JvmField
    val handles: MutableMap<String, StateHandle> = LinkedHashMap()
}
