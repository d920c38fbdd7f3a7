package unnamed

/** The saved-state handle of a ViewModel. */
typealias StateHandle = androidx.lifecycle.SavedStateHandle
