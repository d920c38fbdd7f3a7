package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * State of a file shell page. The stack shell (remote) sets uiState once and enters its stack; the
 * embedded shell (files tab) adds its local page once; title carries the page now shown.
 */
class FileManagerShellViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val logTag = "FileManagerShellViewModel"

    @JvmField
    val owner = logTag

    @JvmField
    var stackInitialized = false

    @JvmField
    var initialized = false

    @JvmField
    val uiState = MutableLiveData<BrowseState>()

    @JvmField
    val title = MutableLiveData<BrowseState>()

    private val pages = ArrayList<BrowseState>()

    // The downloaded-files browser's names for the same state.
    @JvmField
    val browseState = uiState

    @JvmField
    var shellInitialized = false

    @JvmField
    val shellLog = logTag

    fun applyShellState(state: BrowseState) = updateState(state)

    fun updateState(state: BrowseState) {
        uiState.value = state
        title.value = state
    }

    fun addPage(page: BrowseState) {
        pages.add(page)
        title.value = page
    }

    /** Moves the shell to a route of its stack; "stack_enter" shows the current state again. */
    fun navigate(route: String) {
        Logger2.log(3, logTag, "navigate $route")
        uiState.value?.let { uiState.value = it }
    }
}
