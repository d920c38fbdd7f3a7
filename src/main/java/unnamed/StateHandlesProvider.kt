package unnamed

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Saves every handle of a store under its key and hands restored bundles back, one key at a time.
 */
class StateHandlesProvider(
    private val registry: SavedStateRegistry,
    private val storeOwner: ViewModelStoreOwner,
) : SavedStateRegistry.SavedStateProvider {
    @JvmField var restoredState: Bundle? = null
    private var restored = false

    override fun saveState(): Bundle {
        val out = Bundle()
        restoredState?.let { out.putAll(it) }
        for ((key, handle) in PlayerMediaUtils.getSavedStateHandlesVM(storeOwner).handles) {
            out.putBundle(key, handle.savedStateProvider().saveState())
        }
        restored = false
        return out
    }

    fun performRestore() {
        if (restored) return
        val state = registry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider")
        restoredState = Bundle().apply {
            restoredState?.let { putAll(it) }
            state?.let { putAll(it) }
        }
        restored = true
    }
}
